/*
 * Holds an interface code and a UI template code, and registers one rule builder per field name in
 * a static map that every instance shares. Each builder wires three callbacks: a reader that takes
 * the current value from an AcsConfig, a writer that casts an incoming value and stores it through
 * the matching setter, and a formatter that turns a raw value into the code type with its
 * fromValue method. getFieldSpecs hands that map to the caller.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueTypeSet;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Operand;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleBuilder.Rule;
import c.g.a.l0.validation.rules.RuleBuilder.ValueType;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ACS interface and ACS UI template fields, with a handler for each field.
 */
public final class AcsConfig extends AbstractMessage implements FieldContainer {
	/**
	 * Static and keyed by field name, so every AcsConfig returns this same map and any change to
	 * it affects all instances.
	 */
	public static final Map<String, RuleBuilder<FieldContainer>> handlers = new HashMap<>();

	static {
		// Copies SPECS first, so the two entries put below win over any entry of the same name.
		handlers.putAll(SPECS);

		final RuleBuilder<FieldContainer> acsInterface = new RuleBuilder<>();
		acsInterface.setValidator(new Transformer<FieldContainer, Object>() {
			@Override
			public Object apply(final FieldContainer source) {
				// Returns null for any other container type, so the reader never throws on a
				// foreign source.
				return source instanceof AcsConfig ? ((AcsConfig) source).getInterfaceCode() : null;
			}
		});
		acsInterface.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
			@Override
			public Outcome apply(final FieldContainer destination, final Object interfaceCode) {
				// Starts as NOT_APPLICABLE, so a destination that is not an AcsConfig is reported
				// as skipped rather than failed; once the type matches, the default becomes
				// FAILURE.
				Outcome result = Outcome.NOT_APPLICABLE;

				if (destination instanceof AcsConfig) {
					result = Outcome.FAILURE;

					final InterfaceCode castValue = ObjectUtils.castTo(InterfaceCode.class, interfaceCode);

					// If castTo returns null, the field is left unchanged and FAILURE is returned;
					// only a successful cast stores the value and reports SUCCESS.
					if (castValue != null) {
						((AcsConfig) destination).setInterfaceCode(castValue);
						result = Outcome.SUCCESS;
					}
				}

				return result;
			}
		});
		acsInterface.setFormatter(new Transformer<Object, Object>() {
			@Override
			public Object apply(final Object source) {
				// Converts the raw value through InterfaceCode.fromValue into the type that the
				// writer's cast expects.
				return InterfaceCode.fromValue(source);
			}
		});
		acsInterface.allowNull();
		acsInterface.setMessageSource(ValueTypeSet.ACS_INTERFACE);
		acsInterface.addRule(new Rule.Builder().setType(ValueType.OBJECT).addSource(Operand.THIS).build());
		handlers.put("acsInterface", acsInterface);

		final RuleBuilder<FieldContainer> acsUiTemplate = new RuleBuilder<>();
		acsUiTemplate.setValidator(new Transformer<FieldContainer, Object>() {
			@Override
			public Object apply(final FieldContainer source) {
				return source instanceof AcsConfig ? ((AcsConfig) source).getTemplateCode() : null;
			}
		});
		acsUiTemplate.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
			@Override
			public Outcome apply(final FieldContainer destination, final Object templateCode) {
				// This follows the same pattern as acsInterface, except the value must cast to
				// AcsUiType.
				Outcome result = Outcome.NOT_APPLICABLE;

				if (destination instanceof AcsConfig) {
					result = Outcome.FAILURE;

					final AcsUiType castValue = ObjectUtils.castTo(AcsUiType.class, templateCode);

					if (castValue != null) {
						((AcsConfig) destination).setTemplateCode(castValue);
						result = Outcome.SUCCESS;
					}
				}

				return result;
			}
		});
		acsUiTemplate.setFormatter(new Transformer<Object, Object>() {
			@Override
			public Object apply(final Object source) {
				return AcsUiType.fromValue(source);
			}
		});
		acsUiTemplate.allowNull();
		acsUiTemplate.setMessageSource(ValueTypeSet.ACS_UI_TEMPLATE);
		acsUiTemplate.addRule(new Rule.Builder().setType(ValueType.OBJECT).addSource(Operand.THIS).build());
		handlers.put("acsUiTemplate", acsUiTemplate);
	}

	/**
	 * Public and mutable; assigning it directly skips the nullIfEmpty step that setInterfaceCode
	 * applies.
	 */
	public InterfaceCode interfaceCode;
	public AcsUiType templateCode;

	@Override
	public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
		// Returns the shared static map itself, not a copy for this instance.
		return handlers;
	}

	public InterfaceCode getInterfaceCode() {
		return interfaceCode;
	}

	public AcsUiType getTemplateCode() {
		return templateCode;
	}

	public void setInterfaceCode(final InterfaceCode source) {
		// Passes the value through ObjectUtils.nullIfEmpty, as setTemplateCode does, so both
		// fields treat input the same way.
		interfaceCode = ObjectUtils.nullIfEmpty(source);
	}

	public void setTemplateCode(final AcsUiType source) {
		templateCode = ObjectUtils.nullIfEmpty(source);
	}
}
