/*
 * Keeps a fixed set of two-character code values as shared instances in a static registry, which
 * the static block fills at class load; parse returns the shared instance for a registered key and
 * builds a throwaway unregistered instance for anything else.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class CodeSet extends NamedType<CodeSet>
{
    /**
     * This must stay declared above the static block: static initializers run in text order, so
     * the map has to exist before the constructors there put into it.
     */
    public static final Map<String, CodeSet> registry = new HashMap<>();

    public CodeSet(String value, boolean checkRange)
    {
        super(value, registry, checkRange);

        if (checkRange)
        {
            registry.put(value, this);
        }
    }

    // Unknown values yield an unregistered instance.
    public static CodeSet parse(Object value)
    {
        return value == null || registry.containsKey(value)
            ? registry.get(value)
            : new CodeSet(Strings.toStringOrNull(value), false);
    }

    static
    {
        new CodeSet("01", true);
        new CodeSet("02", true);
        new CodeSet("80", true);
        new CodeSet("81", true);
        new CodeSet("82", true);
        new CodeSet("83", true);
        new CodeSet("84", true);
        new CodeSet("85", true);
        new CodeSet("86", true);
        new CodeSet("87", true);
        new CodeSet("88", true);
        new CodeSet("89", true);
        new CodeSet("90", true);
        new CodeSet("91", true);
        new CodeSet("92", true);
        new CodeSet("93", true);
        new CodeSet("94", true);
        new CodeSet("95", true);
        new CodeSet("96", true);
        new CodeSet("97", true);
        new CodeSet("98", true);
        new CodeSet("99", true);
    }
}
