/*
 * Small lookups over project enums. One method maps a stored value back to its constant, and two
 * others test membership in fixed lists of completed authentication states and of ACS message
 * types.
 */
package app.threeds.challenge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EnumUtils {

  public static final List<AuthStatus> completedStates = new ArrayList<>(Arrays.asList(
      AuthStatus.AUTHENTICATED,
      AuthStatus.NOT_AUTHENTICATED));

  public static final List<MessageType> acsMessageTypes = new ArrayList<>(Arrays.asList(
      MessageType.C_RES,
      MessageType.ERROR)
  );

  public static <E extends Enum<E> & ValueHolder> E findEnumByValue(final Class<E> enumClass, final Object value) {
    E result = null;
    // A linear scan in declaration order that returns the first match, or null when none matches;
    // a constant whose getValue is null throws NullPointerException.
    for (E test : enumClass.getEnumConstants()) {
      if (test.getValue().equals(value)) {
        result = test;
        break;
      }
    }
    return result;
  }

  public static boolean isAcsMessageType(MessageType messageType) {
    return acsMessageTypes.contains(messageType);
  }

  public static boolean isCompletedState(AuthStatus authStatus) {
    return completedStates.contains(authStatus);
  }
}
