/*
 * Parses loosely typed values into numbers and compares a field value with a rule limit. It
 * reports FORMAT when either side does not parse, and the given rule key when the comparison
 * fails. A side that yields no value, such as one whose string form is null, is not compared, so
 * that check adds no error.
 */
package c.g.a.l0.validation.rules;

import app.json.Strings;
import c.g.a.l0.validation.Validation;

public class NumberRules {
    public static Validation.TypedValidation<Double> parseDouble(String fieldName, Object fieldValue) {
        Validation.TypedValidation<Double> typedValidation = new Validation.TypedValidation<>();
        String sanitized;
        // A Double is used as is; other values are turned into a string and parsed.
        if (fieldValue instanceof Double) {
            typedValidation.setValue((Double)fieldValue);
        } else {
            sanitized = Strings.toStringOrNull(fieldValue);
            if (sanitized == null) {
                // Null is stored as the value, so the result is valid but hasValue is false.
                typedValidation.setValue(null);
            } else {
                try {
                    typedValidation.setValue(Double.parseDouble(sanitized));
                } catch (NumberFormatException e) {
                    // An unparsable string leaves no value, so the comparisons below skip it and
                    // only the FORMAT error remains.
                    typedValidation.addErrorWithoutParams(fieldName, new RuleKey[]{RuleKey.FORMAT});
                }
            }
        }

        return typedValidation;
    }

    public static Validation checkEqual(String fieldName, Object fieldValue, Object rule, RuleKey ruleKey) {
        Validation validation = new Validation();
        Validation.TypedValidation<Double> fieldDouble = parseDouble(fieldName, fieldValue);
        Validation.TypedValidation<Double> ruleDouble = parseDouble(fieldName, rule);
        // Errors from both parses are merged, so a malformed limit is also reported against the
        // field name.
        validation.merge(fieldDouble);
        validation.merge(ruleDouble);
        // Double.compare treats two NaNs as equal and orders -0.0 below 0.0, unlike ==.
        if (fieldDouble.hasValue() && ruleDouble.hasValue() && Double.compare(fieldDouble.getValue(), ruleDouble.getValue()) != 0) {
            validation.addErrorWithoutParams(fieldName, new RuleKey[]{ruleKey});
        }

        return validation;
    }

    public static Validation checkAtLeast(String fieldName, Object fieldValue, Object rule, RuleKey ruleKey) {
        Validation validation = new Validation();
        Validation.TypedValidation<Double> fieldDouble = parseDouble(fieldName, fieldValue);
        Validation.TypedValidation<Double> ruleDouble = parseDouble(fieldName, rule);
        validation.merge(fieldDouble);
        validation.merge(ruleDouble);
        // For example, value 2 and limit 5 give 2.0 < 5.0 and one error under ruleKey; a NaN on
        // either side compares false and adds none.
        if (fieldDouble.hasValue() && ruleDouble.hasValue() && fieldDouble.getValue() < ruleDouble.getValue()) {
            validation.addErrorWithoutParams(fieldName, new RuleKey[]{ruleKey});
        }

        return validation;
    }

    public static Validation.TypedValidation<Integer> parseInteger(String fieldName, Object fieldValue) {
        Validation.TypedValidation<Integer> typedValidation = new Validation.TypedValidation<>();
        if (fieldValue instanceof Integer) {
            typedValidation.setValue((Integer)fieldValue);
        } else {
            String sanitized = Strings.toStringOrNull(fieldValue);
            if (sanitized == null) {
                typedValidation.setValue(null);
            } else {
                try {
                    typedValidation.setValue(Integer.parseInt(sanitized));
                } catch (NumberFormatException e) {
                    // A decimal string such as 1.5 fails Integer.parseInt and gives a FORMAT
                    // error.
                    typedValidation.addErrorWithoutParams(fieldName, new RuleKey[]{RuleKey.FORMAT});
                }
            }
        }

        return typedValidation;
    }

    public static Validation checkAtMost(String fieldName, Object fieldValue, Object rule, RuleKey ruleKey) {
        Validation validation = new Validation();
        Validation.TypedValidation<Double> fieldDouble = parseDouble(fieldName, fieldValue);
        Validation.TypedValidation<Double> ruleDouble = parseDouble(fieldName, rule);
        validation.merge(fieldDouble);
        validation.merge(ruleDouble);
        // Equal values pass; only a value strictly above the limit fails.
        if (fieldDouble.hasValue() && ruleDouble.hasValue() && fieldDouble.getValue() > ruleDouble.getValue()) {
            validation.addErrorWithoutParams(fieldName, new RuleKey[]{ruleKey});
        }

        return validation;
    }
}
