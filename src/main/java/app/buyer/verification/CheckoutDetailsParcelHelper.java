/*
 * Flattens a CheckoutDetails into an Android Parcel field by field and rebuilds it through
 * CheckoutDetails.Builder. writeDetails and readDetails must stay in step: a field added, removed
 * or reordered in one needs the same change in the other. Absent values travel as null strings,
 * and on reading each null is simply not passed to the builder, so the builder's handling of unset
 * fields applies.
 */
package app.buyer.verification;

import android.os.Parcel;

import app.buyer.verification.model.ChallengeStatus;
import payments.CheckoutDetails;

import java.util.ArrayList;

public final class CheckoutDetailsParcelHelper {
    /**
     * Shared instance; the helper has no fields of its own, so one object serves every caller.
     */
    public static final CheckoutDetailsParcelHelper INSTANCE = new CheckoutDetailsParcelHelper();
    
    /**
     * The write order is given name, family name, email, phone, address lines, city, postal code,
     * region, country code, then challenge status. readDetails depends on this order.
     */
    public void writeDetails(@org.jetbrains.annotations.NotNull
    CheckoutDetails checkoutDetails, @org.jetbrains.annotations.NotNull
    Parcel parcel, int flags) {
        parcel.writeString(checkoutDetails.getGivenName());
        parcel.writeString(checkoutDetails.getFamilyName());
        parcel.writeString(checkoutDetails.getEmail());
        parcel.writeString(checkoutDetails.getPhone());
        parcel.writeStringList(checkoutDetails.getAddressLines());
        parcel.writeString(checkoutDetails.getCity());
        parcel.writeString(checkoutDetails.getPostalCode());
        parcel.writeString(checkoutDetails.getRegion());
        parcel.writeString(checkoutDetails.getCountryCode());
        ChallengeStatus challengeStatus = checkoutDetails.getChallengeStatus();
        // The enum travels as its constant name, and readDetails restores it with valueOf, which
        // throws IllegalArgumentException for a name that matches no constant.
        parcel.writeString(challengeStatus != null ? challengeStatus.name() : null);
    }
    
    @org.jetbrains.annotations.NotNull
    public CheckoutDetails readDetails(@org.jetbrains.annotations.NotNull
    Parcel parcel) {
        CheckoutDetails.Builder builder = new CheckoutDetails.Builder();
        // All ten values are read before any builder call, so the parcel position stays aligned
        // even when fields are skipped.
        String givenName = parcel.readString();
        String familyName = parcel.readString();
        String email = parcel.readString();
        String phone = parcel.readString();
        // Pairs with writeStringList and yields null when a null list was written.
        ArrayList<String> addressLines = parcel.createStringArrayList();
        String city = parcel.readString();
        String postalCode = parcel.readString();
        String region = parcel.readString();
        String countryCode = parcel.readString();
        String challengeStatusName = parcel.readString();
        if (familyName != null) {
            builder.familyName(familyName);
        }
        if (email != null) {
            builder.email(email);
        }
        if (phone != null) {
            builder.phone(phone);
        }
        // An empty list is treated like a missing one and is not passed to the builder.
        if (addressLines != null && !addressLines.isEmpty()) {
            builder.addressLines(addressLines);
        }
        if (city != null) {
            builder.city(city);
        }
        if (postalCode != null) {
            builder.postalCode(postalCode);
        }
        if (region != null) {
            builder.region(region);
        }
        if (countryCode != null) {
            builder.countryCode(countryCode);
        }
        if (challengeStatusName != null) {
            builder.challengeStatus(ChallengeStatus.valueOf(challengeStatusName));
        }
        // The given name is the one value build takes directly, so a missing one ends the read
        // with NullPointerException, after all ten values have been consumed.
        if (givenName == null) {
            throw new NullPointerException();
        }
        return builder.build(givenName);
    }
}
