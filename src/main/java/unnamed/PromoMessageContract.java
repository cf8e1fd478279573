package unnamed;

/**
 * Contract for the promo text shown on entry or exit.
 */
public interface PromoMessageContract {
    enum PromoType {
        ENTRY,
        EXIT
    }

    interface View extends AppView {
        void showText(String text);
    }

    interface Presenter extends AppPresenter<PromoMessageContract.View> {
        void setType(PromoMessageContract.PromoType type);
    }
}
