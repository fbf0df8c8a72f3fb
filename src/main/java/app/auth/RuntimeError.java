/*
 * Holds an error code and message for JSON mapping, and registers the validation specs that read,
 * write and format those two fields when the class loads. The static block builds one RuleBuilder
 * per field. Its validator reads the field through the getter, its cross validator casts the
 * incoming value to String and writes it through the setter, and its formatter casts values to
 * String. getFieldSpecs returns that shared map. fromMap creates an empty instance and hands it,
 * with the map, to a fresh JsonMapper.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.JsonMapper;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.HashMap;
import java.util.Map;

public class RuntimeError extends AbstractMessage implements FieldContainer {
    /**
     * One static map is shared by every instance and handed out by getFieldSpecs, so any change to
     * it affects all RuntimeError objects.
     */
    public static final Map<String, RuleBuilder<FieldContainer>> rules = new HashMap<>();

    // Each field accepts either a string of at least one character or an object.
    static {
        // SPECS is copied in first, so the "errorCode" and "errorMessage" entries put later
        // replace any entries with the same keys.
        rules.putAll(SPECS);

        {
            RuleBuilder<FieldContainer> spec = new RuleBuilder<>();
            spec.setValidator(new Transformer<FieldContainer, Object>() {
                @Override
                public Object apply(FieldContainer fields) {
                    // Any container that is not a RuntimeError yields null, so this reader has no
                    // effect on other FieldContainer types.
                    return (fields instanceof RuntimeError)? ((RuntimeError) fields).getErrorCode() : null;
                }
            });
            spec.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
                @Override
                public RuleBuilder.Outcome apply(FieldContainer fields, Object obj) {
                    // The outcome starts as NOT_APPLICABLE, drops to FAILURE once the container
                    // type matches, and becomes SUCCESS only after the setter has run. For
                    // example, a RuntimeError given "E42" ends with SUCCESS and errorCode set,
                    // while a non-RuntimeError container is left untouched.
                    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                    if (fields instanceof RuntimeError) {
                        result = RuleBuilder.Outcome.FAILURE;
                        String s = ObjectUtils.castTo(String.class, obj);
                        if (s != null) {
                            ((RuntimeError) fields).setErrorCode(s);
                            result = RuleBuilder.Outcome.SUCCESS;
                        }
                    }
                    return result;
                }
            });
            spec.setFormatter(new Transformer<Object, Object>() {
                @Override
                public Object apply(Object obj) {
                    // Formatting uses the same String cast as the cross validator, so a value that
                    // cast rejects formats as whatever castTo returns for it.
                    return ObjectUtils.castTo(String.class, obj);
                }
            });
            spec.allowNull();
            spec.setMessageSource(ValueType.OTHER);

            {
                RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
                builder.setType(RuleBuilder.ValueType.STRING);
                builder.addSource(RuleBuilder.Operand.T);
                builder.addParam(RuleKey.MIN_LENGTH, 1);
                spec.addRule(builder.build());
            }

            {
                RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
                builder.setType(RuleBuilder.ValueType.OBJECT);
                builder.addSource(RuleBuilder.Operand.THIS);
                spec.addRule(builder.build());
            }

            // This is keyed by the field name. The put runs after putAll, so this spec is the one
            // getFieldSpecs exposes for errorCode.
            rules.put("errorCode", spec);
        }

        {
            RuleBuilder<FieldContainer> spec = new RuleBuilder<>();
            spec.setValidator(new Transformer<FieldContainer, Object>() {
                @Override
                public Object apply(FieldContainer fields) {
                    return (fields instanceof RuntimeError)? ((RuntimeError) fields).getErrorMessage() : null;
                }
            });
            spec.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
                @Override
                public RuleBuilder.Outcome apply(FieldContainer fields, Object obj) {
                    // Same outcome sequence as errorCode; only the getter and setter differ.
                    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                    if (fields instanceof RuntimeError) {
                        result = RuleBuilder.Outcome.FAILURE;
                        String s = ObjectUtils.castTo(String.class, obj);
                        if (s != null) {
                            ((RuntimeError) fields).setErrorMessage(s);
                            result = RuleBuilder.Outcome.SUCCESS;
                        }
                    }
                    return result;
                }
            });
            spec.setFormatter(new Transformer<Object, Object>() {
                @Override
                public Object apply(Object obj) {
                    return ObjectUtils.castTo(String.class, obj);
                }
            });
            spec.allowNull();
            spec.setMessageSource(ValueType.OTHER);

            {
                RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
                builder.setType(RuleBuilder.ValueType.STRING);
                builder.addSource(RuleBuilder.Operand.T);
                builder.addParam(RuleKey.MIN_LENGTH, 1);
                spec.addRule(builder.build());
            }

            {
                RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
                builder.setType(RuleBuilder.ValueType.OBJECT);
                builder.addSource(RuleBuilder.Operand.THIS);
                spec.addRule(builder.build());
            }

            rules.put("errorMessage", spec);
        }
    }

    /**
     * Both fields are public, so direct assignment skips the nullIfEmpty step that the setters
     * apply.
     */
    public String errorCode;
    public String errorMessage;

    public static RuntimeError fromMap(Map<String, Object> data) {
        RuntimeError instance = new RuntimeError();
        // A new mapper is built on every call. The map is passed twice, once in each of the last
        // two argument positions.
        new JsonMapper().applyValues(instance, data, data);
        return instance;
    }

    @Override
    public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
        // The static map itself is returned, not a copy.
        return rules;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String value) {
        // The cross validator writes through this setter, so values arriving from a map are stored
        // as the result of ObjectUtils.nullIfEmpty rather than as the raw string.
        this.errorCode = ObjectUtils.nullIfEmpty(value);
    }

    public void setErrorMessage(String value) {
        // Applies the same nullIfEmpty step as setErrorCode, this time to the message.
        this.errorMessage = ObjectUtils.nullIfEmpty(value);
    }
}
