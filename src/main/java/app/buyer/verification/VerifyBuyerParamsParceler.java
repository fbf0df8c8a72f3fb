/*
 * Rebuilds a Transaction from a Parcel by reading, in order, a payment source id, the buyer action
 * through BuyerActionParceler, a universal token string, and checkout details through
 * CheckoutDetailsParcelHelper. The parcel must have been written in that same order. A null id or
 * token throws before the Transaction is built.
 */
package app.buyer.verification;

import android.os.Parcel;
import kotlin.jvm.internal.Intrinsics;
import payments.CheckoutDetails;
import payments.PaymentSource;
import payments.Transaction;
import payments.UniversalTokenSource;

public final class VerifyBuyerParamsParceler {

    public static final Transaction readVerifyBuyerParams(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "$this$readVerifyBuyerParams");
        String paymentSourceId = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(paymentSourceId, "readString()");
        PaymentSource buyerAction = BuyerActionParceler.INSTANCE.readBuyerAction(parcel);
        String token = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(token, "readString()");
        UniversalTokenSource.UniversalToken universalToken = new UniversalTokenSource.UniversalToken(token);
        CheckoutDetails details = CheckoutDetailsParcelHelper.INSTANCE.readDetails(parcel);
        return new Transaction(paymentSourceId, buyerAction, universalToken, details);
    }
}
