/*
 * Builds the player's personal details from the session's account info and user data, and shows
 * them whenever the session reports a logged-in state. It listens to the session only while a view
 * is attached. A logged-out state, or any missing piece of data, leads to the unavailable display
 * instead of partial details.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.PlayerAccountInfo;
import com.zaltanor.androidnative.model.api.user.UserData;

public class ProfileDataPresenter extends BasePresenter<ProfileDataContract.View>
        implements AuthSession.StateListener, ProfileDataContract.Presenter {
    private final AuthSession sessionRepo = AppContainer.getAccounts();

    @Override
    protected void onAttach(ProfileDataContract.View mvpView) {
        bindView(mvpView);
    }

    @Override
    protected void onDetach(ProfileDataContract.View mvpView) {
        unbindView(mvpView);
    }

    protected void bindView(ProfileDataContract.View view) {
        // Nothing is rendered here directly; the view is filled from onSessionStateChanged.
        sessionRepo.addStateListener(this);
    }

    protected void unbindView(ProfileDataContract.View view) {
        sessionRepo.removeStateListener(this);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState sessionState) {
        ProfileDataContract.View view = (ProfileDataContract.View) getView();
        if (view == null) return;
        if (sessionState.isLoggedIn()) {
            render(view);
        } else {
            view.showUnavailable();
        }
    }

    private void render(ProfileDataContract.View view) {
        ProfileDataContract.ProfileDetails details = buildDetails();
        if (details == null) {
            view.showUnavailable();
            return;
        }
        view.showDetails(details);
    }

    private ProfileDataContract.ProfileDetails buildDetails() {
        PlayerAccountInfo accountInfo = sessionRepo.getAccountInfo();
        // If any of the three sources is missing, the result is null, which render turns into the
        // unavailable display.
        if (accountInfo == null) return null;
        PlayerAccountInfo.AccountInfo playerInfo = accountInfo.getAccountInfo();
        if (playerInfo == null) return null;
        UserData userData = sessionRepo.getUserData();
        if (userData == null) return null;

        // First and last name are joined with one space; for example, "Ann" and "Lee" give "Ann
        // Lee".
        String fullName = playerInfo.getFirstName() + " " + playerInfo.getLastName();
        String email = playerInfo.getEmail();
        String addr1 = playerInfo.getAddressOne();
        String addr2 = playerInfo.getAddressTwo();
        String state = playerInfo.getState();
        String country = playerInfo.getCountryDescription();
        String zip = playerInfo.getZip();
        // The day phone is shown as the landline number and the evening phone as the mobile one.
        String landlinePhone = playerInfo.getDayPhone();
        String mobilePhone = playerInfo.getEvePhone();

        ProfileDataContract.Gender gender;
        Integer genderCode = userData.getGender();
        // Code 0 maps to FEMALE and 1 to MALE; null or any other code, such as 2, maps to
        // UNDEFINED.
        if (genderCode == null) {
            gender = ProfileDataContract.Gender.UNDEFINED;
        } else
            switch (genderCode) {
            case 0:
                gender = ProfileDataContract.Gender.FEMALE;
                break;
            case 1:
                gender = ProfileDataContract.Gender.MALE;
                break;
            default:
                gender = ProfileDataContract.Gender.UNDEFINED;
        }
        return new ProfileDataContract.ProfileDetails(fullName,
                email, addr1, addr2, state, zip, country, landlinePhone, mobilePhone, gender);
    }
}
