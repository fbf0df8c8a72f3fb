package app.di;

/**
 * Represents either the success of an operation or a failure, with type
 * constraints to enforce that the success value is of type {@code S} while the error
 * is of type {@code E}.
 */
public final class Result<S, E> {
    public static final Factory FACTORY = new Factory();
    public final S successValue;
    public final E error;

    /**
     * Success is decided solely by whether error is null. The successValue is never consulted for
     * that.
     */
    public Result(S successValue, E error) {
        this.successValue = successValue;
        this.error = error;
    }

    public final E getError() {
        if (isSuccess()) {
            throw new IllegalStateException("Cannot call getError() when isSuccess() returns true");
        }
        E error = this.error;
        if (error == null) {
            throw new NullPointerException();
        }
        return error;
    }

    /**
     * Throws on a failure, and also throws on a success that was built with a null value.
     */
    public final S getSuccessValue() {
        if (!isSuccess()) {
            throw new IllegalStateException("Cannot call getSuccessValue() when isSuccess() returns false");
        }
        S successValue = this.successValue;
        if (successValue == null) {
            throw new NullPointerException();
        }
        return successValue;
    }

    public final boolean isSuccess() {
        return error == null;
    }

    public static final class Factory {
        public Factory() {}

        /**
         * The caller must pass a non-null error; with a null one the result reports isSuccess() as
         * true.
         */
        public final <S, E> Result<S, E> failure(E error) {
            return new Result<>(null, error);
        }

        public final <S, E> Result<S, E> success(S value) {
            return new Result<>(value, null);
        }
    }
}
