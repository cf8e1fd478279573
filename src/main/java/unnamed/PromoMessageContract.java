/*
 * Defines the promo-message screen: a type, entry or exit, chosen through setType, and a view that
 * shows one text.
 */
package unnamed;

public interface PromoMessageContract {
    enum PromoType {
        ENTRY,
        EXIT
    }

    interface View extends BaseView {
        void showText(String text);
    }

    interface Presenter extends PresenterContract<PromoMessageContract.View> {
        void setType(PromoMessageContract.PromoType type);
    }
}
