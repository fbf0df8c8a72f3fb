package app.belnelia.payload;

import java.util.LinkedHashMap;
import java.util.Map;
import sdk.Card;

/** A card as the host bridge passes it on: a map of plain values. */
public final class CardMapper {
  public Object map(Card card) {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("brand", card.getBrand().name());
    map.put("lastFourDigits", card.getNumber());
    map.put("expirationMonth", card.getExpMonth());
    map.put("expirationYear", card.getExpYear());
    map.put("postalCode", card.getPostalCode());
    map.put("type", card.getType().name());
    map.put("category", card.getCategory().name());
    return map;
  }
}
