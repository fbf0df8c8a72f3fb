/*
 * Rule parameter names, also used as the keys that identify reported errors.
 */
package c.g.a.l0.validation.rules;

public enum RuleKey {
    MIN,
    MAX,
    MIN_LENGTH,
    MAX_LENGTH,
    LENGTH,
    FORMAT,
    ALLOW_EMPTY,
    ARGUMENT_KEY,
    STRICT,
    VALUE;

}
