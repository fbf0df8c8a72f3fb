/*
 * Pairs a name with a ValidatedField and a reflected Method, plus a mutable ValidationError that
 * stays null until something sets the public error field. ValidationError holds either an
 * ErrorCode or a free-text message, depending on the constructor that built it, and toString
 * prefers the code. ValueType declares BOOLEAN and STRING.
 */
package app.threeds.challenge;

import java.lang.reflect.Method;

public class ValidationRule {
    public final String name;
    public final ValidatedField validator;
    public final Method method;
    public ValidationError error;

    public ValidationRule(String name, ValidatedField validator, Method method) {
        this.name = name;
        this.validator = validator;
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public ValidationError getError() {
        return this.error;
    }


    public static class ValidationError {
        public ErrorCode code;
        public String  message;

        public ValidationError(ErrorCode code) {
            this.code = code;
        }

        public ValidationError(String message) {
            this.message = message;
        }

        /**
         * As constructed, this is true only for an error built from a non-null message, since the
         * code constructor leaves message null.
         */
        public boolean hasMessage() {
            return message != null;
        }

        public String getMessage() {
            return message;
        }


        @Override
        public String toString() {
            // The code takes priority when set: an error built from PERMISSION_NOT_GRANTED prints
            // "RE03", while one built from a message prints that message, or returns null if the
            // message was null.
            String result = (code != null)?code.getCode(): message;
            return result;
        }

        public enum ErrorCode {
            MARKET_OR_REGIONAL_RESTRICTION("RE01"),
            NOT_SUPPORTED_BY_PLATFORM_VERSION("RE02"),
            PERMISSION_NOT_GRANTED("RE03");

            public String code;

            ErrorCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

        }

    }

    public enum ValueType {
        BOOLEAN, STRING
    }
}
