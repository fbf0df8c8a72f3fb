/*
 * Maps each protocol component to the one-letter code that getValue returns, through ValueHolder.
 */
package app.threeds.challenge;

public enum ComponentType implements ValueHolder {
    THREE_DS_SDK("C"),
    THREE_DS_SERVER("S"),
    DS("D"),
    ACS("A");

    private final String value;

    ComponentType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
