/*
 * Registers the recognised error code strings as shared instances at class load, with "403" also
 * exposed as DEFAULT. parse is lenient and wraps unknown values in an unregistered instance, while
 * fromName is strict and only returns registered ones.
 */
package app.auth;

import app.json.Strings;
import app.json.ValidatedNamedType;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCode extends ValidatedNamedType<ErrorCode>
{
    /**
     * Declared before the static block so that it is already initialized when the constructors
     * there put into it.
     */
    public static final Map<String, ErrorCode> registry = new HashMap<>();
    public static final ErrorCode DEFAULT;

    public ErrorCode(String value, boolean checkRange)
    {
        super(value, registry, checkRange);

        if (checkRange)
        {
            registry.put(value, this);
        }
    }

    // Unknown values yield an unregistered instance.
    public static ErrorCode parse(Object value)
    {
        return value == null || registry.containsKey(value)
            ? registry.get(value)
            : new ErrorCode(Strings.toStringOrNull(value), false);
    }

    static
    {
        new ErrorCode("101", true);
        new ErrorCode("102", true);
        new ErrorCode("201", true);
        new ErrorCode("202", true);
        new ErrorCode("203", true);
        new ErrorCode("204", true);
        new ErrorCode("301", true);
        new ErrorCode("302", true);
        new ErrorCode("303", true);
        new ErrorCode("304", true);
        new ErrorCode("305", true);
        new ErrorCode("306", true);
        new ErrorCode("307", true);
        new ErrorCode("401", true);
        new ErrorCode("402", true);
        DEFAULT = new ErrorCode("403", true);
        new ErrorCode("404", true);
        new ErrorCode("405", true);
        new ErrorCode("4004", true);
        new ErrorCode("10000", true);
    }

    /**
     * Throws IllegalArgumentException for any name not in the registry; for example "999" throws
     * while "404" returns the shared instance. Unlike parse, it never creates a new instance.
     */
    public static ErrorCode fromName(String value)
    {
        if (!registry.containsKey(value))
            throw new IllegalArgumentException("value is not a valid ErrorCode value.");
        return registry.get(value);
    }
}
