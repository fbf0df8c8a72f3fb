package app.threeds.challenge;

public final class ResourceIds {
    /**
     * Resource identifier, assigned once when the class loads.
     */
    public static final int layoutId;

    static {
        layoutId = 2131558400;
    }
}
