package app.card.format

import app.di.CardUtils.stripNonDigits as digitsOnly

class ExpiryInputFormatter : InputScrubber {

    override fun scrub(current: String, proposed: String): String {
        // Counts as deleting only when exactly one character was removed from the end of the
        // current text.
        val deleting = current.startsWith(proposed) && proposed.length == current.length - 1
        var onlyDigits = digitsOnly(proposed)
        if (onlyDigits.isEmpty()) return ""

        // month + year only
        if (onlyDigits.length > 4) onlyDigits = onlyDigits.substring(0, 4)

        // when the '/' is deleted, the digit before it is removed as well
        if (deleting && !current[current.length - 1].isDigit()) {
            onlyDigits = onlyDigits.substring(0, onlyDigits.length - 1)
        }

        // ensure month starts with 0 or 1
        // any other first digit gets a leading '0', for example "6" becomes "06"
        val result = StringBuilder()
        onlyDigits.forEach { char ->
            when {
                result.isEmpty() -> when (char) {
                    in '0'..'1' -> result.append(char)
                    else -> result.also { it.append('0') }.append(char)
                }
                // Keeps at most four digits after any padding, so "6123" becomes "0612".
                result.length < 4 -> result.append(char)
            }
        }

        // add '/' after the month
        if (result.length >= 2) {
            // The slash appears once two month digits exist, so "06" shows as "06/".
            result.insert(2, '/')
        }

        return result.toString()
    }
}
