/*
 * Wraps a list of JsonDataEventWrapper entries as one request value, with equality, hash and
 * string form taken from the list.
 */
package app.events;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LogEventsRequest {
  public final List<JsonDataEventWrapper> events;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof LogEventsRequest)) {
        return false;
      } else {
        LogEventsRequest request = (LogEventsRequest)other;
        if (Intrinsics.areEqual(this.events, request.events) == true) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    List<JsonDataEventWrapper> events = this.events;
    return events != null ? events.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "LogEventsRequest(events=" + this.events + ")";
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show in this request and its
   * hashCode.
   */
  public LogEventsRequest(List<JsonDataEventWrapper> events) {
    Intrinsics.checkParameterIsNotNull(events, "events");
    this.events = events;
  }
}
