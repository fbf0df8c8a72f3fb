/*
 * Holds the known content kinds as registered shared instances, two of them also exposed as
 * constants, and maps raw values back to them through parse.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class ContentKind extends NamedType<ContentKind>
{
    public static final Map<String, ContentKind> registry = new HashMap<>();
    /**
     * These are blank finals assigned in the static block, so they point at the same objects
     * stored in registry under "C" and "S".
     */
    public static final ContentKind typeC;
    public static final ContentKind typeS;

    public ContentKind(String value, boolean checkRange)
    {
        super(value, registry, checkRange);

        if (checkRange)
        {
            registry.put(value, this);
        }
    }

    // Unknown values yield an unregistered instance.
    public static ContentKind parse(Object value)
    {
        return value == null || registry.containsKey(value)
            ? registry.get(value)
            : new ContentKind(Strings.toStringOrNull(value), false);
    }

    static {
        typeC = new ContentKind("C", true);
        typeS = new ContentKind("S", true);
        new ContentKind("D", true);
        new ContentKind("A", true);
    }
}
