/*
 * Maps each message type to the wire name that getValue returns; the error message uses the
 * four-letter "Erro".
 */
package app.threeds.challenge;

public enum MessageType implements ValueHolder {

    A_REQ("AReq"),
    A_RES("ARes"),
    C_REQ("CReq"),
    C_RES("CRes"),
    P_REQ("PReq"),
    P_RES("PRes"),
    R_REQ("RReq"),
    R_RES("RRes"),
    ERROR("Erro");

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
