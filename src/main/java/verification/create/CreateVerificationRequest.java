/*
 * Immutable request body with five fields for creating a verification. The constructor rejects
 * null for four of them, while deviceProfile may be null. equals, hashCode and toString all cover
 * the five fields, so two requests with equal fields are interchangeable as map keys.
 */
package verification.create;

import kotlin.jvm.internal.Intrinsics;

import app.googlepay.DeviceInfoRequest;
import app.buyer.verification.VerificationToken;
import app.buyer.verification.model.PaymentDetails;

public final class CreateVerificationRequest {
    public final String clientId;
    public final VerificationToken.UnitToken universalToken;
    public final String paymentSource;
    public final PaymentDetails verificationDetails;
    public final DeviceInfoRequest deviceProfile;

    public CreateVerificationRequest(String client_id, VerificationToken.UnitToken universal_token, String payment_source, PaymentDetails verification_details, DeviceInfoRequest deviceProfile) {
        Intrinsics.checkParameterIsNotNull(client_id, "client_id");
        Intrinsics.checkParameterIsNotNull(universal_token, "universal_token");
        Intrinsics.checkParameterIsNotNull(payment_source, "payment_source");
        Intrinsics.checkParameterIsNotNull(verification_details, "verification_details");
        this.clientId = client_id;
        this.universalToken = universal_token;
        this.paymentSource = payment_source;
        this.verificationDetails = verification_details;
        // No null check here, so equals, hashCode and toString must all tolerate a missing device
        // profile.
        this.deviceProfile = deviceProfile;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CreateVerificationRequest)) {
                return false;
            }
            CreateVerificationRequest createVerificationRequest = (CreateVerificationRequest) obj;
            // Fields are compared in declaration order and the check stops at the first mismatch.
            // Intrinsics.areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(this.clientId, createVerificationRequest.clientId) || !Intrinsics.areEqual(this.universalToken, createVerificationRequest.universalToken) || !Intrinsics.areEqual(this.paymentSource, createVerificationRequest.paymentSource) || !Intrinsics.areEqual(this.verificationDetails, createVerificationRequest.verificationDetails) || !Intrinsics.areEqual(this.deviceProfile, createVerificationRequest.deviceProfile)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String clientId = this.clientId;
        // Computes ((((c*31+t)*31+s)*31+d)*31+p), with 0 for a null field. For example, if only
        // clientId hashes to 1 and all other fields to 0, the result is 31^4 = 923521.
        int clientIdHash = (clientId != null ? clientId.hashCode() : 0) * 31;
        VerificationToken.UnitToken unitToken = this.universalToken;
        int tokenHash = (clientIdHash + (unitToken != null ? unitToken.hashCode() : 0)) * 31;
        String paymentSource = this.paymentSource;
        int sourceHash = (tokenHash + (paymentSource != null ? paymentSource.hashCode() : 0)) * 31;
        PaymentDetails details = this.verificationDetails;
        int detailsHash = (sourceHash + (details != null ? details.hashCode() : 0)) * 31;
        DeviceInfoRequest profile = this.deviceProfile;
        return detailsHash + (profile != null ? profile.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // Uses the snake_case field labels, not the Java field names.
        return "CreateVerificationRequest(client_id=" + this.clientId + ", universal_token=" + this.universalToken + ", payment_source=" + this.paymentSource + ", verification_details=" + this.verificationDetails + ", device_profile=" + this.deviceProfile + ")";
    }
}
