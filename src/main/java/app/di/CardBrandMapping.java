/*
 * Maps each CardBrand ordinal to a switch case number: VISA to 1, MASTER_CARD to 2, DISCOVER to 3.
 */
package app.di;

import card.brand.CardBrand;

/**
 * Ordinal lookup table for switching over {@link CardBrand}.
 */
public final class CardBrandMapping {
  /**
   * Sized to hold every brand, so any brand not set below keeps 0 and matches no numbered case.
   */
  public static final int[] $SwitchMap$core$card$CardBrand = new int[CardBrand.values().length];

  static {
    $SwitchMap$core$card$CardBrand[CardBrand.VISA.ordinal()] = 1;
    $SwitchMap$core$card$CardBrand[CardBrand.MASTER_CARD.ordinal()] = 2;
    $SwitchMap$core$card$CardBrand[CardBrand.DISCOVER.ordinal()] = 3;
  }
}
