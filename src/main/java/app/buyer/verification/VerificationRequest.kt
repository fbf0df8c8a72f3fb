package app.buyer.verification

import android.os.Parcel
import android.os.Parcelable
import sqip.SquareIdentifier
import sqip.Transaction

class VerificationRequest(val params: Transaction) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order, and readVerifyBuyerParams must read them back in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(params.paymentSource)
        BuyerActionParceler.write(params.buyerAction, dest, flags)
        // Only a LocationToken source can be written; any other SquareIdentifier throws
        // ClassCastException.
        dest.writeString(params.universalTokenSource.let { (it as SquareIdentifier.LocationToken).token })
        DetailsParceler.write(params.details, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<VerificationRequest> {
        override fun createFromParcel(parcel: Parcel): VerificationRequest =
            VerificationRequest(parcel.readVerifyBuyerParams())

        override fun newArray(size: Int): Array<VerificationRequest?> = arrayOfNulls(size)
    }
}
