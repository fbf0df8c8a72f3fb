/*
 * Immutable pair of a NuDataStatus and a notification URL string, compared, hashed and printed by
 * both fields. VerificationChallenge holds one of these, and
 * VerificationUtils.countCompletedChallenges reads its status to count finished challenges.
 */
package app.buyer.verification;

import app.buyer.verification.model.NuDataStatus;

public final class NuDataVerification {
    /**
     * Both fields are final and set once in the constructor, so an instance never changes after
     * creation.
     */
    public final NuDataStatus status;
    public final java.lang.String notification_url;
    
    @org.jetbrains.annotations.NotNull
    public final NuDataStatus getStatus() {
        return status;
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.lang.String getNotification_url() {
        return notification_url;
    }
    
    public NuDataVerification(@org.jetbrains.annotations.NotNull
    NuDataStatus status, @org.jetbrains.annotations.NotNull
    java.lang.String notification_url) {
        super();
        this.status = status;
        this.notification_url = notification_url;
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof NuDataVerification) {
                NuDataVerification verification = (NuDataVerification) other;
                // Objects.equals accepts null in either field despite the NotNull annotations, and
                // treats two nulls as equal.
                if (java.util.Objects.equals(status, verification.status)
                        && java.util.Objects.equals(notification_url, verification.notification_url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        NuDataStatus status = this.status;
        // Status hash times 31 plus URL hash; a null status contributes 0, leaving the URL hash to
        // decide the value.
        int result = (status != null ? status.hashCode() : 0) * 31;
        java.lang.String notification_url = this.notification_url;
        return result + (notification_url != null ? notification_url.hashCode() : 0);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "NuDataVerification(status=" + status + ", notification_url=" + notification_url + ")";
    }
}
