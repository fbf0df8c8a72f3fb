/*
 * Holds a buyer's checkout contact and address, built in two steps. A Builder collects the
 * optional fields through chained setters. Then build(givenName) supplies the one required value
 * and copies the builder's current fields into a new instance. The instance has only getters over
 * final fields, so they keep the values the builder held at build time. A field never set on the
 * builder reads back as null.
 */
package payments;

import app.buyer.verification.model.ChallengeStatus;
import java.util.List;

/**
 * The buyer's contact and address at checkout; only the given name is required.
 */
public final class CheckoutDetails {
    private final String givenName;
    private final String familyName;
    private final String email;
    private final String phone;
    private final List<String> addressLines;
    private final String city;
    private final String postalCode;
    private final String region;
    private final String countryCode;
    /**
     * Carried along with the contact data; it is set only through Builder.challengeStatus and is
     * null otherwise.
     */
    private final ChallengeStatus challengeStatus;

    /**
     * Private, so Builder.build is the only way in; givenName comes as its own argument because
     * the builder has no field for it.
     */
    private CheckoutDetails(Builder builder, String givenName) {
        this.givenName = givenName;
        this.familyName = builder.familyName;
        this.email = builder.email;
        this.phone = builder.phone;
        this.addressLines = builder.addressLines;
        this.city = builder.city;
        this.postalCode = builder.postalCode;
        this.region = builder.region;
        this.countryCode = builder.countryCode;
        this.challengeStatus = builder.challengeStatus;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getAddressLines() {
        return addressLines;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ChallengeStatus getChallengeStatus() {
        return challengeStatus;
    }

    /**
     * Each setter overwrites its field and returns the same builder, so calls chain and a later
     * call for a field wins over an earlier one.
     */
    public static final class Builder {
        private String familyName;
        private String email;
        private String phone;
        private List<String> addressLines;
        private String city;
        private String postalCode;
        private String region;
        private String countryCode;
        private ChallengeStatus challengeStatus;

        public Builder familyName(String familyName) {
            this.familyName = familyName;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder addressLines(List<String> addressLines) {
            this.addressLines = addressLines;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder postalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder challengeStatus(ChallengeStatus challengeStatus) {
            this.challengeStatus = challengeStatus;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's fields at that moment. One builder can
         * therefore build several details that differ by given name or by fields set between
         * calls.
         */
        public CheckoutDetails build(String givenName) {
            return new CheckoutDetails(this, givenName);
        }
    }
}
