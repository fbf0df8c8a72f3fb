package c.g.a.l0.validation.rules;

import app.json.FieldContainer;
import app.payments.auth.form.MessageSource;
import app.json.Transformer;
import app.json.TriFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-field configuration: value extractor, optional cross check and formatter, rule list, and
 * null/empty flags. Setters return this for chaining.
 */
public class RuleBuilder<T extends FieldContainer> {
    public String name;
    public Transformer<FieldContainer, Object> validator;
    public TriFunction<FieldContainer, Object, RuleBuilder.Outcome> crossValidator;
    public Transformer<Object, Object> formatter;
    public final List<Rule> rules = new ArrayList<>();
    public boolean allowEmptyFlag;
    public boolean allowNullFlag;
    public MessageSource messageSource;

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

    public MessageSource getMessageSource() {
        return this.messageSource;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Requires setValidator first. Without a validator this throws NullPointerException.
     */
    public Object extractValue(FieldContainer context) {
        return this.validator.apply(context);
    }

    /**
     * Null is returned both when no formatter is set and when the formatter itself returns null.
     */
    public Object format(Object value) {
        return this.formatter != null ? this.formatter.apply(value) : null;
    }

    public boolean isAllowEmpty() {
        return this.allowEmptyFlag;
    }

    public boolean isAllowNull() {
        return this.allowNullFlag;
    }

    public RuleBuilder<T> setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
        return this;
    }

    /**
     * Returns null, not NOT_APPLICABLE, when no cross validator is set. Callers must handle null.
     */
    public RuleBuilder.Outcome crossCheck(FieldContainer context, Object value) {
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

    /**
     * Result a cross validator gives for a value in its context.
     */
    public static enum Outcome {
        SUCCESS,
        FAILURE,
        NOT_APPLICABLE;

        private Outcome() {
        }
    }

    public static class Rule {
        public final List<RuleBuilder.Operand> sources;

        public Rule(Rule.Builder builder) {
            ValueType type = ValueType.OBJECT;
            if (Builder.getType(builder) != null) {
                type = Builder.getType(builder);
            }

            // This is the builder's own list, not a copy. Sources added to the builder after build
            // also appear in the rule.
            this.sources = Builder.getSources(builder);
            Map<RuleKey, Object> params = Builder.getParams(builder);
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
                this.sources.add(source);
                return this;
            }

            /**
             * A second call with the same key replaces the earlier value.
             */
            public RuleBuilder.Rule.Builder addParam(RuleKey name, Object value) {
                this.params.put(name, value);
                return this;
            }

            public RuleBuilder.Rule build() {
                RuleBuilder.Rule rule = new RuleBuilder.Rule(this);
                return rule;
            }

            public RuleBuilder.Rule.Builder setType(ValueType type) {
                this.type = type;
                return this;
            }
        }
    }

    public static enum Operand {
        T,
        THIS;

        private Operand() {
        }
    }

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
