/*
 * Holds transactionId, which Gson maps to the JSON key acsTransID.
 */
package app.threeds.challenge;

public abstract class TransactionBase {
    @com.google.gson.annotations.SerializedName("acsTransID")
    public String transactionId;
}
