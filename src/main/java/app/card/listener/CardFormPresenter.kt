/*
 * Tracks card-entry form state for a view. CardEntryCallbacks events update the stored brand,
 * focus and digits, and the presenter answers with max-length limits, focus moves and icon or
 * brand-text refreshes on the view. Brand is set only by onBrandChanged or updateFromState, and
 * focus only by onPostalStateChanged or updateFromState, so the clamps and completeness check in
 * onCardStateChanged depend on which of those ran last. The derived flags (length complete,
 * security valid, auto-advanced) are read back through the getters.
 */
package app.card.listener

import app.di.CardEntryCallbacks
import app.di.CardFormState
import app.di.CardUtils
import app.di.view.CardFormView
import card.brand.CardBrand

/**
 * After detachView, calls through view?. are skipped, and a detached view counts as one whose
 * extended CVV is not shown.
 */
internal class CardFormPresenter(private var view: CardFormView?) : CardEntryCallbacks {

    /**
     * Mirrors the last hasAutoAdvanced value seen, so onCvvStateChanged refreshes the icon only
     * when the value flips.
     */
    private var hasAutoAdvanced: Boolean = false
    /**
     * Starts true and is recomputed on each focus change: it is false only while the CVV is
     * focused, unless the brand is American Express with the extended CVV shown.
     */
    private var isSecurityValid: Boolean = true
    /**
     * True once the trailing digits reach minTrailingDigits while focus is off the card number
     * field; recomputed on each card state and in updateFromState.
     */
    private var isLengthComplete: Boolean = false

    /**
     * Starts on the card number, so before any postal update only the card number length is
     * clamped, and the expiration and CVV clamps return -1.
     */
    private var currentFocus: CardFormState.StateField = CardFormState.StateField.CARD_NUMBER

    var cardBrand: CardBrand = CardBrand.UNKNOWN
        private set
    /**
     * Holds extractTrailingDigits of the latest raw number; empty until a card state arrives, or
     * when the number is too short for its brand.
     */
    private var trailingDigits: String = ""

    var expiration: String = ""
        private set

    /**
     * Compared against the output of extractTrailingDigits: a 15-digit American Express number
     * yields 10 trailing digits, which meets 5.
     */
    val minTrailingDigits: Int
        get() = when (cardBrand) {
            CardBrand.UNKNOWN -> 1
            CardBrand.AMERICAN_EXPRESS -> 5
            else -> 4
        }

    /**
     * The clamps use the focus stored by the last postal update, and minTrailingDigits uses the
     * stored brand rather than newCardState.brand.
     */
    override fun onCardStateChanged(newCardState: CardFormState) {
        // Each clamp returns -1 when its field lacks focus, so only the focused field gets a real
        // limit on each update.
        view?.setCardNumberMaxLength(clampCardNumberLength(newCardState.numberLength))
        view?.setCvvMaxLength(clampCvvLength(newCardState.cvvLength))
        // The expiration limit counts digits only: a value like 12/25 has 4 digits and, with
        // expiration focused, is clamped to 3.
        view?.setExpirationMaxLength(clampExpirationLength(CardUtils.stripNonDigits(newCardState.expiration).length))
        trailingDigits = extractTrailingDigits(newCardState.brand, newCardState.rawNumber)
        expiration = newCardState.expiration
        // Uses the brand argument to extract the digits but the stored cardBrand for the minimum.
        // For example, a 16-digit number gives 4 trailing digits, which meets 4 for a stored brand
        // other than unknown or American Express, but not 5 for a stored American Express.
        isLengthComplete = isLengthValid(
            extractTrailingDigits(newCardState.brand, newCardState.rawNumber).length, minTrailingDigits
        )
    }

