/*
 * Holds three optional URL-valued settings and the static table of rule builders that validation
 * reads through getFieldSpecs. For each setting, the table entry reads the field from a container,
 * writes a cast UrlField back through the setter, wraps raw input in a new UrlField via
 * setFallback, and applies a single object rule. The table is filled once at class load, starting
 * from the inherited SPECS and then adding one entry per setting.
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
import java.util.HashMap;
import java.util.Map;

public final class LevelSettings extends AbstractMessage implements FieldContainer {
    /**
     * Every instance shares this map, and its keys are "medium", "high" and "extraHigh", not the
     * Java field names mediumLevel, highLevel and extraHighLevel.
     */
    public static final Map<String, RuleBuilder<FieldContainer>> handlers = new HashMap<>();
    public UrlField mediumLevel;
    public UrlField highLevel;
    public UrlField extraHighLevel;

    @Override
    public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
        return handlers;
    }

    public UrlField getExtraHighLevel() {
        return extraHighLevel;
    }

    public UrlField getHighLevel() {
        return highLevel;
    }

    public UrlField getMediumLevel() {
        return mediumLevel;
    }

    public void setExtraHighLevel(UrlField value) {
        // Setters store the result of ObjectUtils.nullIfEmpty on the argument; the writers below
        // go through them rather than assigning fields directly.
        this.extraHighLevel = ObjectUtils.nullIfEmpty(value);
    }

    public void setHighLevel(UrlField value) {
        this.highLevel = ObjectUtils.nullIfEmpty(value);
    }

    public void setMediumLevel(UrlField value) {
        this.mediumLevel = ObjectUtils.nullIfEmpty(value);
    }

    static {
        // Inherited entries are copied first so that the three puts below take precedence for
        // matching keys.
        handlers.putAll(SPECS);
        RuleBuilder<FieldContainer> builder;
        // All three entries share one message type, URL_FIELD, and one rule shape, an object rule
        // on THIS.
        ValueType msgType = ValueTypeSet.URL_FIELD;
        RuleBuilder.Operand keyThis = RuleBuilder.Operand.THIS;
        RuleBuilder.ValueType vt_object = RuleBuilder.ValueType.OBJECT;

        // set the medium level.
        builder = new RuleBuilder<>();
        // The reader returns null when the container is not a LevelSettings.
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof LevelSettings ? ((LevelSettings) arg1).getMediumLevel() : null;
            }
        });
        // Writer outcomes are NOT_APPLICABLE for other container types, FAILURE when castTo yields
        // null, and SUCCESS after setMediumLevel; on FAILURE the existing value is kept.
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof LevelSettings) {
                    result = RuleBuilder.Outcome.FAILURE;
                    UrlField fv = ObjectUtils.castTo(UrlField.class, arg2);
                    if (fv != null) {
                        ((LevelSettings) arg1).setMediumLevel(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        // Unlike the writer, the formatter never casts: it wraps whatever it receives, such as a
        // plain string, as the fallback of a fresh UrlField. It therefore returns a non-null
        // UrlField even for null input.
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                UrlField fv = new UrlField();
                fv.setFallback(arg1);
                return fv;
            }
        });
        builder.allowNull();
        builder.setMessageSource(msgType);
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        // Registered under "medium", which is the key a caller must use for mediumLevel.
        handlers.put("medium", builder);

        // set the high level.
        builder = new RuleBuilder<>();
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof LevelSettings ? ((LevelSettings) arg1).getHighLevel() : null;
            }
        });
        // Same outcome rules as the medium writer, storing through setHighLevel.
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof LevelSettings) {
                    result = RuleBuilder.Outcome.FAILURE;
                    UrlField fv = ObjectUtils.castTo(UrlField.class, arg2);
                    if (fv != null) {
                        ((LevelSettings) arg1).setHighLevel(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        // Each formatter call builds a new UrlField, so formatting the same input twice gives two
        // distinct objects.
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                UrlField fv = new UrlField();
                fv.setFallback(arg1);
                return fv;
            }
        });
        builder.allowNull();
        builder.setMessageSource(msgType);
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        // The key "high" maps to highLevel.
        handlers.put("high", builder);

        // set the extra high level.
        builder = new RuleBuilder<>();
        builder.setValidator(new Transformer<FieldContainer, Object>() {
            @Override
            public Object apply(FieldContainer arg1) {
                return arg1 instanceof LevelSettings ? ((LevelSettings) arg1).getExtraHighLevel() : null;
            }
        });
        // Same pattern again, storing through setExtraHighLevel; the three blocks differ only in
        // getter, setter and key.
        builder.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public RuleBuilder.Outcome apply(FieldContainer arg1, Object arg2) {
                RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
                if (arg1 instanceof LevelSettings) {
                    result = RuleBuilder.Outcome.FAILURE;
                    UrlField fv = ObjectUtils.castTo(UrlField.class, arg2);
                    if (fv != null) {
                        ((LevelSettings) arg1).setExtraHighLevel(fv);
                        result = RuleBuilder.Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        builder.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object arg1) {
                UrlField fv = new UrlField();
                fv.setFallback(arg1);
                return fv;
            }
        });
        builder.allowNull();
        builder.setMessageSource(msgType);
        builder.addRule(new RuleBuilder.Rule.Builder()
                .setType(vt_object)
                .addSource(keyThis)
                .build());
        // The key "extraHigh" maps to extraHighLevel.
        handlers.put("extraHigh", builder);
    }
}
