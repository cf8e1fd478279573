/*
 * Defines the profile-details screen. ProfileDetails carries the ready-to-show fields from
 * presenter to view, with the full name as one string and gender as a three-value enum, and the
 * view shows either those fields or an unavailable state.
 */
package unnamed;

public interface ProfileDataContract {
    enum Gender {
        FEMALE, MALE, UNDEFINED
    }

    class ProfileDetails {
        /**
         * The fields are package-private and read directly by the fragment in the same package;
         * the constructor stores any values, including null.
         */
        String fullName;
        String email;
        String addressLine1;
        String addressLine2;
        String state;
        String postalCode;
        String country;
        String landlinePhone;
        String mobilePhone;
        /**
         * The presenter maps a missing or unknown gender code to UNDEFINED.
         */
        Gender gender;

        public ProfileDetails(String fullName, String email, String addressLine1,
                              String addressLine2, String state, String postalCode,
                              String country, String landlinePhone, String mobilePhone,
                              Gender gender) {
            this.fullName = fullName;
            this.email = email;
            this.addressLine1 = addressLine1;
            this.addressLine2 = addressLine2;
            this.state = state;
            this.postalCode = postalCode;
            this.country = country;
            this.landlinePhone = landlinePhone;
            this.mobilePhone = mobilePhone;
            this.gender = gender;
        }
    }

    interface View extends MvpView, ErrorView {
        void showDetails(ProfileDetails details);

        void showUnavailable();
    }

    interface Presenter extends Presentable<View> {
    }
}
