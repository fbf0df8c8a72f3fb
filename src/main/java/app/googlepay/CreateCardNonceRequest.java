/*
 * Immutable request value bundling a client id, optional card data, optional gift card data and a
 * DeviceInfoRequest held in field s, with field-wise equals, hashCode and toString.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class CreateCardNonceRequest {
  public final String client_id;
  public final CardDataRequest card_data;
  public final GiftCardDataRequest giftcard_data;
  public final DeviceInfoRequest s;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof CreateCardNonceRequest)) {
        return false;
      } else {
        CreateCardNonceRequest request = (CreateCardNonceRequest)other;
        if (Intrinsics.areEqual(this.client_id, request.client_id) && Intrinsics.areEqual(this.card_data, request.card_data) && Intrinsics.areEqual(this.giftcard_data, request.giftcard_data) && Intrinsics.areEqual(this.s, request.s) == true) {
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
    String clientId = this.client_id;
    // Multiply-by-31 chain over client_id, card_data, giftcard_data and s. The null guards matter
    // for card_data and giftcard_data, which the constructor lets be null.
    int result = (clientId != null ? clientId.hashCode() : 0) * 31;
    CardDataRequest cardData = this.card_data;
    result = (result + (cardData != null ? cardData.hashCode() : 0)) * 31;
    GiftCardDataRequest giftcardData = this.giftcard_data;
    result = (result + (giftcardData != null ? giftcardData.hashCode() : 0)) * 31;
    DeviceInfoRequest deviceInfo = this.s;
    return result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CreateCardNonceRequest(client_id=" + this.client_id + ", card_data=" + this.card_data + ", giftcard_data=" + this.giftcard_data + ", s=" + this.s + ")";
  }

  /**
   * client_id and s must be non-null or the check throws. card_data and giftcard_data are not
   * checked, so either or both may be null.
   */
  public CreateCardNonceRequest(String client_id, CardDataRequest card_data, GiftCardDataRequest giftcard_data, DeviceInfoRequest s) {
    Intrinsics.checkParameterIsNotNull(client_id, "client_id");
    Intrinsics.checkParameterIsNotNull(s, "s");
    this.client_id = client_id;
    this.card_data = card_data;
    this.giftcard_data = giftcard_data;
    this.s = s;
  }
}
