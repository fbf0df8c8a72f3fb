package app.di.view;

import card.brand.CardBrand;

/** The card form as CardFormPresenter drives it: focus moves, the focused field's length, the brand's art. */
public interface CardFormView {
    /** Each length is the focused field's, held below its full length; -1 for a field without focus. */
    void setCardNumberMaxLength(int length);

    void setCvvMaxLength(int length);

    void setExpirationMaxLength(int length);

    void advanceFromCardNumber();

    void focusCvv();

    void clearCvvFocus();

    void focusCvvAfterAmex();

    void moveFocusFromCvv();

    boolean isExtendedCvvShown();

    void setNewCardAssetsWith(CardBrand brand);

    void updateCardIcon(CardBrand brand);

    void updateCardBrandText(CardBrand brand);

    void refreshCardInputs();
}
