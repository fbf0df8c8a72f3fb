package ui.ids;

/**
 * Holds two style resource ids, set once when the class loads: titleId is the buyer verification
 * screen's theme, messageId the challenge screen's.
 */
public final class StringIds {
    public static final int titleId;
    public static final int messageId;

    static {
        titleId = 2131821057;
        messageId = 2131821059;
    }
}
