package app.card.format

import app.di.CardUtils.stripNonDigits as digitsOnly
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Locale

/**
 * The passed calendar is changed in place and kept as the start of the current month.
 */
class ExpiryDateValidator(calendar: Calendar) : InputValidator {

    private val dateFormat = SimpleDateFormat("MMyyyy", Locale.US)
    private val beginningOfTheMonth: Calendar
    private val fiftyYearsFromNow: Calendar

    init {
        // Input validation should flag cards that expire this month as valid
        calendar.set(DAY_OF_MONTH, 1)
        calendar.set(HOUR_OF_DAY, 0)
        calendar.set(MINUTE, 0)
        calendar.set(SECOND, 0)
        calendar.set(MILLISECOND, 0)
        beginningOfTheMonth = calendar

        // Cloned so that adding 50 years leaves beginningOfTheMonth unchanged.
        fiftyYearsFromNow = beginningOfTheMonth.clone() as Calendar
        fiftyYearsFromNow.add(YEAR, 50)
    }

    override fun isValid(text: String): Boolean {
        val inputMonthYear = digitsOnly(text)

        // 4 digits: month and year
        val valid = when (inputMonthYear.length) {
            // Empty input counts as valid, so an untouched field is not flagged.
            0 -> true
            in 1..2 -> isValidMonth(inputMonthYear)
            // Partial input is checked digit by digit, so a wrong year digit is caught before the
            // fourth digit is typed.
            3 -> isValidMonth(inputMonthYear.slice(0..1)) && isValidYearDigit(inputMonthYear[2])
            4 -> isValidMonth(inputMonthYear.slice(0..1)) && isValidYearDigit(inputMonthYear[2]) && isYearInRange(inputMonthYear)
            else -> false
        }

        return valid
    }

    override fun hasValidLength(text: String) = digitsOnly(text).length == 4

    private fun isValidMonth(inputText: String): Boolean {
        when (inputText[0]) {
            '0' -> if (inputText.length == 1 || inputText[1] != '0') return true
            '1' -> {
                // A month starting with '1' allows only 10 to 12. For '0', any second digit except
                // '0' is allowed.
                if (inputText.length == 1 || inputText[1] - '0' in 0..2) return true
            }
            else -> return false
        }

        return false
    }

    private fun isValidYearDigit(char: Char): Boolean {
        val year = beginningOfTheMonth.get(YEAR)
        // Tens digit of the current year. A year ending in 34 gives 3, so the first year digit may
        // be 3 through 8; one ending in 84 gives 8, so it may be 8, 9, then 0 to 3 of the next century.
        val minYear = (year % 100 - year % 10) / 10
        val maxYear = minYear + 5
        val digit = char - '0'

        return digit in minYear..maxYear || digit + 10 in minYear..maxYear
    }

    private fun isYearInRange(text: String): Boolean {
        try {
            val year = text.slice(2..3).toInt()
            val expiryYear = beginningOfTheMonth.get(YEAR)
            val expiryCentury = expiryYear - expiryYear % 100
            // Two-digit years are placed in the current century, so "1234" is parsed as month 12
            // of that century's year 34, or in the next one when that year is past.
            val expiryDate = text.slice(0..1) + (expiryCentury + year + if (expiryCentury + year < expiryYear) 100 else 0).toString()
            val expiryTime = dateFormat.parse(expiryDate).time

            // Both ends are inclusive, so a card expiring this month is still valid.
            return expiryTime >= beginningOfTheMonth.time.time && expiryTime <= fiftyYearsFromNow.time.time
        } catch (ex: ParseException) {
        }

        return false
    }

}
