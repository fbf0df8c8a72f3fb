/*
 * Names the stages of a verification flow, from the initial state through the create, NuData and
 * update steps, plus a failure state.
 */
package app.buyer.verification;

public enum VerificationFlowState {
    INITIAL_STATE,
    STARTED_CREATE_VERIFICATION,
    FINISHED_CREATE_VERIFICATION,
    STARTED_NUDATA,
    COMPLETED_NUDATA,
    FAILED_NUDATA,
    STARTED_UPDATE_VERIFICATION,
    FINISHED_UPDATE_VERIFICATION,
    FAILED_FLOW;
}
