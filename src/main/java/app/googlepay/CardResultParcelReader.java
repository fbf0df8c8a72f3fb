package app.googlepay;

import android.os.Parcel;
import app.NonceResult;
import kotlin.jvm.internal.Intrinsics;
import sdk.Card;

public final class CardResultParcelReader {
   /**
    * Reads in the order writeToParcel wrote. Every string except postalCode must be non-null. Each
    * enum name must match a constant, or valueOf throws IllegalArgumentException.
    */
   public static final NonceResult.Success readCardResult(Parcel $this$readCardResult) {
      String nonce = $this$readCardResult.readString();
      Intrinsics.checkExpressionValueIsNotNull(nonce, "readString()");
      String typeName = $this$readCardResult.readString();
      Intrinsics.checkExpressionValueIsNotNull(typeName, "readString()");
      Card.Type type = Card.Type.valueOf(typeName);
      String number = $this$readCardResult.readString();
      Intrinsics.checkExpressionValueIsNotNull(number, "readString()");
      int expMonth = $this$readCardResult.readInt();
      int expYear = $this$readCardResult.readInt();
      String postalCode = $this$readCardResult.readString();
      String brandName = $this$readCardResult.readString();
      Intrinsics.checkExpressionValueIsNotNull(brandName, "readString()");
      Card.Brand brand = Card.Brand.valueOf(brandName);
      String categoryName = $this$readCardResult.readString();
      Intrinsics.checkExpressionValueIsNotNull(categoryName, "readString()");
      Card.Category category = Card.Category.valueOf(categoryName);
      Card card = new Card(type, number, expMonth, expYear, postalCode, brand, category);
      return new NonceResult.Success(nonce, card);
   }
}
