/*
 * Wraps a Transaction so it can be carried in a Parcel. Writing stores the payment source, the
 * buyer action, the token id and the checkout details in that order. CREATOR rebuilds the
 * Transaction through VerifyBuyerParamsParceler, which has to read the fields in that same order.
 */
package app.buyer.verification

import android.os.Parcel
import android.os.Parcelable
import payments.Transaction
import payments.UniversalTokenSource

class VerificationRequest(val params: Transaction) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(params.paymentSource)
        BuyerActionParceler.INSTANCE.writeBuyerAction(params.action, dest, flags)
        // Only a UniversalToken source can be written; any other token source throws
        // ClassCastException.
        dest.writeString(params.token.let { (it as UniversalTokenSource.UniversalToken).id })
        CheckoutDetailsParcelHelper.INSTANCE.writeDetails(params.checkoutDetails, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<VerificationRequest> {
        override fun createFromParcel(parcel: Parcel): VerificationRequest =
            VerificationRequest(VerifyBuyerParamsParceler.readVerifyBuyerParams(parcel))

        override fun newArray(size: Int): Array<VerificationRequest?> = arrayOfNulls(size)
    }
}
