/*
 * Immutable value holding a verification failure's error code, user-facing message, debug code and
 * debug message, with value equality and Parcelable support. All four fields must be non-null at
 * construction. writeToParcel stores the code by enum name, then the three strings, and
 * ResultCreator reads them back in that same order.
 */
package app.buyer.verification;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import payments.ApiError;

public final class BuyerVerificationFailureResult implements Parcelable {

    public final ApiError.ErrorDetail.ErrorCode code;
    public final String message;
    public final String debugCode;
    public final String debugMessage;

    /**
     * Each argument is checked for null, so a parcel holding a null string fails here when it is
     * read back.
     */
    public BuyerVerificationFailureResult(ApiError.ErrorDetail.ErrorCode code, String message, String debugCode, String debugMessage) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(debugCode, "debugCode");
        Intrinsics.checkParameterIsNotNull(debugMessage, "debugMessage");
        this.code = code;
        this.message = message;
        this.debugCode = debugCode;
        this.debugMessage = debugMessage;
    }

    public final ApiError.ErrorDetail.ErrorCode getCode() {
        return this.code;
    }

    public final String getDebugCode() {
        return this.debugCode;
    }

    public final String getDebugMessage() {
        return this.debugMessage;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof BuyerVerificationFailureResult) {
            BuyerVerificationFailureResult buyerVerificationFailureResult = (BuyerVerificationFailureResult) other;
            if (Intrinsics.areEqual(this.code, buyerVerificationFailureResult.code) && Intrinsics.areEqual(this.message, buyerVerificationFailureResult.message) && Intrinsics.areEqual(this.debugCode, buyerVerificationFailureResult.debugCode) && Intrinsics.areEqual(this.debugMessage, buyerVerificationFailureResult.debugMessage))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        ApiError.ErrorDetail.ErrorCode errorCode = this.code;
        int result = (errorCode != null ? errorCode.hashCode() : 0) * 31;

        String message = this.message;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;

        String debugCode = this.debugCode;
        result = (result + (debugCode != null ? debugCode.hashCode() : 0)) * 31;

        String debugMessage = this.debugMessage;
        return result + (debugMessage != null ? debugMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BuyerVerificationFailureResult(code=" + code + ", message=" + message + ", debugCode=" + debugCode + ", debugMessage=" + debugMessage + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The code is stored by name rather than by ordinal, so reading it back needs that
        // constant name to still exist in ErrorCode.
        parcel.writeString(code.name());
        parcel.writeString(message);
        parcel.writeString(debugCode);
        parcel.writeString(debugMessage);
    }

    public static final Parcelable.Creator CREATOR = new ResultCreator();

    public static final class ResultCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, so code, message, debugCode and debugMessage
            // are read in write order; Enum.valueOf throws if the stored name is no longer a
            // constant.
            return new BuyerVerificationFailureResult(Enum.valueOf(ApiError.ErrorDetail.ErrorCode.class, in.readString()), in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns a typed BuyerVerificationFailureResult[] rather than an Object[].
            return new BuyerVerificationFailureResult[size];
        }
    }
}
