/*
 * Lookup table from CardNonceError.Code ordinal to a case number: INVALID_CARD 1,
 * UNSUPPORTED_CARD_BRAND 2, UNSUPPORTED_CLIENT_VERSION 3. Every other code stays 0.
 */
package app.googlepay;

public final class CardNonceErrorSwitchMap {
   /**
    * Sized by values().length, so every ordinal is a valid index.
    */
   public static final int[] $SwitchMap$app$googlepay$CardNonceError$Code = new int[CardNonceError.Code.values().length];

   static {
      $SwitchMap$app$googlepay$CardNonceError$Code[CardNonceError.Code.INVALID_CARD.ordinal()] = 1;
      $SwitchMap$app$googlepay$CardNonceError$Code[CardNonceError.Code.UNSUPPORTED_CARD_BRAND.ordinal()] = 2;
      $SwitchMap$app$googlepay$CardNonceError$Code[CardNonceError.Code.UNSUPPORTED_CLIENT_VERSION.ordinal()] = 3;
   }
}
