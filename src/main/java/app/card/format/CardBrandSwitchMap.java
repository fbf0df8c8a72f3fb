/*
 * Lookup table from CardBrand ordinal to a case number, with eight brands numbered 1 to 8 in the
 * order listed. Sizing by values().length keeps every brand's index in range, and any brand not
 * listed reads as 0.
 */
package app.card.format;

import card.brand.CardBrand;

public final class CardBrandSwitchMap {
    public static final int[] $SwitchMap$card$brand$CardBrand = new int[CardBrand.values().length];

    static {
        $SwitchMap$card$brand$CardBrand[CardBrand.AMERICAN_EXPRESS.ordinal()] = 1;
        $SwitchMap$card$brand$CardBrand[CardBrand.DISCOVER_DINERS.ordinal()] = 2;
        $SwitchMap$card$brand$CardBrand[CardBrand.DISCOVER.ordinal()] = 3;
        $SwitchMap$card$brand$CardBrand[CardBrand.JCB.ordinal()] = 4;
        $SwitchMap$card$brand$CardBrand[CardBrand.MASTER_CARD.ordinal()] = 5;
        $SwitchMap$card$brand$CardBrand[CardBrand.SQUARE_GIFT_CARD_V2.ordinal()] = 6;
        $SwitchMap$card$brand$CardBrand[CardBrand.UNKNOWN.ordinal()] = 7;
        $SwitchMap$card$brand$CardBrand[CardBrand.VISA.ordinal()] = 8;
    }
}
