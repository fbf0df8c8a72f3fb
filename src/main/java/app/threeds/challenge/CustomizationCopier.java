package app.threeds.challenge;

import app.threeds.challenge.customization.BackgroundButtonCustomization;
import app.threeds.challenge.customization.BackgroundLabelCustomization;
import app.threeds.challenge.customization.BackgroundTextBoxCustomization;

/**
 * Helper class to copy UI customization instances.
 */
public final class CustomizationCopier {

    /**
     * Requires a non-null origin. Every sub-customization is copied, so edits to the result never
     * reach the original.
     */
    public static n.a.a.a.n.g_2 copyUiCustomization(n.a.a.a.n.g_2 origin) {
        n.a.a.a.n.g_2 result = new n.a.a.a.n.g_2();
        n.a.a.a.n.d_2 origLabel = origin.b();
        if (origLabel != null) {
            result.g(copyLabelCustomization(origLabel));
        }
        n.a.a.a.n.e_2 origTextBox = origin.c();
        if (origTextBox != null) {
            result.h(copyTextFieldCustomization(origTextBox));
        }
        // All button types are visited; only those with a customization get a copy.
        for (n.a.a.a.n.b_2 type : n.a.a.a.n.b_2.values()) { // iterate over all possible button types
            n.a.a.a.n.a_2 buttonCustomization = origin.a(type);
            if (buttonCustomization != null) {
                result.f(copyButtonCustomization(buttonCustomization), type);
            }
        }
        n.a.a.a.n.f_2 origToolbar = origin.e();
        if (origToolbar != null) {
            result.j(copyToolbarCustomization(origToolbar));
        }

        if (origin.d() != null) {
            // themeResId is an Integer, so sharing the reference is enough.
            result.i(origin.d());
        }

        return result;
    }

    /**
     * Copies by serializing and parsing back. The type token follows the origin's runtime class,
     * so a BackgroundButtonCustomization is rebuilt as one and UiCustomizer's instanceof checks
     * still match.
     */
    public static n.a.a.a.n.a_2 copyButtonCustomization(n.a.a.a.n.a_2 origin) {
        c.d.d.f_2 gson = new c.d.d.f_2();
        return (n.a.a.a.n.a_2) gson.k(gson.s(origin),
                (origin instanceof BackgroundButtonCustomization ? new ChallengeTypeToken2() : new AuthTypeToken()).e());
    }

    public static n.a.a.a.n.f_2 copyToolbarCustomization(n.a.a.a.n.f_2 origin) {
        c.d.d.f_2 gson = new c.d.d.f_2();
        return (n.a.a.a.n.f_2) gson.k(gson.s(origin), new ErrorTypeToken2().e());
    }

    /**
     * Same round-trip copy, keeping BackgroundTextBoxCustomization as its own type.
     */
    public static n.a.a.a.n.e_2 copyTextFieldCustomization(n.a.a.a.n.e_2 origin) {
        c.d.d.f_2 gson = new c.d.d.f_2();
        return (n.a.a.a.n.e_2) gson.k(gson.s(origin),
                (origin instanceof BackgroundTextBoxCustomization ? new ChallengeTypeToken() : new ResponseTypeToken()).e());
    }

    /**
     * Same round-trip copy, keeping BackgroundLabelCustomization as its own type.
     */
    public static n.a.a.a.n.d_2 copyLabelCustomization(n.a.a.a.n.d_2 origin) {
        c.d.d.f_2 gson = new c.d.d.f_2();
        return (n.a.a.a.n.d_2) gson.k(gson.s(origin),
                (origin instanceof BackgroundLabelCustomization ? new ResultTypeToken() : new ValidationResultTypeToken()).e());
    }

}
