/*
 * Splits a URL string with one anchored regular expression and keeps four parts in public fields:
 * origin, protocol, hostName and pathName. All the work happens in the constructor; if the whole
 * string does not match, the four fields stay null. hasHostOrProtocol then tells whether the
 * string named a scheme or a host.
 */
package app.auth.flow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParser {

    public static final Pattern URL_PATTERN;
    public String origin;
    public String protocol;
    public String hostName;
    public String pathName;

    public UrlParser(String urlToParse) {
        Matcher matcher = URL_PATTERN.matcher(urlToParse);
        // matches() needs the whole string to fit. A trailing "?" with nothing after it fails,
        // because the query group needs at least one character, and all four fields stay null.
        if (matcher.matches()) {
            // group indices follow the declaration order of UrlPart
            matcher.group(UrlParser.UrlPart.HREF.ordinal());
            matcher.group(UrlParser.UrlPart.WITHOUT_HASH.ordinal());
            matcher.group(UrlParser.UrlPart.URL.ordinal());
            this.origin = matcher.group(UrlParser.UrlPart.ORIGIN.ordinal());
            this.protocol = matcher.group(UrlParser.UrlPart.PROTOCOL.ordinal());
            matcher.group(UrlParser.UrlPart.PROTOCOL_SEPARATOR.ordinal());
            matcher.group(UrlParser.UrlPart.CRED_HOST.ordinal());
            matcher.group(UrlParser.UrlPart.CRED.ordinal());
            matcher.group(UrlParser.UrlPart.USER.ordinal());
            matcher.group(UrlParser.UrlPart.PASS.ordinal());
            matcher.group(UrlParser.UrlPart.HOST.ordinal());
            this.hostName = matcher.group(UrlParser.UrlPart.HOST_NAME.ordinal());
            matcher.group(UrlParser.UrlPart.PORT.ordinal());
            this.pathName = matcher.group(UrlParser.UrlPart.PATH_NAME.ordinal());
            matcher.group(UrlParser.UrlPart.SEGMENT1.ordinal());
            matcher.group(UrlParser.UrlPart.SEGMENT2.ordinal());
            matcher.group(UrlParser.UrlPart.SEARCH.ordinal());
            matcher.group(UrlParser.UrlPart.HASH.ordinal());
        }
    }

    public enum UrlPart {
        HREF,
        WITHOUT_HASH,
        URL,
        ORIGIN,
        PROTOCOL,
        PROTOCOL_SEPARATOR,
        CRED_HOST,
        CRED,
        USER,
        PASS,
        HOST,
        HOST_NAME,
        PORT,
        PATH_NAME,
        SEGMENT1,
        SEGMENT2,
        SEARCH,
        HASH
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final String getPathName() {
        return this.pathName;
    }

    public final boolean hasHostOrProtocol() {
        CharSequence hostName = this.hostName;
        if (hostName == null || hostName.length() == 0) {
            CharSequence protocol = this.protocol;
            if (protocol == null || protocol.length() == 0) {
                return false;
            }
        }
        return true;
    }

    static {
        // Group 0 (HREF) is the whole match, and 17 capturing groups follow. With scheme https,
        // user u, password p, host h, port 8080, path /a/b and query q=1, PROTOCOL is "https:"
        // with its colon, HOST_NAME is "h", PATH_NAME is "/a/b" (split into "/a/" and "b") and
        // SEARCH is "?q=1". ORIGIN runs from the scheme through ":8080".
        URL_PATTERN = Pattern.compile("^(((([^:/#?]+:)?(?:(//)((?:(([^:@/#?]+)(?::([^:@/#?]+))?)@)?(([^:/#?\\]\\[]+|\\[[^/\\]@#?]+])(?::([0-9]+))?))?)?)?((/?(?:[^/?#]+/+)*)([^?#]*)))?(\\?[^#]+)?)(#.*)?");
    }
}
