/*
 * Immutable request body for updating a verification, holding a client id, a token and a list of
 * challenge updates. The constructor rejects null for all three.
 */
package verification.update;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.buyer.verification.model.ChallengeItem;

public final class UpdateVerificationRequest {
    public final String clientId;
    public final String token;
    public final List<ChallengeItem> challengeUpdates;

    /**
     * The list is stored as passed, so later changes to it by the caller show up in this request.
     */
    public UpdateVerificationRequest(String client_id, String token, List<ChallengeItem> challenge_updates) {
        Intrinsics.checkParameterIsNotNull(client_id, "client_id");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(challenge_updates, "challenge_updates");
        this.clientId = client_id;
        this.token = token;
        this.challengeUpdates = challenge_updates;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UpdateVerificationRequest)) {
                return false;
            }
            UpdateVerificationRequest updateVerificationRequest = (UpdateVerificationRequest) obj;
            // List equality is element by element and in order, so the same items in a different
            // order are not equal.
            if (!Intrinsics.areEqual(this.clientId, updateVerificationRequest.clientId) || !Intrinsics.areEqual(this.token, updateVerificationRequest.token) || !Intrinsics.areEqual(this.challengeUpdates, updateVerificationRequest.challengeUpdates)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String clientId = this.clientId;
        // Same 31-based scheme as CreateVerificationRequest over three fields. For example, hashes
        // 1, 0 and 0 give 1*31*31 = 961.
        int clientIdHash = (clientId != null ? clientId.hashCode() : 0) * 31;
        String token = this.token;
        int tokenHash = (clientIdHash + (token != null ? token.hashCode() : 0)) * 31;
        List<ChallengeItem> challengeUpdates = this.challengeUpdates;
        return tokenHash + (challengeUpdates != null ? challengeUpdates.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // Uses the snake_case field labels, not the Java field names.
        return "UpdateVerificationRequest(client_id=" + this.clientId + ", token=" + this.token + ", challenge_updates=" + this.challengeUpdates + ")";
    }
}
