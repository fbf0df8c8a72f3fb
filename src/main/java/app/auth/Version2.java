package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class Version2 extends NamedType<Version2>
{
    public static final Map<String, Version2> registry = new HashMap<>();
    public static final Version2 DEFAULT;

    public Version2(String value, boolean checkRange)
    {
        super(value, registry, checkRange);

        if (checkRange)
        {
            registry.put(value, this);
        }
    }

    // Unknown values yield an unregistered instance.
    public static Version2 parse(Object value)
    {
        // Exact string match: "2.1" is not "2.1.0" and parses as unregistered.
        return value == null || registry.containsKey(value)
            ? registry.get(value)
            : new Version2(Strings.toStringOrNull(value), false);
    }

    static
    {
        new Version2("2.0.0", true);
        // DEFAULT is "2.1.0", not the highest registered version, "2.2.0".
        DEFAULT = new Version2("2.1.0", true);
        new Version2("2.2.0", true);
    }
}
