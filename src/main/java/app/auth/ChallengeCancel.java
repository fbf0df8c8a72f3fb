/*
 * Keeps two-digit challengeCancel codes as ChallengeCancel objects. Loading the class registers
 * 01, 03 to 08, and 80 to 99 in codes; 02 is not among them. fromValue returns the registered
 * object for one of these and a new wrapper for anything else.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-digit challengeCancel codes. The known ones register themselves in {@link #codes};
 * other values are wrapped without being registered.
 */
public final class ChallengeCancel extends NamedType<ChallengeCancel> {

  /**
   * Must stay above the static block: fields and static blocks initialise in textual order, so the
   * block would otherwise put into a null map.
   */
  public static final Map<String, ChallengeCancel> codes = new HashMap<>();

  static {
    new ChallengeCancel("01", true);
    new ChallengeCancel("03", true);
    new ChallengeCancel("04", true);
    new ChallengeCancel("05", true);
    new ChallengeCancel("06", true);
    new ChallengeCancel("07", true);
    new ChallengeCancel("08", true);
    new ChallengeCancel("80", true);
    new ChallengeCancel("81", true);
    new ChallengeCancel("82", true);
    new ChallengeCancel("83", true);
    new ChallengeCancel("84", true);
    new ChallengeCancel("85", true);
    new ChallengeCancel("86", true);
    new ChallengeCancel("87", true);
    new ChallengeCancel("88", true);
    new ChallengeCancel("89", true);
    new ChallengeCancel("90", true);
    new ChallengeCancel("91", true);
    new ChallengeCancel("92", true);
    new ChallengeCancel("93", true);
    new ChallengeCancel("94", true);
    new ChallengeCancel("95", true);
    new ChallengeCancel("96", true);
    new ChallengeCancel("97", true);
    new ChallengeCancel("98", true);
    new ChallengeCancel("99", true);
  }

  public ChallengeCancel(String code, boolean register) {
    super(code, codes, register);
    if (register) {
      codes.put(code, this);
    }
  }

  public static ChallengeCancel fromValue(Object value) {
    // The lookup uses the raw Object, so only a String equal to a registered code matches. The
    // Integer 5 or the String "02" gets a new, unregistered wrapper.
    if (value != null && !codes.containsKey(value)) {
      return new ChallengeCancel(Strings.toStringOrNull(value), false);
    }

    // Reached for registered codes and for null. The static block adds no null key, so null
    // normally gives null.
    return codes.get(value);
  }
}
