/*
 * Rebuilds a NonceResult.Success from a Parcel, reading fields in the exact order
 * CardResultParcelable.writeToParcel writes them: nonce, type, number, month, year, postal code,
 * brand, category.
 */
package app.googlepay;

import android.os.Parcel;
import app.NonceResult;
import kotlin.jvm.internal.Intrinsics;
import sdk.Card;

public final class CardResultParcelReader {
   public static final NonceResult.Success readCardResult(Parcel parcel) {
      String nonce = parcel.readString();
      Intrinsics.checkExpressionValueIsNotNull(nonce, "readString()");
      String typeName = parcel.readString();
      Intrinsics.checkExpressionValueIsNotNull(typeName, "readString()");
      // Enums travel as their name() strings; valueOf throws IllegalArgumentException when a name
      // matches no constant.
      Card.Type type = Card.Type.valueOf(typeName);
      String number = parcel.readString();
      Intrinsics.checkExpressionValueIsNotNull(number, "readString()");
      int expMonth = parcel.readInt();
      int expYear = parcel.readInt();
      // The postal code is the only string read without a null check, so it may be null.
      String postalCode = parcel.readString();
      String brandName = parcel.readString();
      Intrinsics.checkExpressionValueIsNotNull(brandName, "readString()");
      Card.Brand brand = Card.Brand.valueOf(brandName);
      String categoryName = parcel.readString();
      Intrinsics.checkExpressionValueIsNotNull(categoryName, "readString()");
      Card.Category category = Card.Category.valueOf(categoryName);
      Card card = new Card(type, number, expMonth, expYear, postalCode, brand, category);
      return new NonceResult.Success(nonce, card);
   }
}
