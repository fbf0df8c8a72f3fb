/*
 * Lists five security warnings, each pairing a code label with a string resource id for its
 * message and a Warning.Severity. SW04 alone is MEDIUM and the rest are HIGH. The getters return
 * the constructor values.
 */
package app.threeds.challenge;

public enum SecurityWarning {
    SW01("SW01", StringResources.securityWarningSw01, threeds.sdk.spec.api.Warning.Severity.HIGH),
    SW02("SW02", StringResources.securityWarningSw02, threeds.sdk.spec.api.Warning.Severity.HIGH),
    SW03("SW03", StringResources.securityWarningSw03, threeds.sdk.spec.api.Warning.Severity.HIGH),
    SW04("SW04", StringResources.securityWarningSw04, threeds.sdk.spec.api.Warning.Severity.MEDIUM),
    SW05("SW05", StringResources.securityWarningSw05, threeds.sdk.spec.api.Warning.Severity.HIGH);

    public String label;
    /**
     * An id from StringResources, not the message text itself.
     */
    public int messageId;
    public threeds.sdk.spec.api.Warning.Severity priority;

    SecurityWarning(String label, int messageId, threeds.sdk.spec.api.Warning.Severity priority) {
        this.label = label;
        this.messageId = messageId;
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public int getMessageId() {
        return messageId;
    }

    public threeds.sdk.spec.api.Warning.Severity getPriority() {
        return priority;
    }
}