    override fun onPostalStateChanged(newPostalCodeState: CardFormState) {
        // The previous focus is kept so the CVV checks below can tell whether focus entered or
        // left the CVV field.
        val oldCardFormFocus = currentFocus
        currentFocus = newPostalCodeState.focus
        // Recomputed after currentFocus is updated, because the check reads the new focus.
        isSecurityValid = isSecurityCodeValid()

        // Once focus is off the card number and the raw number yields trailing digits, the view is
        // told to advance away from it. This repeats on every postal update that meets the
        // condition.
        if (isCardNumberUnfocused() && hasDigits(extractTrailingDigits(newPostalCodeState.brand, newPostalCodeState.rawNumber))) {
            view?.advanceFromCardNumber()
        }

        // isMovingFromCvv is true when focus has just entered the CVV; isMovingToCvv is true when
        // focus has just left it.
        if (isMovingFromCvv(oldCardFormFocus)) {
            view?.focusCvv()
        } else if (isMovingToCvv(oldCardFormFocus)) {
            view?.clearCvvFocus()
        }

        // Focus changes around the CVV field are skipped for American Express when the extended CVV is shown.
        if (!isAmexBrand() || view?.isExtendedCvvShown != true) {
            // On entering the CVV, outside the extended-CVV American Express case, both focusCvv
            // and focusCvvAfterAmex run, and the return skips the exit check below.
            if (isMovingFromCvv(oldCardFormFocus)) {
                view?.focusCvvAfterAmex()
                return
            }
        }
        if (isAmexBrand() && view?.isExtendedCvvShown == true) {
            return
        }

        // Reached on leaving the CVV, after clearCvvFocus has already run above.
        if (isMovingToCvv(oldCardFormFocus)) {
            view?.moveFocusFromCvv()
        }
    }

    override fun onBrandChanged(newBrand: CardBrand) {
        // Stored before the view calls, so updateCardBrandText, minTrailingDigits and the clamps
        // see the new brand. isLengthComplete is not recomputed until the next card state arrives.
        this.cardBrand = newBrand
        view?.setNewCardAssetsWith(newBrand)
        view?.updateCardIcon(newBrand)
        view?.updateCardBrandText(this.cardBrand)
    }

    override fun onSubmitEnabledChanged(submitEnabled: Boolean) =
        CardEntryCallbacks.CardEntryCallbacksDefaults.onSubmitEnabledChanged(this, submitEnabled)

    override fun onCvvStateChanged(newCvvState: CardFormState) {
        // Only a change of the flag updates the icon; repeats of the same value are ignored.
        if (newCvvState.hasAutoAdvanced != hasAutoAdvanced) {
            hasAutoAdvanced = newCvvState.hasAutoAdvanced
            view?.updateCardIcon(cardBrand)
        }
    }

    internal fun getTrailingDigitsValue(): String = trailingDigits

    /**
     * With the view detached, the American Express branch cannot apply, so validity depends on
     * focus alone.
     */
    private fun isSecurityCodeValid(): Boolean =
        if (isAmexBrand() && view?.isExtendedCvvShown == true) true else currentFocus != CardFormState.StateField.CVV

    /**
     * Returns the digits after a brand-specific prefix. A 15-digit American Express number keeps
     * its last 10 and a 14-digit Discover Diners number its last 10. Any other brand with more
     * than 11 digits keeps everything from index 12, which is 4 digits for a 16-digit number.
     * Anything else, including American Express numbers that are not 15 long, yields an empty
     * string.
     */
    fun extractTrailingDigits(brand: CardBrand, rawNumber: String): String =
        if (brand == CardBrand.AMERICAN_EXPRESS && rawNumber.length == 15) {
            rawNumber.drop(5)
        } else if (brand == CardBrand.DISCOVER_DINERS && rawNumber.length == 14) {
            rawNumber.drop(4)
        } else if (brand != CardBrand.AMERICAN_EXPRESS && rawNumber.length > 11) {
            rawNumber.substring(12)
        } else {
            ""
        }

    /**
     * Returns -1 unless expiration is focused. With focus, lengths under 4 are kept and lengths of
     * 4 or more become 3.
     */
    private fun clampExpirationLength(length: Int): Int = if (!isExpirationFocused()) -1 else {
        if (length >= 4) {
            if (length >= 1) {
                3
            } else {
                1
            }
        } else {
            length
        }
    }

