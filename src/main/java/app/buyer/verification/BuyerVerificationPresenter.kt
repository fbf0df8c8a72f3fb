/*
 * Drives a buyer verification screen through a server-side verification and an optional NuData
 * challenge, and reports the outcome to the attached BuyerVerificationActivity. onActivityCreated
 * attaches the activity and restores or initialises the flow fields. resume then acts on the saved
 * state: a fresh flow asks verificationRepository to create a verification, and its callback goes
 * to handleVerificationResult. A pending result with an incomplete challenge launches
 * verificationService, whose callback sends the challenge outcome back through updateChallenges
 * into handleVerificationResult again, until a completed, failed or canceled status ends the flow.
 * onSaveState writes the same fields under the keys onActivityCreated reads, so a recreated
 * activity continues where the flow stopped, and each outcome is logged to eventLogger with the
 * elapsed time.
 */
package app.buyer.verification

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import app.buyer.verification.VerificationUtils.containsIncompleteChallenge
import app.buyer.verification.VerificationUtils.countCompletedChallenges
import app.buyer.verification.VerificationUtils.findFirstIncompleteChallenge
import app.buyer.verification.model.ChallengeItem
import app.buyer.verification.model.NuDataRequestType
import app.buyer.verification.model.NuDataStatus as NuDataVerificationStatus
import app.buyer.verification.model.VerificationStatus
import app.buyer.verification.service.VerificationService
import app.di.Result
import app.di.ThemeAttributes
import app.events.CardFlowEvent.BuyerVerificationEvent
import app.events.CardFlowEvent.CardEntryEvent
import app.events.EventLogger
import payments.ApiError.ErrorDetail.ErrorCode
import payments.CheckoutDetails
import payments.PaymentSource
import payments.UniversalTokenSource
import java.util.Locale
import sqip.internal.verification.BuyerVerificationActivity
import ui.ids.StringIds
import ui.ids.StringResources
import ui.ids.ThemeIds

