/*
 * Static helpers that turn payment objects into verification inputs and inspect challenge lists.
 * convertToDetails and convertToUniversalToken each pick the concrete subtype by cast, so callers
 * must pass the expected kinds. The challenge helpers share one predicate, pending and of a known
 * type; containsIncompleteChallenge says whether a match exists, and findFirstIncompleteChallenge
 * returns it and throws when there is none, so a caller checks with the first before calling the
 * second.
 */
package app.buyer.verification;

import payments.CheckoutDetails;
import payments.PaymentSource;
import payments.Transaction;
import payments.UniversalTokenSource;
import app.buyer.verification.model.NuDataRequestType;
import app.buyer.verification.model.NuDataStatus;
import app.buyer.verification.model.PaymentDetails;
import app.buyer.verification.model.VerificationStatus;

import java.util.List;
import java.util.NoSuchElementException;

public final class VerificationUtils {

    @org.jetbrains.annotations.NotNull
    public static final PaymentDetails convertToDetails(@org.jetbrains.annotations.NotNull
    Transaction transaction) {
        CheckoutDetails checkoutDetails = transaction.getCheckoutDetails();
        PaymentSource paymentSource = transaction.getAction();
        PaymentDetails paymentDetails;
        // Precondition: any source that is not Store must be a PaymentSource.ChargePaymentSource, or the cast
        // throws ClassCastException.
        if (paymentSource instanceof PaymentSource.StorePaymentSource) {
            // A store payment carries no amount, so money is null; the type is passed as the enum
            // constant's name string, STORE or CHARGE.
            paymentDetails = new PaymentDetails(checkoutDetails, null, PaymentDetails.Type.STORE.name());
        } else {
            paymentDetails = new PaymentDetails(checkoutDetails, ((PaymentSource.ChargePaymentSource) transaction.getAction()).getMoney(), PaymentDetails.Type.CHARGE.name());
        }
        return paymentDetails;
    }

    @org.jetbrains.annotations.NotNull
    public static final VerificationToken.UnitToken convertToUniversalToken(@org.jetbrains.annotations.NotNull
    UniversalTokenSource tokenSource) {
        // Precondition: only UniversalToken is accepted. Any other source throws
        // ClassCastException.
        return new VerificationToken.UnitToken(((UniversalTokenSource.UniversalToken) tokenSource).getId());
    }

    /**
     * Walks every challenge and counts those whose nested status is COMPLETED; for three
     * challenges of which two are COMPLETED it returns 2. Each challenge needs a non-null
     * nudataVerification, since its status is read without a check.
     */
    public static final int countCompletedChallenges(@org.jetbrains.annotations.NotNull
    List<VerificationChallenge> challenges) {
        int count = 0;
        for (VerificationChallenge challenge : challenges) {
            if (challenge.getNudataVerification().getStatus() == NuDataStatus.COMPLETED) {
                count++;
            }
        }
        return count;
    }

    public static final boolean containsIncompleteChallenge(@org.jetbrains.annotations.NotNull
    List<VerificationChallenge> challenges) {
        for (VerificationChallenge challenge : challenges) {
            // A challenge is incomplete while pending, unless its type is unknown
            if (challenge.getStatus() == VerificationStatus.PENDING
                    && challenge.getChallengeType() != NuDataRequestType.UNKNOWN_CHALLENGE_TYPE) {
                return true;
            }
        }
        return false;
    }

    @org.jetbrains.annotations.NotNull
    public static final VerificationChallenge findFirstIncompleteChallenge(@org.jetbrains.annotations.NotNull
    List<VerificationChallenge> challenges) {
        // Returns the earliest match in list order, so with a pending unknown-type challenge first
        // and a pending known one second, the second is returned.
        for (VerificationChallenge challenge : challenges) {
            if (challenge.getStatus() == VerificationStatus.PENDING
                    && challenge.getChallengeType() != NuDataRequestType.UNKNOWN_CHALLENGE_TYPE) {
                return challenge;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
