package app.di;

import app.NonceCallback;
import app.NonceResult;
import app.events.CardFlowEvent;
import app.events.EventLogger;
import app.googlepay.CardDataRequest;
import app.googlepay.CardNonceClient;

/**
 * What the card entry screen submits through: the card typed into its form goes to the card nonce
 * client, whose result reaches the callback on the main thread.
 */
public final class BuyerVerificationApi {
    private final CardNonceClient cardNonceClient;
    private final EventLogger eventLogger;

    public BuyerVerificationApi(CardNonceClient cardNonceClient, EventLogger eventLogger) {
        this.cardNonceClient = cardNonceClient;
        this.eventLogger = eventLogger;
    }

    /** Called with a complete form, whose month and year are then whole. */
    public void createNonce(CardEntryView form, NonceCallback<NonceResult> callback) {
        eventLogger.log(CardFlowEvent.CardEntryEvent.CardEntryValidated.INSTANCE);
        cardNonceClient.createNonce(new CardDataRequest(form.getCardNumber(), form.getMonth(), form.getYear(),
                form.getCvv(), form.getPostal()), callback);
    }
}
