package app.threeds.challenge;

public abstract class TransactionBase {
    /**
     * AnnotationFieldValidator reads this annotation's value as the JSON key for the field.
     */
    @c.d.d.x.c_2("acsTransID")
    public String transactionId;
}