class BuyerVerificationPresenter(
    private val verificationRepository: VerificationRepository,
    private val verificationService: VerificationService,
    private val eventLogger: EventLogger,
    private val resources: Resources
) {

    companion object {
        /**
         * Serves as both the error code and the format argument of the unexpected-error messages
         * when resume finds a finished or NuData-completed state without the token or challenge
         * URL it needs.
         */
        const val UNEXPECTED_FAILURE_KEY = "buyer_verification_unexpected_buyer_verification_failure"
    }

    /**
     * Receives results; it is null before onActivityCreated and after onActivityDestroy, and then
     * results are only logged and no challenge is launched.
     */
    private var activity: BuyerVerificationActivity? = null

    /**
     * Read from the launching intent in onActivityCreated; startCreateVerification dereferences
     * its params with !!, so it must be set before resume runs in INITIAL_STATE.
     */
    private var buyerVerificationParams: VerificationRequest? = null

    /**
     * Restored from the saved bundle, so elapsed times logged after recreation still count from
     * the first launch.
     */
    private var startTimeMillis: Long = 0
    /**
     * Step the flow has reached, from which resume picks the next action; each start method sets
     * it before its asynchronous call, so a resume during that call does nothing.
     */
    private var state: VerificationFlowState = VerificationFlowState.INITIAL_STATE
    /**
     * Token from the latest pending or unknown-status response, sent back with each challenge
     * update.
     */
    private var verificationToken = ""
    /**
     * Notification URL of the challenge being run; blank until a pending response carries an
     * incomplete challenge.
     */
    private var challengeUrl = ""
    /**
     * Set once a challenge is started and reported as hasChallengedUser in the success result.
     */
    private var challenged = false

    // lists the attributes whose values differ between the base style and the activity's theme
    private fun getThemeAttributeNames(activity: Activity): String {
        // A fresh theme from the presenter's resources, holding only the StringIds.titleId style,
        // is the baseline that the activity's theme is compared against.
        val theme = activity.resources.newTheme()
        theme.applyStyle(StringIds.titleId, true)

        val themeAttributes = intArrayOf(
            ThemeIds.primaryStyle,
            ThemeIds.secondaryStyle,
            android.R.attr.windowAnimationStyle,
            android.R.attr.actionBarStyle,
            android.R.attr.alertDialogStyle,
            android.R.attr.alertDialogTheme,
            ThemeAttributes.backgroundColor,
            ThemeIds.textStyle,
            ThemeIds.accentStyle,
            ThemeIds.headerStyle,
            ThemeAttributes.textColor,
            ThemeIds.footerStyle,
            android.R.attr.colorBackgroundCacheHint,
            android.R.attr.textColorHint,
            android.R.attr.windowActionBar,
            android.R.attr.windowIsTranslucent,
            android.R.attr.windowNoTitle,
            android.R.attr.windowBackground
        )

        // Both arrays are read with the same attribute list, so index i refers to the same
        // attribute in each.
        val baseTypedArray = theme.obtainStyledAttributes(themeAttributes)
        val activityTypedArray = activity.theme.obtainStyledAttributes(themeAttributes)

        val baseTypedValue = TypedValue()
        val activityTypedValue = TypedValue()

        val differentAttributes = mutableListOf<Int>()
        for (i in themeAttributes.indices) {
            baseTypedArray.getValue(i, baseTypedValue)
            activityTypedArray.getValue(i, activityTypedValue)

            if (isThemeValueDifferent(baseTypedValue, activityTypedValue)) {
                differentAttributes.add(i)
            }
        }

        // Indices map back to entry names joined with the default ", " separator in array order,
        // for example "windowNoTitle, windowBackground"; a theme that matches the baseline gives
        // an empty string.
        val attributeNames = differentAttributes.joinToString { resources.getResourceEntryName(themeAttributes[it]) }
        // The typed arrays are recycled only after the names are built, since they may not be read
        // after recycling.
        baseTypedArray.recycle()
        activityTypedArray.recycle()

        return attributeNames
    }

    /**
     * Two resolved values differ when any of type, string, raw data, asset cookie, resource id or
     * density differs, so the same colour reached through different resources still counts as
     * different.
     */
    fun isThemeValueDifferent(
        baseTypedValue: TypedValue,
        themeTypedValue: TypedValue
    ): Boolean {
        return baseTypedValue.type != themeTypedValue.type ||
            baseTypedValue.string != themeTypedValue.string ||
            baseTypedValue.data != themeTypedValue.data ||
            baseTypedValue.assetCookie != themeTypedValue.assetCookie ||
            baseTypedValue.resourceId != themeTypedValue.resourceId ||
            baseTypedValue.density != themeTypedValue.density
    }

    /**
     * Runs the next step for the current state: it starts the create call, relaunches a challenge,
     * resends a completed challenge, or reports an earlier failure. STARTED_NUDATA has no branch,
     * so a resume during a running challenge does nothing.
     */
    fun resume() {
        when (state) {
            VerificationFlowState.INITIAL_STATE -> {
                startCreateVerification()
            }
            VerificationFlowState.STARTED_CREATE_VERIFICATION -> {
                // nothing to resume
            }
            // After a create or update call the flow continues with the challenge at the saved
            // URL; a blank URL leaves nothing to relaunch and is reported as an unexpected error.
            VerificationFlowState.FINISHED_CREATE_VERIFICATION,
            VerificationFlowState.FINISHED_UPDATE_VERIFICATION -> {
                if (challengeUrl.isNotBlank()) {
                    startChallenge(challengeUrl)
                } else {
                    reportUnexpectedError(UNEXPECTED_FAILURE_KEY)
                }
            }
            // The challenge finished but its outcome has not been sent, and sending it needs both
            // the token and the URL.
            VerificationFlowState.COMPLETED_NUDATA -> {
                if (verificationToken.isNotBlank() && challengeUrl.isNotBlank()) {
                    startUpdateVerification(verificationToken, NuDataVerificationStatus.COMPLETED, challengeUrl)
                } else {
                    reportUnexpectedError(UNEXPECTED_FAILURE_KEY)
                }
            }
            VerificationFlowState.STARTED_UPDATE_VERIFICATION -> {
                // nothing to resume
            }
            // Both failed states end the flow with the generic FAILED result.
            VerificationFlowState.FAILED_NUDATA -> {
                reportFailure()
            }
            VerificationFlowState.FAILED_FLOW -> {
                reportFailure()
            }
        }
    }

    /**
     * Names each checkout field that is null, plus address_lines when that list is null or empty,
     * separated by ", ". With only email and city missing it yields "email, city"; with none
     * missing it yields an empty string.
     */
    private fun buildMissingFieldsMessage(checkoutDetails: CheckoutDetails): String =
        StringBuilder().apply {
            append("${if (checkoutDetails.familyName == null) "family_name, " else ""}")
            append("${if (checkoutDetails.email == null) "email, " else ""}")
            append("${if (checkoutDetails.phone == null) "phone, " else ""}")
            append("${if (checkoutDetails.addressLines?.isNotEmpty() == true) "" else "address_lines, "}")
            append("${if (checkoutDetails.city == null) "city, " else ""}")
            append("${if (checkoutDetails.region == null) "region, " else ""}")
            append("${if (checkoutDetails.postalCode == null) "postal_code, " else ""}")
            append("${if (checkoutDetails.countryCode == null) "country_code, " else ""}")
            // Drops the trailing ", " left after the last appended name.
            if (isNotEmpty()) setLength(length - 2)
        }.toString()

    /**
     * Ends the flow as canceled; unlike sendResult it logs only the elapsed time, not a code
     * event, before notifying the activity.
     */
    fun cancel() {
        BuyerVerificationEvent.BuyerTimestampEvent(System.currentTimeMillis() - startTimeMillis).also { eventLogger.log(it) }
        activity?.onVerificationFailure(
            failureResult = BuyerVerificationFailureResult(
                ErrorCode.CANCELED,
                resources.getString(StringResources.userCanceledMessage),
                "buyer_verification_canceled",
                resources.getString(StringResources.userCanceledDebugMessage)
            )
        )
    }

    /**
     * Used for server-reported FAILED or CANCELED statuses and for the failed states in resume.
     */
    private fun reportFailure() {
        sendResult(
            BuyerVerificationFailureResult(
                ErrorCode.FAILED,
                resources.getString(StringResources.buyerFailureMessage),
                "buyer_verification_failed",
                resources.getString(StringResources.debugFailureMessage)
            )
        )
    }

    private fun reportSuccess(result: BuyerVerificationSuccessResult) {
        BuyerVerificationEvent.BuyerEnabledEvent(
            result.hasChallengedUser,
            System.currentTimeMillis() - startTimeMillis
        ).also { eventLogger.log(it) }
        activity?.onVerificationSuccess(result)
    }

    /**
     * errorCode fills the placeholder of the user message and, formatted with Locale.US, of the
     * debug message, and is also passed unchanged beside them.
     */
    private fun reportUnexpectedError(errorCode: String) {
        sendResult(
            BuyerVerificationFailureResult(
                ErrorCode.USAGE_ERROR,
                resources.getString(StringResources.unexpectedErrorMessage, errorCode),
                errorCode,
                String.format(Locale.US, resources.getString(StringResources.debugMessageUnexpected), errorCode)
            )
        )
    }

    /**
     * Logs the failure code, message and elapsed time before notifying the activity; with no
     * activity attached, only the log entry is made.
     */
    private fun sendResult(result: BuyerVerificationFailureResult) {
        BuyerVerificationEvent.BuyerCodeEvent(
            result.code.toString(),
            result.message,
            System.currentTimeMillis() - startTimeMillis
        ).also { eventLogger.log(it) }
        activity?.onVerificationFailure(result)
    }

    private fun startCreateVerification() {
        state = VerificationFlowState.STARTED_CREATE_VERIFICATION
        // The !! throws if onActivityCreated found no params in the intent; the result arrives in
        // onCreateVerificationResult.
        verificationRepository.startVerification(buyerVerificationParams!!.params, ::onCreateVerificationResult)
    }

    private fun startUpdateVerification(
        verificationToken: String,
        nuDataStatus: NuDataVerificationStatus,
        notificationUrl: String
    ) {
        // Sends one NUDATA_THREEDS challenge item carrying the challenge status and URL; the
        // response goes through onUpdateVerificationResult back into handleVerificationResult.
        state = VerificationFlowState.STARTED_UPDATE_VERIFICATION
        verificationRepository.updateChallenges(
            verificationToken,
            listOf(buildNuDataRequest(NuDataRequestType.NUDATA_THREEDS, nuDataStatus, notificationUrl)),
            ::onUpdateVerificationResult
        )
    }

    private fun buildNuDataRequest(type: NuDataRequestType, status: NuDataVerificationStatus, notificationUrl: String): ChallengeItem {
        return ChallengeItem(
            type = type,
            nudataVerification = NuDataVerification(status, notificationUrl)
        )
    }

    private fun startChallenge(url: String) {
        // Runs only with an attached activity (set in onActivityCreated, cleared in
        // onActivityDestroy): a screen the buyer has left opens no challenge.
        state = VerificationFlowState.STARTED_NUDATA
        verificationService.launch(activity ?: return, url, eventLogger, ::handleVerificationServiceResponse)
    }

    private fun onCreateVerificationResult(result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) {
        // Recorded before handling, so that if the activity is recreated next, resume restarts the
        // challenge from the saved URL.
        state = VerificationFlowState.FINISHED_CREATE_VERIFICATION
        handleVerificationResult(result)
    }

    private fun onUpdateVerificationResult(result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) {
        state = VerificationFlowState.FINISHED_UPDATE_VERIFICATION
        handleVerificationResult(result)
    }

    /**
     * Callback of verificationService with the challenge outcome; any status other than COMPLETED
     * marks the NuData step as failed, but the status is still sent to the server with the current
     * token.
     */
    private fun handleVerificationServiceResponse(notificationUrl: String, status: NuDataVerificationStatus) {
        state = when (status) {
            NuDataVerificationStatus.COMPLETED -> VerificationFlowState.COMPLETED_NUDATA
            else -> VerificationFlowState.FAILED_NUDATA
        }
        startUpdateVerification(verificationToken, status, notificationUrl)
    }

    /**
     * Acts on the server status: PENDING continues with the first incomplete challenge or reports
     * the challenge as failed, COMPLETED reports success with the token, FAILED and CANCELED end
     * the flow, and an unknown status is sent back as a failed challenge.
     */
    private fun handleVerificationResult(result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) {
        if (result.isSuccess) {
            val response = result.successValue
            when (response.status) {
                VerificationStatus.PENDING -> {
                    verificationToken = response.token
                    if (containsIncompleteChallenge(response.challenges)) {
                        // For three challenges with one completed, this logs 1 and 3.
                        BuyerVerificationEvent.BuyerSizeEvent(
                            countCompletedChallenges(response.challenges),
                            response.challenges.size
                        ).also { eventLogger.log(it) }
                        val challenge = findFirstIncompleteChallenge(response.challenges)
                        challenged = true
                        // The !! requires the incomplete challenge to carry NuData details; its
                        // URL is kept for a relaunch after recreation.
                        challengeUrl = challenge.nudataVerification!!.notification_url
                        startChallenge(challengeUrl)
                    } else {
                        startUpdateVerification(verificationToken, NuDataVerificationStatus.FAILED, challengeUrl)
                    }
                }
                VerificationStatus.COMPLETED -> {
                    reportSuccess(BuyerVerificationSuccessResult(challenged, response.token))
                }
                VerificationStatus.FAILED,
                VerificationStatus.CANCELED -> {
                    reportFailure()
                }
                VerificationStatus.UNKNOWN_VERIFICATION_STATUS -> {
                    verificationToken = response.token
                    startUpdateVerification(verificationToken, NuDataVerificationStatus.FAILED, challengeUrl)
                }
            }
        } else {
            // A failed repository call passes its failure result through unchanged.
            sendResult(result.error)
        }
    }

    /**
     * Attaches the activity and restores the flow fields from savedInstanceState, or starts them
     * fresh when it is null; nothing is run here, so the restored state is acted on only when
     * resume is called.
     */
    fun onActivityCreated(buyerVerificationActivity: BuyerVerificationActivity, savedInstanceState: Bundle?) {
        getThemeAttributeNames(buyerVerificationActivity).also { eventLogger.setThemeAttributes(it) }

        buyerVerificationParams = buyerVerificationActivity.intent?.getParcelableExtra("VERIFY_BUYER_PARAMS_KEY")

        // getLong's default covers a bundle without the key and the elvis covers a null bundle;
        // both use the current time.
        startTimeMillis = savedInstanceState?.getLong("VERIFICATION_START_KEY", System.currentTimeMillis())
            ?: System.currentTimeMillis()
        // A missing key or a null bundle gives INITIAL_STATE, so resume starts a new verification.
        state = savedInstanceState?.getSerializable("VERIFICATION_STATE_KEY") as VerificationFlowState?
            ?: VerificationFlowState.INITIAL_STATE
        verificationToken = savedInstanceState?.getString("VERIFICATION_TOKEN_KEY", "") ?: ""
        challengeUrl = savedInstanceState?.getString("CHALLENGE_URL_KEY", "") ?: ""
        challenged = savedInstanceState?.getBoolean("CHALLENGED_USER_KEY") ?: false

        // The action event is logged only on a fresh launch, so recreations do not log it again; a
        // restore reloads the logger's own saved state instead.
        if (savedInstanceState == null) {
            // transactionType is the action's class name in upper case, so a ChargePaymentSource
            // gives CHARGEPAYMENTSOURCE; tokenId is null unless the token is a UniversalToken.
            buyerVerificationParams?.params?.also { params ->
                val transactionType = params.action.javaClass.simpleName.toUpperCase(Locale.US)
                // A charge's amount and currency; they are -1 and
                // null when the action is not a charge.
                val amount = (params.action as? PaymentSource.ChargePaymentSource)?.money?.amount ?: -1
                val currency = (params.action as? PaymentSource.ChargePaymentSource)?.money?.currency?.name
                val tokenId = (params.token as? UniversalTokenSource.UniversalToken)?.id
                val missingFields = buildMissingFieldsMessage(params.checkoutDetails)
                BuyerVerificationEvent.BuyerActionEvent(
                    transactionType,
                    amount,
                    currency,
                    tokenId,
                    missingFields
                ).also { eventLogger.log(it) }
            }
        } else {
            eventLogger.restoreState(savedInstanceState)
        }

        // The activity is attached last, after the params and state are in place.
        activity = buyerVerificationActivity
    }

    /**
     * Keys must match those read in onActivityCreated, or a recreated activity restarts the flow
     * from INITIAL_STATE.
     */
    fun onSaveState(outState: Bundle) {
        eventLogger.saveState(outState)
        outState.putLong("VERIFICATION_START_KEY", startTimeMillis)
        outState.putSerializable("VERIFICATION_STATE_KEY", state)
        outState.putString("VERIFICATION_TOKEN_KEY", verificationToken)
        outState.putString("CHALLENGE_URL_KEY", challengeUrl)
        outState.putBoolean("CHALLENGED_USER_KEY", challenged)
    }

    fun onActivityDestroy(buyerVerificationActivity: BuyerVerificationActivity) {
        // A configuration change recreates the activity, so card entry is logged as completed only
        // when it is destroyed for another reason.
        if (!buyerVerificationActivity.isChangingConfigurations) {
            CardEntryEvent.CardEntryCompleted.INSTANCE.also { eventLogger.log(it) }
        }

        // Only the attached instance is cleared, so a late destroy of an old activity does not
        // detach the one that replaced it.
        if (activity == buyerVerificationActivity) activity = null
    }
}
