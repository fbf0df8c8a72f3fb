/*
 * Three lookup tables from enum ordinal to a case number, for VerificationFlowState,
 * ChallengeStatus and VerificationStatus. Each array is sized by values().length, so adding a
 * constant never overruns it, and any constant not assigned below reads as 0.
 */
package app.buyer.verification;

import app.buyer.verification.model.ChallengeStatus;
import app.buyer.verification.model.VerificationStatus;

public final class VerificationSwitchMap {
    public static final int[] $SwitchMap$app$buyer$verification$VerificationFlowState = new int[VerificationFlowState.values().length];
    public static final int[] $SwitchMap$app$buyer$verification$model$ChallengeStatus;
    public static final int[] $SwitchMap$app$buyer$verification$model$VerificationStatus;

    static {
        // The six flow states listed get the numbers 1 to 6 in this order, from INITIAL_STATE
        // first to FAILED_FLOW last.
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.INITIAL_STATE.ordinal()] = 1;
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.FINISHED_CREATE_VERIFICATION.ordinal()] = 2;
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.FINISHED_UPDATE_VERIFICATION.ordinal()] = 3;
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.COMPLETED_NUDATA.ordinal()] = 4;
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.FAILED_NUDATA.ordinal()] = 5;
        $SwitchMap$app$buyer$verification$VerificationFlowState[VerificationFlowState.FAILED_FLOW.ordinal()] = 6;
        // Only COMPLETED gets a number; every other challenge status maps to 0.
        $SwitchMap$app$buyer$verification$model$ChallengeStatus = new int[ChallengeStatus.values().length];
        $SwitchMap$app$buyer$verification$model$ChallengeStatus[ChallengeStatus.COMPLETED.ordinal()] = 1;
        // Five statuses map to 1 through 5. UNKNOWN_VERIFICATION_STATUS gets 5 like the others, so
        // only a constant missing from this list falls to 0.
        $SwitchMap$app$buyer$verification$model$VerificationStatus = new int[VerificationStatus.values().length];
        $SwitchMap$app$buyer$verification$model$VerificationStatus[VerificationStatus.PENDING.ordinal()] = 1;
        $SwitchMap$app$buyer$verification$model$VerificationStatus[VerificationStatus.COMPLETED.ordinal()] = 2;
        $SwitchMap$app$buyer$verification$model$VerificationStatus[VerificationStatus.CANCELED.ordinal()] = 3;
        $SwitchMap$app$buyer$verification$model$VerificationStatus[VerificationStatus.FAILED.ordinal()] = 4;
        $SwitchMap$app$buyer$verification$model$VerificationStatus[VerificationStatus.UNKNOWN_VERIFICATION_STATUS.ordinal()] = 5;
    }
}
