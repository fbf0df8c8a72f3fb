package app.threeds.challenge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Common header of messages from the ACS. parse picks the subclass by messageType, and validate
 * checks the header before subclasses check content.
 */
public class ProtocolMessage {

    @SerializedName("messageVersion")
    @FieldSpec(format = "\\d{1,2}\\.\\d{1,2}.\\d{1,2}", requirement = FieldSpec.Requirement.REQUIRED)
    public String messageVersion;

    @SerializedName("messageType")
    @FieldSpec(maxLength = 4, minLength = 4, requirement = FieldSpec.Requirement.REQUIRED)
    public String messageType;

    public transient MessageType messageCategory;
    public transient MediaType contentType;

    public transient AnnotationFieldValidator elementTracker = new AnnotationFieldValidator();

    public transient String rawJson;
    public transient JsonObject jsonObject;


    /**
     * rawJson is kept next to the parsed tree because validate scans the original text for
     * duplicate element names.
     */
    public static ProtocolMessage parse(String json) {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(ProtocolMessage.class, new ProtocolMessage.Deserializer());
        builder.registerTypeAdapter(ChallengeResponse.class, new ChallengeResponse.Deserializer());
        builder.registerTypeAdapter(ErrorResponse.class, new ErrorResponse.ErrorResponseDeserializer());
        builder.registerTypeAdapter(MessageExtension.class, new MessageExtension.Deserializer());


        ProtocolMessage message = builder.create().fromJson(json, ProtocolMessage.class);
        // Gson gives null for an empty text.
        if (message == null) {
            throw new JsonParseException("Empty message");
        }
        message.rawJson = json;

        return message;
    }

    /**
     * application/jose bodies are decrypted with the ACS ephemeral key and the SDK private key
     * before parsing. application/json is parsed as is, and a null or any other content type
     * throws UnrecognisedMessageException. Decryption failures throw MessageDecryptionException and JSON failures throw
     * UnrecognisedMessageException.
     */
    public static ProtocolMessage parseResponse(String contentBody, String contentTypeHeader,
                                         TransactionContext transactionContext)
            throws MessageDecryptionException, UnrecognisedMessageException {

        Logger logger = new Logger(ProtocolMessage.class);
        MediaType mediaType = MediaType.parse(contentTypeHeader);
        ProtocolMessage result;

        if (mediaType != null && "application".equals(mediaType.getType()) &&
                "jose".equals(mediaType.getSubtype())) {
            String decrypted;
            // Decrypt the response
            try {
                EncryptionHelper encryptionHelper = new EncryptionHelper();
                decrypted = encryptionHelper.decryptWithSharedSecret(
                        contentBody.getBytes(),
                        transactionContext.getAcsEphemPubKey().getBytes(),
                        transactionContext.getKeyPair().getSecond(),
                        ThreeDsServiceImpl.SDK_REFERENCE_NUMBER);
            } catch (Exception ex) {
                logger.warn("Can not decrypt response from ACS", ex);
                throw new MessageDecryptionException(ex);
            }
            try {
                result = ProtocolMessage.parse(decrypted);
            } catch (JsonParseException ex) {
                logger.warn("Can not parse as JSON response from ACS", ex);
                throw new UnrecognisedMessageException(ex);
            }
        } else if (mediaType != null && "application".equals(mediaType.getType()) &&
                "json".equals(mediaType.getSubtype())) {
            try {
                result = ProtocolMessage.parse(contentBody);
            } catch (JsonParseException ex) {
                logger.warn("Can not parse as JSON response from ACS", ex);
                throw new UnrecognisedMessageException(ex);
            }
        } else {
            logger.info("Unexpected content type was received in response from ACS: " +
                    contentTypeHeader);
            throw new UnrecognisedMessageException();
        }

        // validate reads contentType to reject a challenge response sent as plain JSON.
        result.contentType = mediaType;
        return result;
    }

