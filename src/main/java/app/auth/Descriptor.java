/*
 * Carries four optional fields of a message and a static table of per-field rule builders that a
 * validation framework reads through getFieldSpecs. Each builder pairs a reader that fetches the
 * field from a container, a writer that casts an incoming value and stores it through the setter,
 * a formatter that casts raw input, and the rules that check the value. The table is built once at
 * class load from the inherited SPECS plus one entry per field, and every instance shares it.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import app.json.ValueTypeSet;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

public final class Descriptor extends AbstractMessage implements FieldContainer {
    /**
     * Keyed by field name; because it is static, every Descriptor returns this same map from
     * getFieldSpecs.
     */
    public static final Map<String, RuleBuilder<FieldContainer>> handlers = new HashMap<>();
    public Boolean criticalityIndicator;
    public Object data;
    public String id;
    public String name;

    @Override
    public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
        return handlers;
    }

    public Boolean getCriticalityIndicator() {
        return criticalityIndicator;
    }

    public Object getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCriticalityIndicator(Boolean value) {
        // Each setter stores what ObjectUtils.nullIfEmpty returns for the argument, not the
        // argument directly; the cross-validators below write only through these setters.
        this.criticalityIndicator = ObjectUtils.nullIfEmpty(value);
    }

    public void setData(Object value) {
        this.data = ObjectUtils.nullIfEmpty(value);
    }

    public void setId(String value) {
        this.id = ObjectUtils.nullIfEmpty(value);
    }

    public void setName(String value) {
        this.name = ObjectUtils.nullIfEmpty(value);
    }

    static {
        // Inherited entries go in first so that the puts below replace any entry with the same
        // field name.
        handlers.putAll(SPECS);
        RuleBuilder<FieldContainer> builder;
        RuleBuilder.ValueType vt_string = RuleBuilder.ValueType.STRING;
        RuleBuilder.ValueType vt_object = RuleBuilder.ValueType.OBJECT;
        RuleBuilder.Operand keyThis = RuleBuilder.Operand.THIS;
        RuleBuilder.Operand keyT = RuleBuilder.Operand.T;
        ValueType typeRaw = ValueType.RAW;
        ValueType typeString = ValueType.OTHER;

        // criticalityIndicator.
        builder = new RuleBuilder<>();
        // The reader yields the field for a Descriptor and null for any other container type.
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof Descriptor ? ((Descriptor) arg1).getCriticalityIndicator() : null;
            }
        });
        // Writer outcomes are NOT_APPLICABLE when the container is not a Descriptor, FAILURE when
        // ObjectUtils.castTo returns null for the value, and otherwise SUCCESS after storing it; a
        // FAILURE leaves the field untouched because the setter is never reached.
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof Descriptor) {
                    result = RuleBuilder.Outcome.FAILURE;
                    Boolean fv = ObjectUtils.castTo(Boolean.class, arg2);
                    if (fv != null) {
                        ((Descriptor) arg1).setCriticalityIndicator(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        // The formatter applies the same cast without storing anything, turning raw input into the
        // field's type or null.
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                return ObjectUtils.castTo(Boolean.class, arg1);
            }
        });
        // This is set on each of the four builders.
        builder.allowNull();
        builder.setMessageSource(ValueTypeSet.BOOLEAN);
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        handlers.put("criticalityIndicator", builder);

        // data.
        builder = new RuleBuilder<>();
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof Descriptor ? ((Descriptor) arg1).getData() : null;
            }
        });
        // Casting to Object rejects only what castTo maps to null, so the data writer accepts any
        // other value and stores it, apart from the nullIfEmpty step in the setter.
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof Descriptor) {
                    result = RuleBuilder.Outcome.FAILURE;
                    Object fv = ObjectUtils.castTo(Object.class, arg2);
                    if (fv != null) {
                        ((Descriptor) arg1).setData(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                return ObjectUtils.castTo(Object.class, arg1);
            }
        });
        builder.allowNull();
        // data is reported with ValueType.RAW, while id and name use typeString (ValueType.OTHER)
        // and criticalityIndicator uses ValueTypeSet.BOOLEAN.
        builder.setMessageSource(typeRaw);
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        handlers.put("data", builder);

        // id.
        builder = new RuleBuilder<>();
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof Descriptor ? ((Descriptor) arg1).getId() : null;
            }
        });
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof Descriptor) {
                    result = RuleBuilder.Outcome.FAILURE;
                    // This follows the same writer pattern with String as the cast target; input
                    // that castTo cannot turn into a String gives FAILURE and leaves id unchanged.
                    String fv = ObjectUtils.castTo(String.class, arg2);
                    if (fv != null) {
                        ((Descriptor) arg1).setId(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                return ObjectUtils.castTo(String.class, arg1);
            }
        });
        builder.allowNull();
        builder.setMessageSource(typeString);
        // id gets two rules: first an object rule on THIS whose ALLOW_EMPTY parameter is computed
        // per container and evaluates to Boolean.FALSE, then a string rule on the keyT operand.
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
                    @Override
                    public Boolean apply(FieldContainer arg1) {
                        Descriptor target = (Descriptor)arg1;
                        return Boolean.FALSE;
                    }
                })
                .build());
        // With these bounds an empty id falls below MIN_LENGTH 1 and a 65-character id exceeds
        // MAX_LENGTH 64.
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_string)
                .addSource(keyT)
                .addParam(RuleKey.MAX_LENGTH, 64)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        handlers.put("id", builder);

        // name.
        builder = new RuleBuilder<>();
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof Descriptor ? ((Descriptor) arg1).getName() : null;
            }
        });
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof Descriptor) {
                    result = RuleBuilder.Outcome.FAILURE;
                    String fv = ObjectUtils.castTo(String.class, arg2);
                    if (fv != null) {
                        ((Descriptor) arg1).setName(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                return ObjectUtils.castTo(String.class, arg1);
            }
        });
        builder.allowNull();
        builder.setMessageSource(typeString);
        // name carries the same length bounds as id but lists the string rule before the object
        // rule, and its object rule has no ALLOW_EMPTY parameter.
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_string)
                .addSource(keyT)
                .addParam(RuleKey.MAX_LENGTH, 64)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        // The map key matches the Java field name, as with the other three entries in this table.
        handlers.put("name", builder);
    }
}
