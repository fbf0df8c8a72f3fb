/*
 * Returns a provider that builds a new BuyerVerificationApi on each get, asking both providers for
 * their current values at that moment.
 */
package app.di;

import app.events.EventLogger;
import app.googlepay.CardNonceClient;
import javax.inject.Provider;

public final class BuyerVerificationApiFactory {
    public static Provider<BuyerVerificationApi> create(Provider<? extends CardNonceClient> cardNonceClientProvider,
            Provider<EventLogger> eventLoggerProvider) {
        return () -> new BuyerVerificationApi(cardNonceClientProvider.get(), eventLoggerProvider.get());
    }
}
