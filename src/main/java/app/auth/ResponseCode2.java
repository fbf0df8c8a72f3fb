package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-digit codes. The known ones register themselves in {@link #codes};
 * other values are wrapped without being registered.
 */
public final class ResponseCode2 extends NamedType<ResponseCode2> {

  /**
   * Known codes by string value, filled when the class loads. Each registered code maps to one
   * shared instance.
   */
  public static final Map<String, ResponseCode2> codes = new HashMap<>();

  static {
    new ResponseCode2("01", true);
    new ResponseCode2("03", true);
    new ResponseCode2("04", true);
    new ResponseCode2("05", true);
    new ResponseCode2("06", true);
    new ResponseCode2("07", true);
    new ResponseCode2("08", true);
    new ResponseCode2("80", true);
    new ResponseCode2("81", true);
    new ResponseCode2("82", true);
    new ResponseCode2("83", true);
    new ResponseCode2("84", true);
    new ResponseCode2("85", true);
    new ResponseCode2("86", true);
    new ResponseCode2("87", true);
    new ResponseCode2("88", true);
    new ResponseCode2("89", true);
    new ResponseCode2("90", true);
    new ResponseCode2("91", true);
    new ResponseCode2("92", true);
    new ResponseCode2("93", true);
    new ResponseCode2("94", true);
    new ResponseCode2("95", true);
    new ResponseCode2("96", true);
    new ResponseCode2("97", true);
    new ResponseCode2("98", true);
    new ResponseCode2("99", true);
  }

  public ResponseCode2(String code, boolean register) {
    super(code, codes, register);
    if (register) {
      codes.put(code, this);
    }
  }

  /**
   * Lookup uses the raw value, so a non-String such as an Integer never matches and is wrapped
   * instead. Each unknown value gets a new unregistered instance on every call.
   */
  public static ResponseCode2 fromValue(Object value) {
    if (value != null && !codes.containsKey(value)) {
      return new ResponseCode2(Strings.toStringOrNull(value), false);
    }

    return codes.get(value);
  }
}
