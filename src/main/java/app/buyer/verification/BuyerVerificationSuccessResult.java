/*
 * Carries the outcome of a successful buyer verification, a flag for whether the user was
 * challenged plus a token string, and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the flag as an int and then the token, and the nested creator reads them
 * back in that same order to rebuild an equal instance. Equality, hashing and toString all cover
 * the same two fields.
 */
package app.buyer.verification;

import android.os.Parcel;
import android.os.Parcelable;

public final class BuyerVerificationSuccessResult implements Parcelable {
    public final boolean hasChallengedUser;
    @org.jetbrains.annotations.NotNull
    public final java.lang.String verificationToken;
    /**
     * Raw-typed creator that Android finds by the field name CREATOR when unmarshalling; it builds
     * instances through createFromParcel.
     */
    @org.jetbrains.annotations.NotNull
    public static final Parcelable.Creator CREATOR = new BuyerVerificationSuccessResultCreator();
    
    public boolean getHasChallengedUser() {
        return hasChallengedUser;
    }
    
    @org.jetbrains.annotations.NotNull
    public java.lang.String getVerificationToken() {
        return verificationToken;
    }
    
    public BuyerVerificationSuccessResult(boolean hasChallengedUser, @org.jetbrains.annotations.NotNull
    java.lang.String verificationToken) {
        super();
        this.hasChallengedUser = hasChallengedUser;
        this.verificationToken = verificationToken;
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof BuyerVerificationSuccessResult) {
                BuyerVerificationSuccessResult result = (BuyerVerificationSuccessResult) other;
                if (getHasChallengedUser() == result.getHasChallengedUser()
                        && java.util.Objects.equals(getVerificationToken(), result.getVerificationToken())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // Combines the fields as flag*31 plus the token hash: true with token "a" gives 1*31 + 97
        // = 128, and false with the same token gives 97.
        int result = (getHasChallengedUser() ? 1 : 0) * 31;
        java.lang.String token = getVerificationToken();
        return result + (token != null ? token.hashCode() : 0);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "BuyerVerificationSuccessResult(hasChallengedUser=" + getHasChallengedUser() + ", verificationToken=" + getVerificationToken() + ")";
    }
    
    @java.lang.Override
    public void writeToParcel(@org.jetbrains.annotations.NotNull
    Parcel parcel, int flags) {
        // The flag is written as 1 or 0, and createFromParcel maps any nonzero int back to true.
        parcel.writeInt(hasChallengedUser ? 1 : 0);
        parcel.writeString(verificationToken);
    }
    
    @java.lang.Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only an int and a string.
        return 0;
    }
    
    public static final class BuyerVerificationSuccessResultCreator implements Parcelable.Creator<BuyerVerificationSuccessResult> {
        
        @java.lang.Override
        @org.jetbrains.annotations.NotNull
        public BuyerVerificationSuccessResult createFromParcel(@org.jetbrains.annotations.NotNull
        Parcel in) {
            // Reads the int before the string, matching writeToParcel; swapping these reads would
            // misalign the parcel.
            return new BuyerVerificationSuccessResult(in.readInt() != 0, in.readString());
        }
        
        @java.lang.Override
        @org.jetbrains.annotations.NotNull
        public BuyerVerificationSuccessResult[] newArray(int size) {
            return new BuyerVerificationSuccessResult[size];
        }
        
        public BuyerVerificationSuccessResultCreator() {
            super();
        }
    }
}
