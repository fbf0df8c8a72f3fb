package app.threeds.challenge;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ErrorResponse extends ProtocolMessage {
    private static final String ERROR_MESSAGE_TYPE_FIELD_NAME = "errorMessageType";
    private static final String ERROR_COMPONENT_FIELD_NAME = "errorComponent";

    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @c.d.d.x.c_2("threeDSServerTransID")
    public String serverTransId;

    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @c.d.d.x.c_2("acsTransID")
    public String acsTransId;

    @FieldSpec(
            maxLength = 36,
            minLength = 36,
            type = DataType.UUID,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @c.d.d.x.c_2("sdkTransID")
    public String sdkTransId;

    @FieldSpec(
            maxLength = 3,
            minLength = 3,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @c.d.d.x.c_2("errorCode")
    public String errorCode;

    @FieldSpec(
            maxLength = 2048,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @c.d.d.x.c_2("errorDescription")
    public String errorDescription;

    @FieldSpec(
            maxLength = 2048,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @c.d.d.x.c_2("errorDetail")
    public String errorDetail;

    @FieldSpec(
            maxLength = 4,
            minLength = 4,
            requirement = FieldSpec.Requirement.CONDITIONAL
    )
    @c.d.d.x.c_2(ERROR_MESSAGE_TYPE_FIELD_NAME)
    public String errorMessageType;

    @FieldSpec(
            maxLength = 1,
            minLength = 1,
            requirement = FieldSpec.Requirement.REQUIRED
    )
    @c.d.d.x.c_2(ERROR_COMPONENT_FIELD_NAME)
    public String errorComponent;

    @SuppressWarnings("checkstyle:MemberName")
    public transient MessageType messageType2;

    public transient ComponentType sdkComponent;

    /**
     * Base checks run first. Field checks run only if they pass, so a base failure is reported
     * alone.
     */
    @Override
    public ValidationResult validate(Context c, TransactionContext context) {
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
        // Starts from the annotation-driven check and then adds the two enum-backed fields.
        Set<String> invalidElements = new HashSet<>(elementTracker.getInvalidElements(ErrorResponse.class, jsonObject));

        // A raw value that did not map to ComponentType during deserialization counts as a format
        // error, not a missing one.
        if (errorComponent != null && sdkComponent == null) {
            invalidElements.add(ERROR_COMPONENT_FIELD_NAME);
        }

        // Same rule for errorMessageType: present as text, but no MessageType was resolved.
        if (errorMessageType != null && messageType2 == null) {
            invalidElements.add(ERROR_MESSAGE_TYPE_FIELD_NAME);
        }

        if (invalidElements.isEmpty()) {
            return new ValidationResult();
        } else {
            return new ValidationResult(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, invalidElements);
        }
    }

    /**
     * Order matters. Missing required elements are reported before format problems, and format
     * before ID mismatches, so only the first failing stage is returned.
     */
    public ValidationResult validateFields(Context c, TransactionContext context) {
        elementTracker.require("errorCode", errorCode);
        elementTracker.require("errorDescription", errorDescription);
        elementTracker.require("errorDetail", errorDetail);
        elementTracker.require("errorComponent", errorComponent);

        Set<String> requiredElements = this.elementTracker.getMissingElements();
        if (!requiredElements.isEmpty()) {
            return new ValidationResult(ErrorCode.REQUIRED_ELEMENT_MISSING, requiredElements);
        }

        ValidationResult result = validateFormat();
        if (!result.isSuccess()) {
            return result;
        }

        // && binds tighter than ||, so each ID is compared only when present. An empty or null ID
        // is never treated as a mismatch.
        if (!TextUtils.isEmpty(sdkTransId) && !context.getSdkTransactionId().equals(sdkTransId)
                || !TextUtils.isEmpty(serverTransId) && !context.getAuthRequest().a().equals(serverTransId)
                || !TextUtils.isEmpty(acsTransId) && !context.getAuthRequest().c().equals(acsTransId)) {
            return error(ErrorCode.TRANSACTION_ID_NOT_RECOGNIZED, c.getString(StringResources.transaction_id_not_recognized));
        }

        return new ValidationResult();
    }


    /**
     * Parses the message normally, then fills messageType2 and sdkComponent. Those two are
     * transient and set only here.
     */
    public static class ErrorResponseDeserializer implements c.d.d.k_2 {

        @Override
        public ErrorResponse a(c.d.d.l_2 json, Type type, c.d.d.j_2 context) {
            ErrorResponse response = new c.d.d.f_2().j(json.toString(), ErrorResponse.class);
            c.d.d.o_2 jsonObject = json.h();

            // Set value for messageType2
            c.d.d.l_2 messageTypeElement = jsonObject.s(ERROR_MESSAGE_TYPE_FIELD_NAME);
            // Lookup happens only when the element exists and passes the p() check; otherwise the
            // enum field stays null.
            if (messageTypeElement != null && messageTypeElement.p()) {
                response.messageType2 = EnumUtils.findEnumByValue(MessageType.class, messageTypeElement.k());
            }

            c.d.d.l_2 componentTypeElement = jsonObject.s(ERROR_COMPONENT_FIELD_NAME);
            if (componentTypeElement != null && componentTypeElement.p()) {
                response.sdkComponent = EnumUtils.findEnumByValue(ComponentType.class, componentTypeElement.k());
            }
            return response;
        }
    }
}
