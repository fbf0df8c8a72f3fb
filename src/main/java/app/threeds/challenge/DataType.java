package app.threeds.challenge;

/**
 * Kinds of value a FieldConstraint can declare; ProtocolMessage2 uses BOOLEAN and OBJECT.
 */
public enum DataType {
    STRING,
    NUMBER,
    ARRAY,
    OBJECT,
    BOOLEAN,
    COMPLEX,
    UUID
}
