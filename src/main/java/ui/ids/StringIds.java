package ui.ids;

/**
 * Holds two string resource ids, set once when the class loads.
 */
public final class StringIds {
    public static final int titleId;
    public static final int messageId;

    static {
        titleId = 2131821057;
        messageId = 2131821059;
    }
}
