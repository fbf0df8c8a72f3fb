/*
 * Parcelable wrapper that carries a successful nonce result and its card through an Android
 * Parcel. writeToParcel flattens it and CREATOR rebuilds it via CardResultParcelReader, so both
 * sides must keep the same field order and types.
 */
package app.googlepay;

import android.os.Parcel;
import android.os.Parcelable;
import app.NonceResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sdk.Card;

public final class CardResultParcelable implements Parcelable {
  public final NonceResult.Success result;
  /**
   * Android finds this static field by the name CREATOR when unmarshalling instances.
   */
  public static final CardResultParcelableCreator CREATOR = new CardResultParcelableCreator(null);

  public final NonceResult.Success getResult() {
    return this.result;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    NonceResult.Success cardResult = this.result;
    parcel.writeString(cardResult.getNonce());
    Card card = cardResult.getCard();
    // Enum values go out as name() strings and come back through valueOf, so renaming a constant
    // breaks reading parcels written before the rename.
    parcel.writeString(card.getType().name());
    parcel.writeString(card.getNumber());
    parcel.writeInt(card.getExpMonth());
    parcel.writeInt(card.getExpYear());
    parcel.writeString(card.getPostalCode());
    parcel.writeString(card.getBrand().name());
    parcel.writeString(card.getCategory().name());
  }

  public CardResultParcelable(NonceResult.Success result) {
    Intrinsics.checkParameterIsNotNull(result, "result");
    this.result = result;
  }

  public static final class CardResultParcelableCreator implements Parcelable.Creator<CardResultParcelable> {
    public CardResultParcelableCreator() {
    }

    public CardResultParcelableCreator(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public CardResultParcelable createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new CardResultParcelable(CardResultParcelReader.readCardResult(parcel));
    }

    @Override
    public CardResultParcelable[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new CardResultParcelable[size];
    }
  }
}
