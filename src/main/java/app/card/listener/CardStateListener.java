/*
 * Translates card-entry form state changes into calls on a CardUiListener. Postal changes, CVV
 * changes and updateState all go through dispatchState, which picks one UI callback per state.
 * Card-state and brand changes go to static default helpers of CardEntryCallbacks. The listener is
 * optional: clearListener sets it to null, every dispatch checks for null, and after clearing,
 * events are dropped.
 */
package app.card.listener;

import app.di.CardEntryCallbacks;
import app.di.CardFormState;
import app.card.ui.CardUiListener;
import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public final class CardStateListener implements CardEntryCallbacks {

    /**
     * Can be null and can be reassigned; null means no UI is attached.
     */
    public CardUiListener listener;

    public CardStateListener(CardUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCardStateChanged(CardFormState newState) {
        Intrinsics.checkParameterIsNotNull(newState, "newState");
        // Handled by the shared default helper, which is passed this object, rather than by
        // calling dispatchState directly.
        CardEntryCallbacks.CardEntryListenerDefaults.onCardStateChanged(this, newState);
    }

    @Override
    public void onPostalStateChanged(CardFormState newState) {
        Intrinsics.checkParameterIsNotNull(newState, "newState");
        this.dispatchState(newState);
    }

    @Override
    public void onBrandChanged(CardBrand brand) {
        Intrinsics.checkParameterIsNotNull(brand, "brand");
        CardEntryCallbacks.CardEntryCallbacksDefaults.onBrandChanged(this, brand);
    }

    @Override
    public void onCvvStateChanged(CardFormState newState) {
        Intrinsics.checkParameterIsNotNull(newState, "newState");
        this.dispatchState(newState);
    }

    public void updateState(CardFormState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.dispatchState(state);
    }

    public void clearListener() {
        listener = null;
    }

    // Forwards the first matching field/status combination to the UI listener.
    public final void dispatchState(CardFormState formState) {
        // Only one callback fires per state, and order matters. Field errors win over completion,
        // and overall completion is tested before any field-level branch, so a complete form never
        // reports only a field change. A valid postal code is reported for the postal field alone.
        if (formState.getField() == CardFormState.StateField.CARD_NUMBER && formState.getCardNumberStatus() == CardFormState.FieldStatus.ERROR) {
            if (listener != null) {
                listener.onCardNumberError();
            }
        } else if (formState.getField() == CardFormState.StateField.EXPIRATION && formState.getExpirationStatus() == CardFormState.FieldStatus.ERROR) {
            if (listener != null) {
                listener.onExpirationError();
            }
        } else if (formState.isComplete()) {
            if (listener != null) {
                listener.onComplete();
            }
        } else if (formState.getField() == CardFormState.StateField.POSTAL && formState.isPostalValid()) {
            if (listener != null) {
                listener.onPostalComplete();
            }
        } else if (formState.getField() == CardFormState.StateField.CARD_NUMBER && formState.isCardNumberComplete()) {
            if (listener != null) {
                listener.onCardNumberComplete();
            }
        } else if (formState.getField() == CardFormState.StateField.CARD_NUMBER) {
            if (listener != null) {
                listener.onCardNumberChanged();
            }
        } else if (formState.getField() == CardFormState.StateField.EXPIRATION) {
            if (listener != null) {
                listener.onExpirationChanged();
            }
        } else if (formState.getField() == CardFormState.StateField.CVV && formState.getBrand() == CardBrand.AMERICAN_EXPRESS) {
            if (listener != null) {
                listener.onCvvAmexChanged();
            }
        } else if (formState.getField() == CardFormState.StateField.CVV) {
            if (listener != null) {
                listener.onCvvChanged();
            }
        } else if (formState.getField() == CardFormState.StateField.POSTAL) {
            if (listener != null) {
                listener.onPostalChanged();
            }
        }
    }

    @Override
    public void onSubmitEnabledChanged(boolean enabled) {
        // A false value is ignored, so this method never reports the form becoming incomplete.
        if (enabled && listener != null) {
            listener.onComplete();
        }
    }
}
