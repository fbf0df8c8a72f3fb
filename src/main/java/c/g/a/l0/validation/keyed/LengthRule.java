/*
 * Checks a string value against the LENGTH, MIN_LENGTH, MAX_LENGTH and FORMAT entries of a rule
 * descriptor. It first reports any descriptor key outside those four as an unknown argument.
 */
package c.g.a.l0.validation.keyed;

import app.json.Strings;
import c.g.a.l0.validation.Validation;
import c.g.a.l0.validation.rules.NumberRules;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.Map;
import java.util.regex.Pattern;

public class LengthRule extends KeyedRule {
    public static final RuleKey[] LENGTH_KEYS;

    public LengthRule(String name) {
        super(name);
    }

    @Override
    public RuleKey[] getKeys() {
        return LENGTH_KEYS;
    }

    public Validation validateLength(Map<RuleKey, Object> ruleDescriptor, String fieldName, Object fieldValue) {
        Validation validation = new Validation();
        validation.merge(this.validate(fieldName, ruleDescriptor));
        CharSequence strVal = Strings.asCharSequence(fieldValue);
        // A null value yields a null length instead of failing here.
        Integer strLen = strVal == null ? null : strVal.length();
        RuleKey key = RuleKey.LENGTH;
        if (ruleDescriptor.containsKey(key)) {
            // Comparison errors get the whole descriptor added to their params, so messages can
            // show the limits.
            validation.mergeWithParams(NumberRules.checkEqual(fieldName, strLen, ruleDescriptor.get(key), key), ruleDescriptor);
        }

        key = RuleKey.MIN_LENGTH;
        if (ruleDescriptor.containsKey(key)) {
            // For example, a length of 3 against MIN_LENGTH 5 fails 3 < 5 and adds one MIN_LENGTH
            // error.
            validation.mergeWithParams(NumberRules.checkAtLeast(fieldName, strLen, ruleDescriptor.get(key), key), ruleDescriptor);
        }

        key = RuleKey.MAX_LENGTH;
        if (ruleDescriptor.containsKey(key)) {
            validation.mergeWithParams(NumberRules.checkAtMost(fieldName, strLen, ruleDescriptor.get(key), key), ruleDescriptor);
        }

        key = RuleKey.FORMAT;
        // Pattern.matches needs the whole string to match the regex, and a null value skips the
        // format check.
        if (strVal != null && ruleDescriptor.containsKey(key) && !Pattern.matches(Strings.toStringOrNull(ruleDescriptor.get(key)), Strings.toStringValue(strVal))) {
            validation.addError(fieldName, ruleDescriptor, new RuleKey[]{key});
        }

        return validation;
    }

    static {
        LENGTH_KEYS = new RuleKey[]{RuleKey.LENGTH, RuleKey.MIN_LENGTH, RuleKey.MAX_LENGTH, RuleKey.FORMAT};
    }
}
