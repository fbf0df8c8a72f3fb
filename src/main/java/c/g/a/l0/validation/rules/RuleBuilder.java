/*
 * Describes how to validate one field of a FieldContainer. A validator function pulls the value
 * out of the container, and each Rule checks that value for emptiness, nested message validity,
 * collection size or string length and format. Optional formatter and cross-validator functions,
 * flags for empty and null values, a name and a message source are stored alongside. Rule objects
 * are assembled through Rule.Builder, whose type, sources and parameters decide which checks run.
 */
package c.g.a.l0.validation.rules;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;

import c.g.a.l0.validation.Validation;
import c.g.a.l0.validation.keyed.LengthRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleBuilder<T extends FieldContainer> {
    public String name;
    /**
     * Must be set before validate or extractValue is called; both call it without a null check.
     */
    public Transformer<FieldContainer, Object> validator;
    public TriFunction<FieldContainer, Object, RuleBuilder.Outcome> crossValidator;
    public Transformer<Object, Object> formatter;
    public final List<Rule> rules = new ArrayList<>();
    public boolean allowEmptyFlag;
    public boolean allowNullFlag;
    public app.json.ValueType messageSource;

    public RuleBuilder() {
    }

    public RuleBuilder<T> addRule(Rule rule) {
        this.rules.add(rule);
        return this;
    }

    public RuleBuilder<T> allowEmpty() {
        this.allowEmptyFlag = true;
        return this;
    }

    public RuleBuilder<T> allowNull() {
        this.allowNullFlag = true;
        return this;
    }

    public app.json.ValueType getMessageSource() {
        return this.messageSource;
    }

    public String getName() {
        return this.name;
    }

    public Object extractValue(FieldContainer context) {
        return this.validator.apply(context);
    }

    public Object format(Object value) {
        // Without a formatter the result is null, not the unchanged value.
        return this.formatter != null ? this.formatter.apply(value) : null;
    }

    /**
     * Runs every rule of this spec against the field's value in the container.
     */
    public Validation validate(String fieldName, FieldContainer container) {
        Validation validation = new Validation();
        // The value is extracted once and the same object is given to every rule, whose errors
        // accumulate in order.
        Object value = extractValue(container);
        for (Rule rule : this.rules) {
            validation.merge(rule.validate(fieldName, value, container));
        }
        return validation;
    }

    public boolean isAllowEmpty() {
        return this.allowEmptyFlag;
    }

    public boolean isAllowNull() {
        return this.allowNullFlag;
    }

    public RuleBuilder<T> setMessageSource(app.json.ValueType messageSource) {
        this.messageSource = messageSource;
        return this;
    }

    public RuleBuilder.Outcome crossCheck(FieldContainer context, Object value) {
        // Returns null rather than NOT_APPLICABLE when no cross-validator is set.
        return this.crossValidator != null ? this.crossValidator.apply(context, value) : null;
    }

    public RuleBuilder<T> setFormatter(Transformer<Object, Object> formatter) {
        this.formatter = formatter;
        return this;
    }

    public RuleBuilder<T> setValidator(Transformer<FieldContainer, Object> validator) {
        this.validator = validator;
        return this;
    }

    public RuleBuilder<T> setCrossValidator(TriFunction<FieldContainer, Object, RuleBuilder.Outcome> crossValidator) {
        this.crossValidator = crossValidator;
        return this;
    }

    public static enum Outcome {
        SUCCESS,
        FAILURE,
        NOT_APPLICABLE;

        private Outcome() {
        }
    }

    public static class Rule {
        public final ValueType type;
        public final List<RuleBuilder.Operand> sources;
        public final Map<RuleKey, Object> params;

        public Rule(Rule.Builder builder) {
            ValueType type = ValueType.OBJECT;
            if (Builder.getType(builder) != null) {
                type = Builder.getType(builder);
            }
            // A builder without a type gives an OBJECT rule, which gets only the emptiness,
            // nested-message and collection-size checks.
            this.type = type;

            // The builder's own list and map are kept, not copied, so later builder calls change
            // this rule too.
            this.sources = Builder.getSources(builder);
            this.params = Builder.getParams(builder);
        }

        /**
         * Checks a field's value against this rule. A T rule checks each element of a list (a
         * single value is its own element), a THIS rule the value as a whole. Parameters given as
         * a Transformer are evaluated against the container.
         */
        @SuppressWarnings("unchecked")
        public Validation validate(String fieldName, Object value, FieldContainer container) {
            // Parameters are resolved into a fresh map on each call, leaving the rule's own params
            // untouched.
            Map<RuleKey, Object> resolved = new HashMap<>();
            for (Map.Entry<RuleKey, Object> param : this.params.entrySet()) {
                Object argument = param.getValue();
                resolved.put(param.getKey(), argument instanceof Transformer
                        ? ((Transformer<FieldContainer, Object>) argument).apply(container) : argument);
            }
            // ALLOW_EMPTY is taken out before the string checks, since LengthRule reports any key
            // besides its four as an unknown argument.
            Object allowEmpty = resolved.remove(RuleKey.ALLOW_EMPTY);
            // In any other case the value is wrapped as one target, so a null value is still
            // checked once.
            List<?> targets = this.sources.contains(Operand.T) && value instanceof List ? (List<?>) value : Collections.singletonList(value);
            Validation validation = new Validation();
            for (Object target : targets) {
                // Only an explicit false triggers the empty check; an absent or true ALLOW_EMPTY
                // skips it, and an empty target that fails gets no further checks.
                if (Boolean.FALSE.equals(allowEmpty) && ObjectUtils.isEmptyValue(target)) {
                    validation.addError(fieldName, new HashMap<>(resolved), RuleKey.ALLOW_EMPTY);
                } else if (target instanceof AbstractMessage) {
                    // A nested message contributes the errors of its own check.
                    validation.merge(((AbstractMessage) target).check());
                } else if (target instanceof List || target instanceof Map) {
                    int size = target instanceof List ? ((List<?>) target).size() : ((Map<?, ?>) target).size();
                    // A size limit whose string form is null adds no error; a three-element list
                    // with MAX_LENGTH 2 fails 3 > 2 and adds a MAX_LENGTH error.
                    validation.merge(NumberRules.checkEqual(fieldName, size, resolved.get(RuleKey.LENGTH), RuleKey.LENGTH));
                    validation.merge(NumberRules.checkAtLeast(fieldName, size, resolved.get(RuleKey.MIN_LENGTH), RuleKey.MIN_LENGTH));
                    validation.merge(NumberRules.checkAtMost(fieldName, size, resolved.get(RuleKey.MAX_LENGTH), RuleKey.MAX_LENGTH));
                } else if (this.type == ValueType.STRING && target != null) {
                    // Only STRING rules check length and format, here with the resolved parameters
                    // as the descriptor.
                    validation.merge(new LengthRule(fieldName).validateLength(resolved, fieldName, target));
                }
            }
            return validation;
        }

        public static class Builder {
            public ValueType type;
            public final List<RuleBuilder.Operand> sources = new ArrayList<>();
            public final Map<RuleKey, Object> params = new HashMap<>();

            public Builder() {
            }

            public static ValueType getType(Rule.Builder builder) {
                return builder.type;
            }

            public static List<RuleBuilder.Operand> getSources(Rule.Builder builder) {
                return builder.sources;
            }

            public static Map<RuleKey, Object> getParams(Rule.Builder builder) {
                return builder.params;
            }

            public RuleBuilder.Rule.Builder addSource(RuleBuilder.Operand source) {
                // Duplicates are kept, but validate only asks whether T is present.
                this.sources.add(source);
                return this;
            }

            public RuleBuilder.Rule.Builder addParam(RuleKey name, Object value) {
                // Adding the same key again replaces the earlier value; a Transformer value is
                // evaluated at validation time.
                this.params.put(name, value);
                return this;
            }

            public RuleBuilder.Rule build() {
                return new RuleBuilder.Rule(this);
            }

            public RuleBuilder.Rule.Builder setType(ValueType type) {
                this.type = type;
                return this;
            }
        }
    }

    /**
     * Only T changes behaviour in Rule.validate, by checking list elements one by one.
     */
    public static enum Operand {
        T,
        THIS;

        private Operand() {
        }
    }

    /**
     * Of these, only STRING selects extra checks in Rule.validate; the others behave like OBJECT
     * there.
     */
    public static enum ValueType {
        OBJECT,
        ARRAY,
        MAP,
        DOUBLE,
        INT,
        STRING;

        private ValueType() {
        }
    }
}