    /**
     * Returns -1 unless the card number is focused. Full-length input is capped one below the
     * brand's number length: unknown at 16 or more gives 15, American Express at 15 or more gives
     * 14, and Discover Diners at 14 or more gives 13.
     */
    private fun clampCardNumberLength(length: Int): Int = if (!isCardNumberFocused()) {
        -1
    } else if (isUnknownBrand() && length >= 16) {
        15
    } else if (isAmexBrand() && length >= 15) {
        14
    } else if (isDinersBrand() && length >= 14) {
        13
    } else {
        // Other brands, and unknown brands under 16 digits, get 15 when the brand accepts the
        // length or the length reaches 16. For example, 16 digits become 15, while shorter lengths
        // the brand rejects are kept.
        if (cardBrand.isValidLength(length) || length >= 16) {
            15
        } else {
            length
        }
    }

    /**
     * This returns -1 unless the CVV is focused. Lengths below the brand's CVV length are kept;
     * anything else becomes that length - 1.
     */
    private fun clampCvvLength(length: Int): Int = if (!isCvvFocused()) {
        -1
    } else if (length < CardUtils.maxLength(cardBrand)) {
        length
    } else if (length == CardUtils.maxLength(cardBrand) || length >= 1) {
        CardUtils.maxLength(cardBrand) - 1
    } else {
        1
    }

    private fun isAmexBrand() = cardBrand == CardBrand.AMERICAN_EXPRESS

    private fun isDinersBrand() = cardBrand == CardBrand.DISCOVER_DINERS

    private fun isUnknownBrand() = cardBrand == CardBrand.UNKNOWN

    private fun isExpirationFocused() = currentFocus == CardFormState.StateField.EXPIRATION

    private fun isCardNumberFocused() = currentFocus == CardFormState.StateField.CARD_NUMBER

    private fun isCardNumberUnfocused() = currentFocus != CardFormState.StateField.CARD_NUMBER

    internal fun isCvvFocused() = currentFocus == CardFormState.StateField.CVV

    /**
     * True when focus has just moved onto the CVV, for example from EXPIRATION to CVV.
     */
    private fun isMovingFromCvv(oldCardFormFocus: CardFormState.StateField) =
        oldCardFormFocus != CardFormState.StateField.CVV && currentFocus == CardFormState.StateField.CVV

    /**
     * True when focus has just moved off the CVV onto any other field.
     */
    private fun isMovingToCvv(oldCardFormFocus: CardFormState.StateField) =
        oldCardFormFocus == CardFormState.StateField.CVV && currentFocus != CardFormState.StateField.CVV

    private fun isUnknownLengthValid(length: Int) =
        cardBrand == CardBrand.UNKNOWN && isLengthReached(length, 1)

    /**
     * Both checks require focus off the card number, so completeness stays false while that field
     * is focused, whatever the length.
     */
    private fun isLengthValid(length: Int, validCardLength: Int): Boolean =
        isLengthReached(length, validCardLength) || isUnknownLengthValid(length)

    private fun isLengthReached(length: Int, validCardLength: Int): Boolean =
        length >= validCardLength && currentFocus != CardFormState.StateField.CARD_NUMBER

    fun isLengthCompleteFlag(): Boolean = isLengthComplete

    fun isSecurityValidFlag(): Boolean = isSecurityValid

    fun hasAutoAdvancedFlag(): Boolean = hasAutoAdvanced

    fun detachView() {
        view = null
    }

    /**
     * Brand and focus are stored first because minTrailingDigits, the length check and
     * isSecurityCodeValid all read the stored values. Unlike onCardStateChanged, this sets no max
     * lengths.
     */
    fun updateFromState(state: CardFormState) {
        cardBrand = state.brand
        currentFocus = state.focus
        hasAutoAdvanced = state.hasAutoAdvanced
        trailingDigits = extractTrailingDigits(state.brand, state.rawNumber)
        expiration = state.expiration
        isLengthComplete = isLengthValid(
            extractTrailingDigits(state.brand, state.rawNumber).length, minTrailingDigits
        )
        isSecurityValid = isSecurityCodeValid()
        view?.setNewCardAssetsWith(cardBrand)
        view?.updateCardBrandText(cardBrand)
        view?.refreshCardInputs()
    }

    /**
     * True for any non-empty string. It is used on trailing digits, so an empty result from
     * extractTrailingDigits blocks the advance in onPostalStateChanged.
     */
    internal fun hasDigits(normalizedInput: String) = normalizedInput.isNotEmpty()
}
