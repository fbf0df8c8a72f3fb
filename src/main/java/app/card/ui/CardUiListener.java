package app.card.ui;

/** What CardStateListener tells the card form of a new state. */
public interface CardUiListener {
    void onCardNumberError();

    void onExpirationError();

    void onComplete();

    void onPostalComplete();

    void onCardNumberComplete();

    void onCardNumberChanged();

    void onExpirationChanged();

    void onCvvAmexChanged();

    void onCvvChanged();

    void onPostalChanged();
}
