/*
 * Holds one layout resource id, assigned once when the class loads.
 */
package ui.ids;

public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131492938;
    }
}
