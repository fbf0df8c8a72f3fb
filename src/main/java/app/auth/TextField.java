package app.auth;

import app.json.Strings;
import app.json.ValueHolder;

public final class TextField extends ValueHolder<String> {
	public TextField() {
	}

	/**
	 * This sets the value without touching the fallback.
	 */
	public TextField(final String value) {
		setValue(value);
	}

	/**
	 * Stores the raw source and keeps its string form as the value.
	 *
	 * @param source the raw value
	 */
	@Override
	public void setFallback(final Object source) {
		super.setFallback(source);
		setValue(Strings.toStringOrNull(source));
	}
}
