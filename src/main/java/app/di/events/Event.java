/*
 * Flattens a CardFlowEvent and the logger's context into final fields, which the shared Gson
 * adapter serialises. JsonFactory's naming policy turns each field name into snake case, so
 * sessionId is sent as "session_id" and titleRes as "title_res".
 */
package app.di.events;

import app.events.CardFlowEvent;

/** The JSON data of one logged event: what the event tells, and where and for whom it happened. */
public final class Event {
    public final String name;
    public final String type;
    public final String title;
    public final String description;
    public final String label;
    public final String subtype;
    public final int titleRes;
    public final String iconName;
    public final String subtitle;
    public final String tag;
    public final String hint;
    public final String footer;
    public final int level;
    public final int position;
    public final boolean enabled;
    public final String detail;
    /**
     * This is the event's own time. EventLogger.log adds a separate send time, in microseconds, to
     * the wrapper.
     */
    public final long timestamp;
    public final String sessionId;
    public final String deviceId;
    public final String appPackage;
    /**
     * This is a language tag, such as "en-US", not a Locale object.
     */
    public final String locale;
    /**
     * Width and height in dp joined by "x": 411 and 891 give "411x891".
     */
    public final String screen;
    /**
     * Null until the logger's setThemeAttributes is called or a saved value is restored.
     */
    public final String themeAttributes;

    /**
     * The event's values are read once, through its getters, here. The last six arguments come
     * from EventLogger at log time.
     */
    public Event(CardFlowEvent event, String sessionId, String deviceId, String appPackage, String locale, String screen,
            String themeAttributes) {
        name = event.describeName();
        type = event.getType();
        title = event.getTitle();
        description = event.getDescription();
        label = event.getLabel();
        subtype = event.getSubtype();
        titleRes = event.getTitleRes();
        iconName = event.getIconName();
        subtitle = event.getSubtitle();
        tag = event.getTag();
        hint = event.getHint();
        footer = event.getFooter();
        level = event.getLevel();
        position = event.getPosition();
        enabled = event.isEnabled();
        detail = event.getDetail();
        timestamp = event.getTimestamp();
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.appPackage = appPackage;
        this.locale = locale;
        this.screen = screen;
        this.themeAttributes = themeAttributes;
    }
}
