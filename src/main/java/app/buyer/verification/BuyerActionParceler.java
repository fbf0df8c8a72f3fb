/*
 * Writes and reads a PaymentSource to and from an Android Parcel as a tagged record: a kind
 * string, then any kind-specific fields. A store source is the tag alone. A charge source is the
 * tag, then the amount as an int, then the currency enum name. readBuyerAction reads fields in
 * exactly the order writeBuyerAction writes them, so the two must change together.
 */
package app.buyer.verification;

import android.os.Parcel;
import kotlin.jvm.internal.Intrinsics;
import payments.CurrencyCode;
import payments.Money;
import payments.PaymentSource;

public final class BuyerActionParceler {

    public void writeBuyerAction(PaymentSource buyerAction, Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(buyerAction, "$this$write");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String name;
        // For a store source, the tag is the only string written, by the writeString after the
        // branch.
        if (buyerAction instanceof PaymentSource.StorePaymentSource) {
            name = "Store";
        } else {
            if (!(buyerAction instanceof PaymentSource.ChargePaymentSource)) {
                return;
            }

            // Charge layout: tag, amount, then the currency name written after the branch; the
            // reader takes the amount before the currency to match.
            parcel.writeString("Charge");
            name = ((PaymentSource.ChargePaymentSource) buyerAction).getMoney().getCurrency().name();
            parcel.writeInt(((PaymentSource.ChargePaymentSource) buyerAction).getMoney().getAmount());
        }

        parcel.writeString(name);
    }

    public PaymentSource readBuyerAction(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String kind = parcel.readString();
        if (kind != null) {
            // The hash-code switch narrows the tag and equals confirms it; a null tag or any other
            // string falls through to the exception.
            switch (kind.hashCode()) {
                case 80218305:
                    if (kind.equals("Store")) {
                        return new PaymentSource.StorePaymentSource();
                    }
                    break;
                case 2017201876:
                    if (kind.equals("Charge")) {
                        int amount = parcel.readInt();

                        String currencyName = parcel.readString();
                        Intrinsics.checkExpressionValueIsNotNull(currencyName, "parcel.readString()");
                        CurrencyCode currency = CurrencyCode.valueOf(currencyName);

                        Money money = new Money(amount, currency);
                        return new PaymentSource.ChargePaymentSource(money);
                    }

                    break;
            }
        }

        throw new RuntimeException("BuyerAction must be either Store or Charge");
    }


    public static final BuyerActionParceler INSTANCE = new BuyerActionParceler();
}
