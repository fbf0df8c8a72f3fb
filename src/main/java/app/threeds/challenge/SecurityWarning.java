package app.threeds.challenge;

/**
 * label repeats the constant name, so renaming a constant does not change its label. Only SW04 has
 * MEDIUM priority.
 */
public enum SecurityWarning {
    SW01("SW01", StringResources.securityWarningSw01, n.a.a.a.l_2.a_2.HIGH),
    SW02("SW02", StringResources.securityWarningSw02, n.a.a.a.l_2.a_2.HIGH),
    SW03("SW03", StringResources.securityWarningSw03, n.a.a.a.l_2.a_2.HIGH),
    SW04("SW04", StringResources.securityWarningSw04, n.a.a.a.l_2.a_2.MEDIUM),
    SW05("SW05", StringResources.securityWarningSw05, n.a.a.a.l_2.a_2.HIGH);

    public String label;
    public int messageId;
    public n.a.a.a.l_2.a_2 priority;

    SecurityWarning(String label, int messageId, n.a.a.a.l_2.a_2 priority) {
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

    public n.a.a.a.l_2.a_2 getPriority() {
        return priority;
    }
}
