package app.di;

import sdk.Card;
import sqip.internal.CardDataResponse;

/** The card of a nonce reply as the SDK hands it to its host. */
public final class CardMapper {
    public static Card map(CardDataResponse card) {
        return new Card(Card.Type.valueOf(card.card_type), card.last_4, card.exp_month, card.exp_year,
                card.billing_postal_code, Card.Brand.valueOf(card.brand), Card.Category.valueOf(card.category));
    }
}
