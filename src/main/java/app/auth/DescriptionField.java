package app.auth;

import app.json.Strings;
import app.json.ValueHolder;

public final class DescriptionField extends ValueHolder<String> {
	/**
	 * Stores the raw source and keeps its string form as the value.
	 *
	 * @param source the raw value
	 */
	@Override
	public void setFallback(final Object source) {
		super.setFallback(source);
		// The value is set after the fallback, so it tracks the most recent source.
		setValue(Strings.toStringOrNull(source));
	}
}