    /**
     * Validates if message is valid or has problems which should be reported using error message.
     *
     * @param context context of application
     * @param opContext operation context related to the message
     * @return result of verification
     */
    public ValidationResult validate(Context context, TransactionContext opContext) {
        if(TextUtils.isEmpty(messageType)) {
            return error(ErrorCode.MESSAGE_NOT_RECOGNISED,
                    context.getString(StringResources.error_message_not_recognised));
        }

        // Verify message version is present, which is essential for error message generation
        if (TextUtils.isEmpty(messageVersion)) {
            return error(ErrorCode.REQUIRED_ELEMENT_MISSING, "messageVersion");
        }

        // Verify if message version has a valid format
        if (!elementTracker.validate(getClass(), "messageVersion", jsonObject)) {
            return error(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, "messageVersion");
        }

        // Otherwise, verify if we know the version of received message
        if(!"2.1.0".equals(messageVersion)) {
            return error(ErrorCode.MESSAGE_VERSION_NOT_SUPPORTED, "2.1.0");
        }

        // Verify if message type has a valid format
        if (!elementTracker.validate(getClass(), "messageType", jsonObject)) {
            return error(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, "messageType");
        }

        // Covers a messageType that is present but maps to no MessageType.
        if (!TextUtils.isEmpty(messageType) && messageCategory == null) {
            return error(ErrorCode.MESSAGE_RECEIVED_INVALID,
                    context.getString(StringResources.error_message_received_invalid));
        }

        // Categories for which EnumUtils.isAcsMessageType is false are reported as coming from the
        // wrong component.
        if (!EnumUtils.isAcsMessageType(messageCategory)) {
            return error(ErrorCode.VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT,
                    context.getString(StringResources.error_inappropriate_component));
        }

        // A challenge response must arrive as application/jose. One sent as plain JSON is treated
        // as a decryption failure.
        if ("json".equals(contentType.getSubtype()) && messageCategory == MessageType.C_RES) {
            return error(ErrorCode.DATA_DECRYPTION_FAILURE,
                    context.getString(StringResources.error_data_decryption_failure));
        }

        // Verify if message contains two entries with the same parameter names
        Set<String> duplicateFields = elementTracker.parseMap(rawJson);
        if (!duplicateFields.isEmpty()) {
            return new ValidationResult(ErrorCode.DUPLICATE_DATA_ELEMENT, duplicateFields);
        }

        return new ValidationResult();
    }

    /**
     * Wraps one field name, or for some codes a message text, into a one-element set.
     */
    public ValidationResult error(ErrorCode errorCode, String errorField) {
        Set<String> fieldSet = new HashSet<>();
        fieldSet.add(errorField);

        return new ValidationResult(errorCode, fieldSet);
    }

    public MessageType getMessageCategory() {
        return messageCategory;
    }

    public static class Deserializer implements JsonDeserializer<ProtocolMessage> {

        @Override
        public ProtocolMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ProtocolMessage message;
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement typeElement = jsonObject.get("messageType");
            MessageType messageType = null;


            // A messageType that is missing, is not a primitive, or is neither C_RES nor ERROR falls back
            // to a plain ProtocolMessage. Its messageCategory is then null, which validate
            // rejects.
            if (typeElement != null && typeElement.isJsonPrimitive()) {
                messageType = EnumUtils.findEnumByValue(MessageType.class,
                        typeElement.getAsString());

                if (messageType == MessageType.C_RES) {
                    message = context.deserialize(json, new ChallengeResponseTypeToken(this).getType());
                } else if (messageType == MessageType.ERROR) {
                    message = context.deserialize(json, new ErrorTypeToken(this).getType());
                } else {
                    message = null;
                }
            }else{
                message = null;
            }

            // Manually populate the object if fail to retrieve
            if (message == null) {
                message = new Gson().fromJson(json.toString(), ProtocolMessage.class);
            }

            // Save information related to message category to allow proper processing in 'validate' method
            message.messageCategory = messageType;

            // Assign a JsonObject to the resultant object to allow processing elements not directly assigned to Java entity
            message.jsonObject = jsonObject;

            return message;
        }
    }

}
