/*
 * Registers the known message versions as shared instances at class load, with "2.1.0" also
 * exposed as DEFAULT, and parse maps a value back to its registered instance.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class MessageVersion extends NamedType<MessageVersion>
{
    public static final Map<String, MessageVersion> registry = new HashMap<>();
    public static final MessageVersion DEFAULT;

    public MessageVersion(String value, boolean checkRange)
    {
        super(value, registry, checkRange);

        if (checkRange)
        {
            registry.put(value, this);
        }
    }

    // Unknown values yield an unregistered instance.
    public static MessageVersion parse(Object value)
    {
        // Lookup is by exact key, so "2.1" or " 2.1.0" is not found and yields a fresh
        // unregistered instance rather than DEFAULT.
        return value == null || registry.containsKey(value)
            ? registry.get(value)
            : new MessageVersion(Strings.toStringOrNull(value), false);
    }

    static
    {
        new MessageVersion("2.0.0", true);
        DEFAULT = new MessageVersion("2.1.0", true);
        new MessageVersion("2.2.0", true);
    }
}
