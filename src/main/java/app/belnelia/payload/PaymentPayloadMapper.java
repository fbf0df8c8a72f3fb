/*
 * Turns a successful nonce result into a map with the nonce and the card, converting the card
 * through the injected CardMapper.
 */
package app.belnelia.payload;

import java.util.LinkedHashMap;
import java.util.Map;

import app.NonceResult;

public final class PaymentPayloadMapper {
  public final CardMapper cardMapper;

  public PaymentPayloadMapper(CardMapper cardMapper) {
    this.cardMapper = cardMapper;
  }

  public Map<String, Object> toMap(NonceResult.Success paymentNonce) {
    // LinkedHashMap keeps insertion order, so "nonce" comes before "card" when the map is
    // iterated.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("nonce", paymentNonce.getNonce());
    map.put("card", cardMapper.map(paymentNonce.getCard()));
    return map;
  }
}
