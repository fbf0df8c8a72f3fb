package app.auth;

import app.json.Strings;
import app.json.ValueHolder;
import c.g.a.l0.validation.Validation.TypedValidation;
import c.g.a.l0.validation.keyed.KeyedRule;
import c.g.a.l0.validation.keyed.LengthRule;
import c.g.a.l0.validation.rules.RuleKey;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class UrlField extends ValueHolder<URL> {
	/**
	 * Stores the raw source and keeps the parsed URL as the value, or null if it is not valid.
	 *
	 * @param source the raw value
	 */
	@Override
	public void setFallback(final Object source) {
		// Validation runs with no field name or params. Its errors are dropped, and only a parsed
		// URL is kept.
		super.setFallback(source);
		final TypedValidation<URL> result = validate(null, null);
		setValue(result.hasValue() ? result.getValue() : null);
	}

	/**
	 * Checks the raw source as a URL.
	 *
	 * @param fieldName the field that is being validated
	 * @param params    any special parameters that control the behaviour
	 * @return the validation errors and the parsed value if applicable
	 */
	public TypedValidation<URL> validate(final String fieldName, final Map<RuleKey, Object> params) {
		final TypedValidation<URL> result = new TypedValidation<URL>();
		final Object source = getFallback();

		// A URL object is taken as it is, with no length check.
		if (source instanceof URL) {
			result.setValue((URL) source);
		} else {
			final String text = Strings.toStringOrNull(source);

			// Null or empty text gives an ALLOW_EMPTY error and no value.
			if (Strings.isEmpty(text)) {
				result.addError(fieldName, params, RuleKey.ALLOW_EMPTY);
			} else {
				// Only the length keys reach the length rule. A length error does not stop the
				// parse below, so a long but well-formed URL still gets a value.
				result.mergeWithParams(new LengthRule(fieldName).validateLength(
					KeyedRule.filterKeys(params, LengthRule.LENGTH_KEYS), fieldName, text), params);

				try {
					// Text with no scheme, or with one java.net.URL does not know, throws here and
					// is reported as FORMAT.
					result.setValue(new URL(text));
				} catch (final MalformedURLException ignored) {
					result.addError(fieldName, params, RuleKey.FORMAT);
				}
			}
		}

		return result;
	}
}
