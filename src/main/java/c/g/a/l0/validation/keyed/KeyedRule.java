/*
 * Base for rules that accept a fixed set of argument keys. validate reports any argument key
 * outside getKeys, or nothing at all when the rule is disabled.
 */
package c.g.a.l0.validation.keyed;

import c.g.a.l0.validation.Validation;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KeyedRule {
    public final boolean enabled;

    public KeyedRule(String name) {
        this(name, true);
    }

    public KeyedRule(String name, boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies only the entries whose keys are listed, keeping null values; null inputs give an
     * empty map.
     */
    public static Map<RuleKey, Object> filterKeys(Map<RuleKey, Object> argumentMap, RuleKey[] ruleKeys) {
        Map<RuleKey, Object> targetMap = new HashMap<>();
        if (ruleKeys != null && argumentMap != null) {
            for (RuleKey key : ruleKeys) {
                if (argumentMap.containsKey(key)) {
                    targetMap.put(key, argumentMap.get(key));
                }
            }
        }

        return targetMap;
    }

    // Reports every argument key that is not among the accepted keys.
    public static Validation checkUnknownKeys(String fieldName, Map<RuleKey, Object> argumentMap, RuleKey[] argumentKeys) {
        Validation validation = new Validation();
        // With a null key list or argument map there is nothing to compare, so no errors are
        // reported.
        if (argumentKeys != null && argumentMap != null) {
            List<RuleKey> ruleKeys = Arrays.asList(argumentKeys);
            for (RuleKey key : argumentMap.keySet()) {
                if (!ruleKeys.contains(key)) {
                    // Each error names the offending key followed by ARGUMENT_KEY, for example MIN
                    // and ARGUMENT_KEY for an unexpected MIN argument.
                    validation.addErrorWithoutParams(fieldName, new RuleKey[]{key, RuleKey.ARGUMENT_KEY});
                }
            }
        }

        return validation;
    }

    public abstract RuleKey[] getKeys();

    public Validation validate(String fieldName, Map<RuleKey, Object> arguments) {
        return !this.enabled ? new Validation() : checkUnknownKeys(fieldName, arguments, this.getKeys());
    }
}
