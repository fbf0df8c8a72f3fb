package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.buyer.verification.BuyerVerificationFailureResult
import app.buyer.verification.BuyerVerificationPresenter
import app.buyer.verification.BuyerVerificationSuccessResult
import app.di.ComponentHolder

/**
 * The buyer verification screen. A host starts it for a result with a VerificationRequest under
 * the extra VERIFY_BUYER_PARAMS_KEY; it gets back RESULT_OK with a BuyerVerificationSuccessResult,
 * or RESULT_CANCELED with a BuyerVerificationFailureResult, under the extra RESULT_KEY.
 */
class BuyerVerificationActivity : Activity() {
    private lateinit var presenter: BuyerVerificationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ComponentHolder.INSTANCE.component.buyerVerificationPresenter()
        presenter.onActivityCreated(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun onBackPressed() {
        presenter.cancel()
    }

    override fun onDestroy() {
        presenter.onActivityDestroy(this)
        super.onDestroy()
    }

    fun onVerificationSuccess(result: BuyerVerificationSuccessResult) {
        setResult(RESULT_OK, Intent().putExtra(RESULT_KEY, result))
        finish()
    }

    fun onVerificationFailure(failureResult: BuyerVerificationFailureResult) {
        setResult(RESULT_CANCELED, Intent().putExtra(RESULT_KEY, failureResult))
        finish()
    }

    companion object {
        const val RESULT_KEY = "VERIFY_BUYER_RESULT_KEY"
    }
}
