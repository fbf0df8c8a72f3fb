/*
 * Immutable record of one logged entry: a catalog name, a long timestamp in recordedAtUsec and a
 * JSON payload string, with value equality over all three.
 */
package app.events;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class JsonDataEventWrapper {
  public final String catalogName;
  public final long recordedAtUsec;
  public final String jsonData;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof JsonDataEventWrapper)) {
        return false;
      } else {
        JsonDataEventWrapper wrapper = (JsonDataEventWrapper)other;
        if (Intrinsics.areEqual(this.catalogName, wrapper.catalogName) && this.recordedAtUsec == wrapper.recordedAtUsec && Intrinsics.areEqual(this.jsonData, wrapper.jsonData) == true) {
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
    int result = this.catalogName != null ? this.catalogName.hashCode() : 0;
    int prime = 31;
    long recordedAt = this.recordedAtUsec;
    // Folds the long as (int)(v ^ v >>> 32), mixing its high and low halves; v = 5 gives 5 and v =
    // 2^32 + 1 gives 0. The three parts then combine in a multiply-by-31 chain.
    result = (result * prime + (int)(recordedAt ^ recordedAt >>> 32)) * prime + (this.jsonData != null ? this.jsonData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "JsonDataEventWrapper(catalog_name=" + this.catalogName + ", recorded_at_usec=" + this.recordedAtUsec + ", json_data=" + this.jsonData + ")";
  }

  /**
   * catalog_name and json_data must be non-null or the check throws; recorded_at_usec is taken as
   * given.
   */
  public JsonDataEventWrapper(String catalog_name, long recorded_at_usec, String json_data) {
    Intrinsics.checkParameterIsNotNull(catalog_name, "catalog_name");
    Intrinsics.checkParameterIsNotNull(json_data, "json_data");
    this.catalogName = catalog_name;
    this.recordedAtUsec = recorded_at_usec;
    this.jsonData = json_data;
    UUID.randomUUID().toString();
  }
}
