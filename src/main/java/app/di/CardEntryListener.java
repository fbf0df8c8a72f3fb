/*
 * Declares the callbacks a card entry form raises: changes to card, postal and CVV state, brand
 * changes, and whether submit may be enabled. CardEntryListenerDefaults holds a static default for
 * each one, taking the listener as $this. The defaults only reject null arguments and otherwise do
 * nothing, so an implementer can delegate to them for any callback it ignores.
 */
package app.di;

import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public interface CardEntryListener {
  void onCardStateChanged(CardFormState newState);

  void onPostalStateChanged(CardFormState newState);

  void onBrandChanged(CardBrand brand);

  void onCvvStateChanged(CardFormState newState);

  void onSubmitEnabledChanged(boolean submitEnabled);

  final class CardEntryListenerDefaults {
    public static void onCardStateChanged(CardEntryListener $this, CardFormState newState) {
      Intrinsics.checkParameterIsNotNull(newState, "newState");
    }

    public static void onPostalStateChanged(CardEntryListener $this, CardFormState newState) {
      Intrinsics.checkParameterIsNotNull(newState, "newState");
    }

    public static void onBrandChanged(CardEntryListener $this, CardBrand brand) {
      Intrinsics.checkParameterIsNotNull(brand, "brand");
    }

    public static void onCvvStateChanged(CardEntryListener $this, CardFormState newState) {
      Intrinsics.checkParameterIsNotNull(newState, "newState");
    }

    /**
     * This body is empty: a boolean argument needs no null check, so the default has no effect at
     * all.
     */
    public static void onSubmitEnabledChanged(CardEntryListener $this, boolean submitEnabled) {
    }
  }
}
