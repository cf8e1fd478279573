/*
 * Displays the signed-in player's personal details in a fixed layout of text fields, one per
 * ProfileDetails field, plus a gender row that gets both an icon and a label. The presenter, a
 * ProfileDataPresenter unless createProfileDataPresenter is overridden, calls either showDetails
 * or showUnavailable. Both write through rootView, which is set when the content view is created,
 * so neither can run before that.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class ProfileDataFragment extends BaseMvpFragment implements ProfileDataContract.View {
    /**
     * Kept from createContentView so that field lookups go through the inflated layout.
     */
    private View rootView;

    @Override
    protected Presentable createPresenter() {
        return createProfileDataPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        rootView = inflater.inflate(R.layout.profile_data, container, false);
        return rootView;
    }

    protected ProfileDataContract.Presenter createProfileDataPresenter() {
        return new ProfileDataPresenter();
    }

    @Override
    public void showDetails(ProfileDataContract.ProfileDetails details) {
        setFieldText(R.id.user_details_full_name, details.fullName);
        setFieldText(R.id.user_details_email, details.email);
        // The gender row is fetched here because setGender needs the TextView for its icon, and it
        // also sets the label by the same id.
        TextView gender = rootView.findViewById(R.id.user_details_gender);
        setGender(gender, details.gender);
        setFieldText(R.id.user_details_address_line1, details.addressLine1);
        setFieldText(R.id.user_details_address_line2, details.addressLine2);
        setFieldText(R.id.user_details_state, details.state);
        setFieldText(R.id.user_details_postal_code, details.postalCode);
        setFieldText(R.id.user_details_country, details.country);
        setFieldText(R.id.user_details_landline_phone, details.landlinePhone);
        setFieldText(R.id.user_details_mobile_phone, details.mobilePhone);
    }

    @Override
    public void showUnavailable() {
        // Every field is replaced with a placeholder, gender with the undefined one, so no earlier
        // player's details stay shown.
        setFieldText(R.id.user_details_full_name, "???");
        setFieldText(R.id.user_details_email, "???");
        setGender(rootView.findViewById(R.id.user_details_gender), ProfileDataContract.Gender.UNDEFINED);
        setFieldText(R.id.user_details_address_line1, "???");
        setFieldText(R.id.user_details_address_line2, "???");
        setFieldText(R.id.user_details_state, "???");
        setFieldText(R.id.user_details_postal_code, "???");
        setFieldText(R.id.user_details_country, "???");
        setFieldText(R.id.user_details_landline_phone, "???");
        setFieldText(R.id.user_details_mobile_phone, "???");
    }

    private void setGender(TextView gender, ProfileDataContract.Gender value) {
        // Each case sets the start drawable and the label together; the default branch also covers
        // UNDEFINED.
        switch (value) {
            case FEMALE:
                gender.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getActivity(), R.drawable.ic_gender_female_24dp), null, null, null);
                // The label is set by id rather than on the gender argument; in the calls from
                // this class, both refer to the same row.
                setFieldText(R.id.user_details_gender, getString(R.string.gender_female));
                break;
            case MALE:
                gender.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getActivity(), R.drawable.ic_gender_male_24dp), null, null, null);
                setFieldText(R.id.user_details_gender, getString(R.string.gender_male));
                break;
            default:
                gender.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getActivity(), R.drawable.ic_gender_undefined_24dp), null, null, null);
                setFieldText(R.id.user_details_gender, getString(R.string.gender_undefined));
        }
    }

    /**
     * Requires createContentView to have run, since rootView is set there.
     */
    private void setFieldText(int resId, String text) {
        TextView view = rootView.findViewById(resId);
        view.setText(text);
    }
}
