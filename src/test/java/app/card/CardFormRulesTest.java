/*
 * Tests the card form's rules without a screen: grouping and cutting numbers by brand, telling
 * brands from first digits, Luhn checks of whole numbers, CVV length, and expiry date parsing and
 * range.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.card.format.CardNumberFormatter;
import app.card.format.ExpiryDateValidator;
import app.card.format.ExpiryInputFormatter;
import app.card.format.MaxLengthScrubber;
import app.card.format.PartialCardValidator;
import card.brand.CardBrand;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

/** The rules the card form formats and validates by. */
public class CardFormRulesTest {
    @Test
    public void numbersAreGroupedByBrandAndStopAtItsLength() {
        CardNumberFormatter formatter = new CardNumberFormatter();
        formatter.setBrand(CardBrand.VISA);
        // 17 digits in, cut to VISA's length of 16 and grouped in fours.
        assertEquals("4111 1111 1111 1111", formatter.scrub("", "41111111111111119"));
        formatter.setBrand(CardBrand.AMERICAN_EXPRESS);
        // The dashes are dropped, and the 16 digits are cut to AMERICAN_EXPRESS's 15 and grouped
        // 4-6-5.
        assertEquals("3782 822463 10005", formatter.scrub("", "3782-822463-100059"));
        formatter.setBrand(CardBrand.DISCOVER_DINERS);
        assertEquals("3056 930902 5904", formatter.scrub("", "30569309025904"));
    }

    @Test
    public void brandsAreToldByTheirFirstDigitsAndNumbersByLuhnOnceWhole() {
        // A lone 3 fits no pattern yet, since the AMERICAN_EXPRESS, DISCOVER_DINERS and JCB
        // patterns each need a second digit.
        assertEquals(CardBrand.UNKNOWN, CardBrand.of("3"));
        assertEquals(CardBrand.AMERICAN_EXPRESS, CardBrand.of("37"));
        assertEquals(CardBrand.DISCOVER_DINERS, CardBrand.of("305"));
        assertEquals(CardBrand.DISCOVER, CardBrand.of("6011"));
        assertEquals(CardBrand.MASTER_CARD, CardBrand.of("2221"));

        PartialCardValidator validator = new PartialCardValidator();
        validator.setBrand(CardBrand.VISA);
        // One digit short of 16, the number still counts as valid, but its length does not.
        assertTrue(validator.isValid("4111 1111 1111 111"));
        assertFalse(validator.hasValidLength("4111 1111 1111 111"));
        // The number is whole now, and its Luhn sum is 31, not a multiple of 10.
        assertFalse(validator.isValid("4111 1111 1111 1112"));
        validator.setBrand(CardBrand.UNKNOWN);
        assertTrue(validator.isValid("9999 9999 9999 9999"));
    }

    @Test
    public void theCvvTakesTheBrandsLength() {
        MaxLengthScrubber cvv = new MaxLengthScrubber();
        cvv.setBrand(CardBrand.VISA);
        // VISA's CVV is 3 long, so the 4-digit input is refused and the previous text kept;
        // AMERICAN_EXPRESS allows 4.
        assertEquals("123", cvv.scrub("123", "1234"));
        cvv.setBrand(CardBrand.AMERICAN_EXPRESS);
        assertEquals("1234", cvv.scrub("123", "1234"));
    }

    @Test
    public void expirationDatesAreMonthSlashYearAndNotPast() {
        assertEquals("06/", new ExpiryInputFormatter().scrub("", "6"));
        // The validator takes its today from the given calendar, so the outcome does not depend on
        // when the test runs; the month of that today still counts as valid.
        ExpiryDateValidator validator = new ExpiryDateValidator(new GregorianCalendar(2030, Calendar.MAY, 17));
        assertTrue(validator.isValid("05/30"));
        assertFalse(validator.isValid("04/30"));
        assertFalse(validator.isValid("13"));
        assertFalse(validator.isValid("05/81"));
        // near a century's end, two digits may name a year of the next one
        assertTrue(new ExpiryDateValidator(new GregorianCalendar(2095, Calendar.MAY, 17)).isValid("01/05"));
    }
}
