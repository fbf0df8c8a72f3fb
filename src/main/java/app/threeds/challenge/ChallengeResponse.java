/*
 * Models the challenge response message received from the ACS. Its Deserializer copies each
 * SerializedName-annotated element into a raw string field, then derives typed companions next to
 * them: the counter integer, enums, the select-option map, images, extensions and decoded HTML. A
 * conversion failure leaves its companion null instead of throwing. Validation runs in stages, and
 * the first failing stage returns: validate runs the ProtocolMessage checks, then verifyContent
 * checks required elements, then validateConditional checks formats and companions, then
 * transaction ids are matched and critical extensions are reported. The stages share
 * elementTracker and the jsonObject that ProtocolMessage.Deserializer attaches.
 */
package app.threeds.challenge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChallengeResponse extends ProtocolMessage {

    /**
     * The three transaction ids are required 36-character UUIDs; verifyContent also compares each
     * non-empty one with the ids held by the TransactionContext.
     */
    @SerializedName("sdkTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = DataType.UUID, requirement = FieldSpec.Requirement.REQUIRED)
    public String sdkTransId;

    @SerializedName("threeDSServerTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = DataType.UUID, requirement = FieldSpec.Requirement.REQUIRED)
    public String threeDSServerTransId;

    @SerializedName("acsTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = DataType.UUID, requirement = FieldSpec.Requirement.REQUIRED)
    public String acsTransId;

    /**
     * Indicates whether the challenge has been completed.
     */
    @SerializedName("challengeCompletionInd")
    @FieldSpec(maxLength = 1, minLength = 1, requirement = FieldSpec.Requirement.REQUIRED)
    public String challengeCompletionInd;
    /**
     * Derived from challengeCompletionInd by the Deserializer; it stays null when the code matches
     * no ChallengeCompletion value, and validateConditional then flags challengeCompletionInd.
     */
    public ChallengeCompletion challengeCompletion;

    /**
     * Only required when challengeCompletion is COMPLETED; see verifyContent.
     */
    @SerializedName("transStatus")
    @FieldSpec(maxLength = 1, minLength = 1, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String transStatusCode;
    /**
     * Must convert to an AuthStatus that EnumUtils.isCompletedState accepts, otherwise
     * validateConditional flags transStatus.
     */
    public transient AuthStatus transStatus;

    /**
     * An empty counter makes verifyContent return DATA_DECRYPTION_FAILURE before any other element
     * is checked.
     */
    @SerializedName("acsCounterAtoS")
    @FieldSpec(maxLength = 3, minLength = 3, requirement = FieldSpec.Requirement.REQUIRED)
    public String acsCounterAtoS;
    /**
     * Integer.valueOf of acsCounterAtoS: "005" gives 5, while "0a1" leaves it null, and
     * validateConditional then flags acsCounterAtoS.
     */
    public Integer acsCounterValue;

    /**
     * Required only when the challenge is NOT_COMPLETED; the derived uiType then decides which
     * other elements are required.
     */
    @SerializedName("acsUiType")
    @FieldSpec(maxLength = 2, minLength = 2, requirement = FieldSpec.Requirement.REQUIRED)
    public String acsUiTypeCode;
    public transient ChallengeType uiType;

    /**
     * Header and text are required for every NOT_COMPLETED response whose uiType is not HTML,
     * which includes an unrecognised UI type code, since null is not HTML.
     */
    @SerializedName("challengeInfoHeader")
    @FieldSpec(maxLength = 45, minLength = 1)
    public String challengeInfoHeader;

    @SerializedName("challengeInfoText")
    @FieldSpec(maxLength = 350, minLength = 1)
    public String challengeInfoText;

    /**
     * Required together with submitAuthenticationLabel for the TEXT, SINGLE_SELECT and
     * MULTI_SELECT UI types.
     */
    @SerializedName("challengeInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    public String challengeInfoLabel;

    @SerializedName("resendInformationLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String resendInformationLabel;

    @SerializedName("submitAuthenticationLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String submitAuthenticationLabel;

    @SerializedName("whyInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    public String whyInfoLabel;

    @SerializedName("whyInfoText")
    @FieldSpec(maxLength = 256, minLength = 1)
    public String whyInfoText;

    @SerializedName("expandInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    public String expandInfoLabel;

    @SerializedName("expandInfoText")
    @FieldSpec(maxLength = 256, minLength = 1)
    public String expandInfoText;

    /**
     * Required when uiType is OOB.
     */
    @SerializedName("oobContinueLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String oobContinueLabel;

    /**
     * Base64-encoded HTML provided by the ACS; its decoded form is kept in acsHtmlDecoded.
     */
    @SerializedName("acsHTML")
    @FieldSpec(maxLength = 100 * 1024, minLength = 1, encoding = FieldSpec.Encoding.bytes, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String acsHtml;
    /**
     * Null when base64 decoding of acsHtml failed; validateConditional then flags acsHTML. acsHtml
     * itself is required for the HTML UI type.
     */
    public String acsHtmlDecoded;

    /**
     * Base64-encoded refresh HTML provided by the ACS; its decoded form is kept in acsHtmlRefreshDecoded.
     */
    @SerializedName("acsHTMLRefresh")
    @FieldSpec(maxLength = 100 * 1024, minLength = 1, encoding = FieldSpec.Encoding.bytes)
    public String acsHtmlRefresh;
    /**
     * Null when decoding of acsHtmlRefresh failed, which validateConditional reports as
     * acsHTMLRefresh.
     */
    public String acsHtmlRefreshDecoded;

    /**
     * The array is not a primitive, so the Deserializer stores its JSON text here; the parsed
     * options live in challengeSelectInfoMap. Required for single and multi select.
     */
    @SerializedName("challengeSelectInfo")
    @FieldSpec(type = DataType.ARRAY)
    public String challengeSelectInfo;
    /**
     * Insertion-ordered option map built from the array; null or empty marks a parse failure.
     */
    public transient LinkedHashMap<String, String> challengeSelectInfoMap;

    @SerializedName("challengeInfoTextIndicator")
    @FieldSpec(maxLength = 1, minLength = 1)
    public String challengeInfoTextIndicatorCode;
    /**
     * Only derived when the challengeInfoTextIndicator element exists.
     */
    public IndicatorDisplay infoTextIndicator;

    @SerializedName("challengeAddInfo")
    @FieldSpec(maxLength = 256, minLength = 1)
    public String challengeAddInfo;

    /**
     * Raw JSON text of the image object; issuerImageData holds the loader built from the same
     * node, and it must yield an image to pass validateConditional.
     */
    @SerializedName("issuerImage")
    @FieldSpec(maxLength = 2048, minLength = 1, type = DataType.COMPLEX, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String issuerImage;
    public transient ImageLoader issuerImageData;

    @SerializedName("psImage")
    @FieldSpec(maxLength = 2048, minLength = 1, type = DataType.COMPLEX, requirement = FieldSpec.Requirement.CONDITIONAL)
    public String psImage;
    /**
     * Built from the psImage node and checked the same way as issuerImageData.
     */
    public transient ImageLoader psImageData;

    /**
     * Set only when messageExtension is a JSON array; validateConditional allows at most 10
     * entries.
     */
    public transient List<MessageExtension> messageExtensions;


    public ImageLoader getPsImageData() {
        return psImageData;
    }

    public ChallengeCompletion getChallengeCompletion() {
        return challengeCompletion;
    }

    /**
     * Base ProtocolMessage failures, such as an unsupported version, are reported before any
     * challenge-specific element is looked at.
     */
    @Override
    public ValidationResult validate(Context context, TransactionContext opContext) {
        ValidationResult result = super.validate(context, opContext);
        if (!result.isSuccess()) {
            return result;
        }

        // Let's continue our validation
        return verifyContent(context, opContext);
    }

    public AuthStatus getTransStatus() {
        return transStatus;
    }

    /**
     * Checks element formats and the rules that depend on other elements of the message.
     *
     * @param opContext operation context related to the challenge response.
     * @return validation result with the list of error elements.
     */
    public final ValidationResult validateConditional(TransactionContext opContext) {

        // Starts from the elements that break their FieldSpec rules in jsonObject. The HashSet
        // lets several checks flag the same name while it is reported once.
        Set<String> errorFields = new HashSet<>(elementTracker.collectInvalidFields(ChallengeResponse.class, jsonObject));

        // Verify acsCounterAtoS was assign to int value
        if (acsCounterAtoS != null && acsCounterValue == null) {
            errorFields.add("acsCounterAtoS");
        }

        // Verify AuthStatus code was converted to AuthStatus enum
        if (transStatusCode != null && (transStatus == null ||
                !EnumUtils.isCompletedState(transStatus))) {
            // Also flagged when the status converts but is not a state that
            // EnumUtils.isCompletedState accepts.
            errorFields.add("transStatus");
        }

        // Verify acsUiType code was converted to ChallengeUIType enum
        if (acsUiTypeCode != null && getUiType() == null) {
            errorFields.add("acsUiType");
        }

        // Verify challengeSelectInfoMap was parsed properly
        if (challengeSelectInfo != null && (challengeSelectInfoMap == null || challengeSelectInfoMap.isEmpty())) {
            // A null map means the element was not an array or held an empty object; an empty map
            // means no usable option was found.
            errorFields.add("challengeSelectInfo");
        }

        // Verify challengeCompletionInd code was converted to ChallengeCompletion enum
        if (challengeCompletionInd != null && challengeCompletion == null) {
            errorFields.add("challengeCompletionInd");
        }


        // Flagged when the image element exists but the loader could not produce an image from it.
        if (issuerImage != null && (issuerImageData == null || issuerImageData.getImage() == null)) {
            errorFields.add("issuerImage");
        }

        if (psImage != null && (psImageData == null || psImageData.getImage() == null)) {
            errorFields.add("psImage");
        }

        // The code is present but matched no IndicatorDisplay value.
        if (challengeInfoTextIndicatorCode != null && infoTextIndicator == null) {
            errorFields.add("challengeInfoTextIndicator");
        }

        // Verify HTML code was converted to plain format
        if (acsHtml != null && acsHtmlDecoded == null) {
            errorFields.add("acsHTML");
        }

        // Verify acsHtmlRefresh code was converted to plain format
        if (acsHtmlRefresh != null && acsHtmlRefreshDecoded == null) {
            errorFields.add("acsHTMLRefresh");
        }

        // Verify length of each entry of challengeSelectInfoMap
        if (challengeSelectInfoMap != null) {
            // Key and value are measured together: key "1" with value "Mobile" gives 7 and passes,
            // while a 40-character key with a 10-character value gives 50, outside 1 to 45, and is
            // flagged.
            for (Map.Entry<String, String> entry : challengeSelectInfoMap.entrySet()) {
                String value = entry.getKey() + entry.getValue();
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue()) || !elementTracker.inRange(value.length(), 1, 45)) {
                    errorFields.add("challengeSelectInfo");
                }
            }
        }

        // Verify If message extensions were parsed to entities
        if (messageExtensions != null) {
            // Each raw extension object is checked against the MessageExtension annotation rules.
            // Deserializer sets messageExtensions only when this element exists.
            for (JsonElement o : jsonObject.get("messageExtension").getAsJsonArray()) {
                // Uses the raw objects from jsonObject, because the parsed MessageExtension
                // entities keep no record of which annotated rules their JSON broke.
                Set<String> entryErrorFields = elementTracker.collectInvalidFields(MessageExtension.class, o.getAsJsonObject());
                if (!entryErrorFields.isEmpty()) {
                    errorFields.add("messageExtension");
                }
            }

            // A second pass asks each parsed entry for its own invalid flag.
            for (MessageExtension item : messageExtensions) {
                if (item.isInvalid())  {
                    errorFields.add("messageExtension");
                }
            }
        }


        // Verify the 10 element limit
        if (messageExtensions != null && messageExtensions.size() > 10) {
            errorFields.add("messageExtension");
        }

        // Every invalid element found above is reported together under one error code.
        if (!errorFields.isEmpty()) {
            return new ValidationResult(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, errorFields);
        }

        return new ValidationResult();
    }

    /**
     * Returns the ids of extensions whose criticality flag is set; repeated ids collapse, and an
     * empty list gives an empty set. The list must not be null, which verifyContent checks before
     * calling.
     */
    public final Set<String> collectCriticalExtensionIds(List<MessageExtension> entries) {
        Set<String> criticalIds = new HashSet<>();

        for (MessageExtension extension : entries) {
            if (extension.getCriticalityIndicator()) {
                criticalIds.add(extension.getId());
            }
        }

        return criticalIds;
    }

    public ChallengeType getUiType() {
        return uiType;
    }

    /**
     * Runs the checks in order: counter presence, required elements, formats and companions,
     * transaction ids, then critical extensions. It returns at the first failure.
     */
    public final ValidationResult verifyContent(Context context, TransactionContext opContext) {


        // Verify session info and track missing elements
        if (TextUtils.isEmpty(acsCounterAtoS)) {
            // An empty counter is treated as a decryption failure, not a missing element.
            return error(ErrorCode.DATA_DECRYPTION_FAILURE, "acsCounterAtoS");
        }

        // Each recordMissing call adds to elementTracker, whose getErrors result is read once all
        // required elements have been recorded.
        elementTracker.recordMissing("sdkTransID", sdkTransId);
        elementTracker.recordMissing("threeDSServerTransID", threeDSServerTransId);
        elementTracker.recordMissing("acsTransID", acsTransId);
        elementTracker.recordMissing("challengeCompletionInd", challengeCompletionInd);

        // With an unrecognised completion code neither branch runs, so only the four elements
        // above are required; the bad code itself is reported later by validateConditional.
        if (challengeCompletion == ChallengeCompletion.COMPLETED) {
            elementTracker.recordMissing("transStatus", transStatusCode);
        }

        if (challengeCompletion == ChallengeCompletion.NOT_COMPLETED) {
            elementTracker.recordMissing("acsUiType", acsUiTypeCode);
            // Null uiType is not HTML, so header and text stay required when the UI type code was
            // unrecognised.
            if (getUiType() != ChallengeType.HTML) {
                elementTracker.recordMissing("challengeInfoHeader", challengeInfoHeader);
                elementTracker.recordMissing("challengeInfoText", challengeInfoText);
            }

            if (getUiType() == ChallengeType.TEXT ||
                    getUiType() == ChallengeType.SINGLE_SELECT ||
                    getUiType() == ChallengeType.MULTI_SELECT) {
                elementTracker.recordMissing("challengeInfoLabel", challengeInfoLabel);
                elementTracker.recordMissing("submitAuthenticationLabel", submitAuthenticationLabel);
            }

            if (getUiType() == ChallengeType.SINGLE_SELECT ||
                    getUiType() == ChallengeType.MULTI_SELECT) {
                elementTracker.recordMissing("challengeSelectInfo", challengeSelectInfo);
            }

            if (getUiType() == ChallengeType.OOB) {
                elementTracker.recordMissing("oobContinueLabel", oobContinueLabel);
            }

            if (getUiType() == ChallengeType.HTML) {
                elementTracker.recordMissing("acsHTML", acsHtml);
            }
        }

        Set<String> missingElements = elementTracker.getErrors();

        // Missing elements take precedence over format errors, so validateConditional is not
        // reached.
        if (!missingElements.isEmpty()) {
            return new ValidationResult(ErrorCode.REQUIRED_ELEMENT_MISSING, missingElements);
        }

        // Check element formats and conditional rules
        ValidationResult result = validateConditional(opContext);
        if (!result.isSuccess()) {
            return result;
        }

        // && binds tighter than ||, so each id is compared only when it is non-empty, and any
        // single mismatch fails. For example, a matching sdkTransId with a different acsTransId is
        // still rejected.
        if (!TextUtils.isEmpty(sdkTransId) &&
                !opContext.getSdkTransactionId().equals(sdkTransId) ||
                !TextUtils.isEmpty(threeDSServerTransId) &&
                        !opContext.getAuthRequest().getThreeDsServerTransId().equals(threeDSServerTransId) ||
                !TextUtils.isEmpty(acsTransId) &&
                        !opContext.getAuthRequest().getAcsTransId().equals(acsTransId)) {

            // The reported detail is a localized message, not an element name.
            return error(ErrorCode.TRANSACTION_ID_NOT_RECOGNIZED,
                    context.getString(StringResources.error_transaction_id_not_recognized));
        }

        if (messageExtensions != null) {
            Set<String> criticalMessageExtensions = collectCriticalExtensionIds(messageExtensions);

            // Critical message extensions are reported by their ids
            if (!criticalMessageExtensions.isEmpty()) {
                // Any critical extension rejects the message, and the result lists the ids of
                // every critical extension. Non-critical extensions pass.
                return new ValidationResult(ErrorCode.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED,
                        criticalMessageExtensions);
            }
        }

        // The no-argument ValidationResult is what every passing path in this class returns.
        return new ValidationResult();
    }

    public Integer getAcsCounterValue() {
        return acsCounterValue;
    }

    public String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    public String getResendInformationLabel() {
        return resendInformationLabel;
    }

    public String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * This getter and the six after it return an empty string instead of null; the other getters
     * may return null.
     */
    public String getChallengeInfoText() {
        return challengeInfoText != null ? challengeInfoText : "";
    }

    public String getChallengeAddInfo() {
        return challengeAddInfo != null ? challengeAddInfo : "";
    }

    public String getChallengeInfoLabel() {
        return challengeInfoLabel != null ? challengeInfoLabel : "";
    }

    public String getWhyInfoLabel() {
        return whyInfoLabel != null ? whyInfoLabel : "";
    }

    public String getWhyInfoText() {
        return whyInfoText != null ? whyInfoText : "";
    }

    public String getExpandInfoLabel() {
        return expandInfoLabel != null ? expandInfoLabel : "";
    }

    public String getExpandInfoText() {
        return expandInfoText != null ? expandInfoText : "";
    }

    public String getOobContinueLabel() {
        return oobContinueLabel;
    }

    public String getAcsHtmlDecoded() {
        return acsHtmlDecoded;
    }

    public String getAcsHtmlRefreshDecoded() {
        return acsHtmlRefreshDecoded;
    }

    public Map<String, String> getChallengeSelectInfoMap() {
        return challengeSelectInfoMap;
    }

    public ImageLoader getIssuerImageData() {
        return issuerImageData;
    }

    /**
     * Fills every SerializedName-annotated field from the JSON element of that name, then derives the
     * companion fields. Conversion failures are left as nulls for validateConditional instead of
     * being thrown.
     */
    public static class Deserializer implements JsonDeserializer<ChallengeResponse> {

        /**
         * Used only to log failed base64 decoding.
         */
        public final Logger logger = new Logger(Deserializer.class);

        @Override
        public ChallengeResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            ChallengeResponse response = new ChallengeResponse();
            JsonObject jsonObject = json.getAsJsonObject();

            // Fields without SerializedName, such as the derived companions, are skipped by the
            // check below and filled after this loop.
            for (Field field : response.elementTracker.getAllFields(ChallengeResponse.class)) {
                field.setAccessible(true);
                SerializedName annotation = field.getAnnotation(SerializedName.class);

                if (annotation == null) continue;

                try {
                    // A missing element leaves the field null, which verifyContent later reports
                    // for required elements.
                    JsonElement element = jsonObject.get(annotation.value());
                    if (element != null) {
                        // For String fields, an element that is not a primitive is stored as its toString()
                        // text instead of being rejected here.
                        field.set(response, field.getType().isAssignableFrom(String.class) ? element.isJsonPrimitive() ? element.getAsString() : element.toString() : element.getAsInt());
                    }
                } catch (IllegalAccessException e) {
                    // setAccessible(true) was called above, so this exception is not expected; it
                    // is rethrown unchecked.
                    throw new RuntimeException("That is impossible situation", e);
                }
            }


            // Let's process the response

            // ACS counter value can be transformed from string
            try {
                // Integer.valueOf also throws NumberFormatException for a null counter, so a
                // missing counter leaves acsCounterValue null without failing.
                response.acsCounterValue = Integer.valueOf(response.acsCounterAtoS);
            } catch (NumberFormatException e) {
                //NOP
            }

            // Attempt to transform an authenticator status string to an enum
            response.transStatus = EnumUtils.findEnumByValue(
                    AuthStatus.class,
                    response.transStatusCode
            );

            // Attempt to transform a code containing challenge completion indicator to the enum
            response.challengeCompletion = EnumUtils.findEnumByValue(
                    ChallengeCompletion.class,
                    response.challengeCompletionInd
            );

            // Attempt to transform a given challenge UI Type to a UiType enum
            response.uiType = EnumUtils.findEnumByValue(ChallengeType.class, response.acsUiTypeCode);

            // Parse map for challengeSelectInfo if a valid value was specified
            JsonElement _challengeSelectInfo = jsonObject.get("challengeSelectInfo");
            // Array order is kept. Only the first member of each object is read, and members whose
            // value is not a primitive are dropped. A repeated key keeps the later value. An empty
            // object leaves the element unparsed, which validateConditional reports.
            if (_challengeSelectInfo != null && _challengeSelectInfo.isJsonArray()) {
                // The map is created before the loop, so an empty array yields an empty map, which
                // validateConditional flags.
                response.challengeSelectInfoMap = new LinkedHashMap<>();

                for (JsonElement next : _challengeSelectInfo.getAsJsonArray()) {
                    if (next != null && next.isJsonObject()) {
                        if (next.getAsJsonObject().size() == 0) {
                            response.challengeSelectInfoMap = null;
                            break;
                        }
                        // Safe to take the first member because empty objects were handled just
                        // above.
                        Map.Entry<String, JsonElement> mapEntry = next.getAsJsonObject()
                                .entrySet().iterator().next();
                        if (mapEntry.getValue().isJsonPrimitive()) {
                            response.challengeSelectInfoMap.put(
                                    mapEntry.getKey(),
                                    mapEntry.getValue().getAsString()
                            );
                        }
                    }
                }
            }

            // Skipped when the element is absent, which validateConditional also ignores because
            // the code is then null.
            if (jsonObject.get("challengeInfoTextIndicator") != null) {
                // Attempt to transform the challenge info text indicator to an IndicatorDisplay enum
                response.infoTextIndicator = EnumUtils.findEnumByValue(IndicatorDisplay.class, response.challengeInfoTextIndicatorCode);
            }


            JsonElement issuerImageNode = jsonObject.get("issuerImage");
            if (issuerImageNode != null) {
                // The loader is built from the raw JSON node, not from the text stored in
                // issuerImage.
                response.issuerImageData = ImageLoader.fromJson(issuerImageNode);
            }

            JsonElement providerImageNode = jsonObject.get("psImage");
            if (providerImageNode != null) {
                response.psImageData = ImageLoader.fromJson(providerImageNode);
            }


            JsonElement extensions = jsonObject.get("messageExtension");

            // Parsed through context, so the registered MessageExtension deserializer handles each
            // entry.
            if (extensions != null && extensions.isJsonArray()) {
                // A messageExtension element that is not an array leaves messageExtensions null,
                // so the extension checks in validateConditional are skipped.
                response.messageExtensions = context.deserialize(extensions, new MessageExtensionListTypeToken(this).getType());
            }

            // Process an entry with HTML data according to base64 algorithm if such parameter exists
            if (response.acsHtml != null) {
                try {
                    // A decoding failure is only logged; acsHtmlDecoded stays null for
                    // validateConditional to report.
                    response.acsHtmlDecoded = CodecUtils.decodeBase64Default(response.acsHtml);
                } catch (Exception e) {
                    logger.warn("Can't make de-base64 for acsHtml", e);
                }
            }

            // Process an entry with HTML data according to base64 algorithm if such parameter exists
            if (response.acsHtmlRefresh != null) {
                try {
                    response.acsHtmlRefreshDecoded = CodecUtils.decodeBase64Default(response.acsHtmlRefresh);
                } catch (Exception e) {
                    logger.warn("Can't make de-base64 for acsHtmlRefresh", e);
                }
            }

            // messageCategory and jsonObject are not set here; ProtocolMessage.Deserializer
            // assigns them after dispatching to this class.
            return response;
        }
    }
}
