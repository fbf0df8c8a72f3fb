/*
 * Body posted by GooglePayNonceService.createGooglePayNonce: a client id, the Google Pay data and
 * a device info snapshot, each required non-null. Equality and hash are deep because they delegate
 * to the nested request types, so two requests built from field-equal parts match.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayNonceRequest {
    public final String client_id;
    public final GooglePayDataRequest googlepay_data;
    /**
     * Holds the DeviceInfoRequest snapshot, which is hashed and compared through that class's full
     * nineteen-field methods.
     */
    public final DeviceInfoRequest s;

    public GooglePayNonceRequest(String client_id, GooglePayDataRequest googlepay_data, DeviceInfoRequest s) {
        Intrinsics.checkParameterIsNotNull(client_id, "client_id");
        Intrinsics.checkParameterIsNotNull(googlepay_data, "googlepay_data");
        Intrinsics.checkParameterIsNotNull(s, "s");
        this.client_id = client_id;
        this.googlepay_data = googlepay_data;
        this.s = s;
    }

    @Override // java.lang.Object
    public String toString() {
        return "CreateGooglePayNonceRequest(client_id=" + this.client_id + ", googlepay_data=" + this.googlepay_data + ", s=" + this.s + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.client_id;
        int hashCode = 0;
        // Computes (hash(client_id)*31 + hash(googlepay_data))*31 + hash(s), with each null
        // counting as 0; the nested hashes come from the two request classes.
        int hashCode2 = (str != null ? str.hashCode() : 0) * 31;
        GooglePayDataRequest googlePayDataRequest = this.googlepay_data;
        int hashCode3 = (hashCode2 + (googlePayDataRequest != null ? googlePayDataRequest.hashCode() : 0)) * 31;
        DeviceInfoRequest deviceInfoRequest = this.s;
        if (deviceInfoRequest != null) {
            hashCode = deviceInfoRequest.hashCode();
        }
        return hashCode3 + hashCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GooglePayNonceRequest) {
                GooglePayNonceRequest googlePayNonceRequest = (GooglePayNonceRequest) other;
                // Fields are compared in declaration order, and && stops at the first mismatch, so
                // the device info comparison runs last.
                if (Intrinsics.areEqual(this.client_id, googlePayNonceRequest.client_id) && Intrinsics.areEqual(this.googlepay_data, googlePayNonceRequest.googlepay_data) && Intrinsics.areEqual(this.s, googlePayNonceRequest.s)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
