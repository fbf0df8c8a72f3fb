/*
 * Holds a parsed error message and checks it against the current transaction.
 * ErrorResponseDeserializer maps the JSON fields and then fills the two transient enum fields from
 * errorMessageType and errorComponent. validate runs the base ProtocolMessage checks first, then
 * validateFields, which checks the required elements, then validateFormat, and finally compares
 * any transaction ids that are present with the TransactionContext. The first stage that fails
 * returns its ValidationResult, so a message with a missing element never reports format errors.
 */
package app.threeds.challenge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ErrorResponse extends ProtocolMessage {
    private static final String ERROR_MESSAGE_TYPE_FIELD_NAME = "errorMessageType";
    private static final String ERROR_COMPONENT_FIELD_NAME = "errorComponent";

    /**
     * The FieldSpec values give each field's length limits, data type and requirement; the three
     * transaction ids must be exactly 36 characters and are only conditionally required.
     */
    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @SerializedName("threeDSServerTransID")
    public String serverTransId;

    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @SerializedName("acsTransID")
    public String acsTransId;

    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @SerializedName("sdkTransID")
    public String sdkTransId;

    /**
     * errorCode must be exactly three characters.
     */
    @FieldSpec(
            maxLength = 3,
            minLength = 3,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @SerializedName("errorCode")
    public String errorCode;

    @FieldSpec(
            maxLength = 2048,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @SerializedName("errorDescription")
    public String errorDescription;

    @FieldSpec(
            maxLength = 2048,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @SerializedName("errorDetail")
    public String errorDetail;

    /**
     * Exactly four characters and conditional, so validateFields does not check whether it is
     * present.
     */
    @FieldSpec(
            maxLength = 4,
            minLength = 4,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @SerializedName(ERROR_MESSAGE_TYPE_FIELD_NAME)
    public String errorMessageType;

    @FieldSpec(
            maxLength = 1,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @SerializedName(ERROR_COMPONENT_FIELD_NAME)
    public String errorComponent;

    /**
     * Set only by ErrorResponseDeserializer; it stays null when the element is absent or not a
     * JSON primitive, and validateFormat treats a present errorMessageType with a null category as
     * invalid.
     */
    @SuppressWarnings("checkstyle:MemberName")
    public transient MessageType errorMessageCategory;

    /**
     * Filled the same way from errorComponent and checked the same way in validateFormat.
     */
    public transient ComponentType errorComponentType;

    @Override
    public ValidationResult validate(Context c, TransactionContext context) {
        // When the base checks fail, their result is returned unchanged and the field checks are
        // skipped.
        ValidationResult result = super.validate(c, context);
        if (!result.isSuccess()) {
            return result;
        }

        return validateFields(c, context);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public ValidationResult validateFormat() {
        // Starts from the fields that elementTracker reports as invalid for the parsed jsonObject;
        // the HashSet keeps a name that is added twice only once.
        Set<String> invalidElements = new HashSet<>(elementTracker.collectInvalidFields(ErrorResponse.class, jsonObject));

        // A present errorComponent for which the deserializer left errorComponentType null counts
        // as a format error for that element.
        if (errorComponent != null && errorComponentType == null) {
            invalidElements.add(ERROR_COMPONENT_FIELD_NAME);
        }

        if (errorMessageType != null && errorMessageCategory == null) {
            invalidElements.add(ERROR_MESSAGE_TYPE_FIELD_NAME);
        }

        if (invalidElements.isEmpty()) {
            return new ValidationResult();
        } else {
            // All collected names go into a single INVALID_FORMAT_OF_ELEMENTS result.
            return new ValidationResult(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, invalidElements);
        }
    }

    public ValidationResult validateFields(Context c, TransactionContext context) {
        // Only the four fields marked REQUIRED are passed to the tracker; the conditional ids and
        // errorMessageType are not.
        elementTracker.recordMissing("errorCode", errorCode);
        elementTracker.recordMissing("errorDescription", errorDescription);
        elementTracker.recordMissing("errorDetail", errorDetail);
        elementTracker.recordMissing("errorComponent", errorComponent);

        // Any name the tracker holds fails the message with REQUIRED_ELEMENT_MISSING before the
        // format is checked.
        Set<String> requiredElements = this.elementTracker.getErrors();
        if (!requiredElements.isEmpty()) {
            return new ValidationResult(ErrorCode.REQUIRED_ELEMENT_MISSING, requiredElements);
        }

        ValidationResult result = validateFormat();
        if (!result.isSuccess()) {
            return result;
        }

        // An id is compared only when it is non-empty, so a blank id passes. Because && binds
        // tighter than ||, any single mismatch fails. Example: an empty sdkTransId, a matching
        // serverTransId and a different acsTransId give TRANSACTION_ID_NOT_RECOGNIZED.
        if (!TextUtils.isEmpty(sdkTransId) && !context.getSdkTransactionId().equals(sdkTransId)
                || !TextUtils.isEmpty(serverTransId) && !context.getAuthRequest().getThreeDsServerTransId().equals(serverTransId)
                || !TextUtils.isEmpty(acsTransId) && !context.getAuthRequest().getAcsTransId().equals(acsTransId)) {
            // The description text comes from a string resource read through the Android Context
            // c.
            return error(ErrorCode.TRANSACTION_ID_NOT_RECOGNIZED, c.getString(StringResources.transaction_id_not_recognized));
        }

        return new ValidationResult();
    }


    /**
     * Parses the message normally, then fills errorMessageCategory and errorComponentType. Those two are
     * transient and set only here.
     */
    public static class ErrorResponseDeserializer implements JsonDeserializer<ErrorResponse> {

        @Override
        public ErrorResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // A fresh Gson, with no adapter registered for ErrorResponse, does the plain field
            // mapping, so this method is not entered again; the passed JsonDeserializationContext
            // is not used.
            ErrorResponse response = new Gson().fromJson(json.toString(), ErrorResponse.class);
            // getAsJsonObject throws when the element is not a JSON object, so only object
            // payloads get past this point.
            JsonObject jsonObject = json.getAsJsonObject();

            // Set value for errorMessageCategory
            JsonElement messageTypeElement = jsonObject.get(ERROR_MESSAGE_TYPE_FIELD_NAME);
            // Lookup happens only when the element exists and is a primitive; otherwise the
            // enum field stays null.
            if (messageTypeElement != null && messageTypeElement.isJsonPrimitive()) {
                response.errorMessageCategory = EnumUtils.findEnumByValue(MessageType.class, messageTypeElement.getAsString());
            }

            // Same rule as for the message type: the enum is looked up only for a present
            // primitive value.
            JsonElement componentTypeElement = jsonObject.get(ERROR_COMPONENT_FIELD_NAME);
            if (componentTypeElement != null && componentTypeElement.isJsonPrimitive()) {
                response.errorComponentType = EnumUtils.findEnumByValue(ComponentType.class, componentTypeElement.getAsString());
            }
            return response;
        }
    }
}
