package app.threeds.challenge;

/**
 * Kinds of value a FieldSpec can declare; MessageExtension uses BOOLEAN and OBJECT.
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
