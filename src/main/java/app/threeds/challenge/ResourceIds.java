/*
 * Holds one fixed resource id for the challenge menu, assigned once in a static initializer.
 */
package app.threeds.challenge;

public final class ResourceIds {
    public static final int challenge_menu;

    static {
        challenge_menu = 2131558400;
    }
}
