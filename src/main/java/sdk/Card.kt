package sdk

/** The card behind a nonce; number holds its last four digits only. */
data class Card(
    val type: Type,
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val postalCode: String?,
    val brand: Brand,
    val category: Category
) {
    /** How the card is funded. */
    enum class Type { CREDIT, DEBIT, PREPAID, UNKNOWN }

    enum class Brand { VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB }

    enum class Category { CARD, GIFT_CARD }
}
