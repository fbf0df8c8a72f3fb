package app.auth;

import app.json.Strings;
import app.json.ValueHolder;

public final class CommentField extends ValueHolder<String> {
	/**
	 * Stores the raw source and keeps its string form as the value.
	 *
	 * @param source the raw value
	 */
	@Override
	public void setFallback(final Object source) {
		super.setFallback(source);
		// This runs after the superclass stores the raw source. The value holds only its string
		// form.
		setValue(Strings.toStringOrNull(source));
	}
}
