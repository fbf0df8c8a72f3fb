/*
 * Extends CardEntryListener and gives static default bodies for three of its callbacks. Each
 * default takes the receiver as $this, checks its argument and forwards to the matching
 * CardEntryListener default.
 */
package app.di;

import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public interface CardEntryCallbacks extends CardEntryListener {
  final class CardEntryCallbacksDefaults {
    public static void onBrandChanged(CardEntryCallbacks $this, CardBrand brand) {
      // A null brand fails here, before the listener default checks it again.
      Intrinsics.checkParameterIsNotNull(brand, "brand");
      CardEntryListener.CardEntryListenerDefaults.onBrandChanged($this, brand);
    }

    public static void onSubmitEnabledChanged(CardEntryCallbacks $this, boolean submitEnabled) {
      // No check is made, because a boolean cannot be null.
      CardEntryListener.CardEntryListenerDefaults.onSubmitEnabledChanged($this, submitEnabled);
    }

    public static void onCvvStateChanged(CardEntryCallbacks $this, CardFormState newState) {
      Intrinsics.checkParameterIsNotNull(newState, "newState");
      CardEntryListener.CardEntryListenerDefaults.onCvvStateChanged($this, newState);
    }
  }
}
