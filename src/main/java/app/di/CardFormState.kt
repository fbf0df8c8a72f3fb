package app.di

import card.brand.CardBrand

/**
 * The card form at one moment: the form view builds one on each edit or focus move and hands it to
 * StateStore, which tells its listeners what differs from the one before. field is the field last
 * edited; focus is the field to have the focus, moved on by the form when the field typed in
 * becomes valid (hasAutoAdvanced tells it has done so).
 */
data class CardFormState(
    val brand: CardBrand = CardBrand.UNKNOWN,
    val rawNumber: String = "",
    val expiration: String = "",
    val cvvLength: Int = 0,
    val field: StateField = StateField.CARD_NUMBER,
    val focus: StateField = StateField.CARD_NUMBER,
    val cardNumberStatus: FieldStatus = FieldStatus.EMPTY,
    val expirationStatus: FieldStatus = FieldStatus.EMPTY,
    val cvvStatus: FieldStatus = FieldStatus.EMPTY,
    val postalStatus: FieldStatus = FieldStatus.EMPTY,
    val hasAutoAdvanced: Boolean = false
) {
    /** The form's fields, in the order the focus moves through them. */
    enum class StateField { CARD_NUMBER, EXPIRATION, CVV, POSTAL }

    enum class FieldStatus { EMPTY, INCOMPLETE, ERROR, VALID }

    val numberLength get() = rawNumber.length
    val cvvFocused get() = focus == StateField.CVV
    val cvvError get() = cvvStatus == FieldStatus.ERROR

    /** What the form shows besides the text: the focus and each field's status. */
    val focusAndStatuses get() = listOf(focus, cardNumberStatus, expirationStatus, cvvStatus, postalStatus)
    val submitEnabled get() = isComplete()

    fun status(field: StateField) = when (field) {
        StateField.CARD_NUMBER -> cardNumberStatus
        StateField.EXPIRATION -> expirationStatus
        StateField.CVV -> cvvStatus
        StateField.POSTAL -> postalStatus
    }

    fun isComplete() = StateField.values().all { status(it) == FieldStatus.VALID }

    fun isPostalValid() = postalStatus == FieldStatus.VALID

    fun isCardNumberComplete() = cardNumberStatus == FieldStatus.VALID

    fun isFieldChanged(old: CardFormState, field: StateField) = status(field) != old.status(field)
}
