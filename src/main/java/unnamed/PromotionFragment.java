/*
 * Fragment that shows one promotion as a detail card and forwards its action button to a
 * presenter. The host passes a promotion through setPromotion, which only hands it to
 * PromotionPresenter2; the presenter draws it through the View2 methods here when it binds the
 * view, so the promotion should be set before the view is attached. Clicks on the action go to the
 * presenter, which builds an event that comes back through dispatchAction to the listener set by
 * setEventListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.model.api.promotions.Promotion;

public class PromotionFragment extends BaseMvpFragment
        implements View.OnClickListener, PromotionDetailContract.View2 {

    private View cardContainer;
    private View labelView;
    private View noDescriptionView;
    private View noItemsView;
    private ImageView bannerImage;
    private TextView descriptionView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;
    private EventListener eventListener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        // With a null root, the layout_ attributes on the XML root element are not applied to the
        // inflated view.
        final View view = inflater.inflate(R.layout.fragment_promotion, null);

        CardView cardView = view.findViewById(R.id.cardView);
        // Lets the card rise to four times its current elevation; e.g. an elevation of 2 gives a
        // maximum of 8.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 4.0F);

        noItemsView = view.findViewById(R.id.promotions_no_items);
        cardContainer = view.findViewById(R.id.card_container);

        titleView = view.findViewById(R.id.promotion_info_title);
        subtitleView = view.findViewById(R.id.promotion_info_subtitle);
        noDescriptionView = view.findViewById(R.id.promotion_info_no_description);
        descriptionView = view.findViewById(R.id.promotion_info_description);
        bannerImage = view.findViewById(R.id.promotion_info_image);
        labelView = view.findViewById(R.id.promotion_info_label);
        actionButton = view.findViewById(R.id.promotion_info_action);

        // Only the action button is wired to onClick; the rest of the card does not react to taps.
        actionButton.setOnClickListener(this);

        return view;
    }

    protected PromotionDetailContract.Presenter createPresenter() {
        return new PromotionPresenter2();
    }

    @Override
    public void onClick(View view) {
        if (view == actionButton) {
            PromotionDetailContract.Presenter presenter =
                    (PromotionDetailContract.Presenter) getPresenter();
            presenter.onActionClicked();
        }
    }

    @Override
    public void setImage(String bannerImageUrl) {
        ImageLoader.getInstance(getActivity())
                .loadCircular(bannerImage, bannerImageUrl, R.drawable.promotion_placeholder);
    }

    @Override
    public void setLabelVisible(boolean visible) {
        labelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is read into a local once so the null check and the call see the same value;
     * with no listener the event is dropped.
     */
    @Override
    public void dispatchAction(PromotionActionLaunchEvent actionEvent) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(actionEvent);
        }
    }

    @Override
    public void showNoItems() {
        // The empty state hides both the card and the action; hideNoItems restores only the card,
        // so setActionText must run again to show the button.
        cardContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        noItemsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoItems() {
        noItemsView.setVisibility(View.GONE);
        cardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableAction() {
        actionButton.setEnabled(false);
    }

    @Override
    public void setTitle(String title, int color) {
        // Each setter makes its field visible again, undoing an earlier hideTitle or clear.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setTextColor(color);
    }

    @Override
    public void setSubtitle(String subtitle, int color) {
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(color);
    }

    @Override
    public void setDescription(String description) {
        descriptionView.setVisibility(View.VISIBLE);
        noDescriptionView.setVisibility(View.GONE);
        descriptionView.setText(description);
    }

    @Override
    public void setActionText(String buttonText) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonText);
    }

    @Override
    public void clear() {
        hideTitle();
        hideSubtitle();
        hideDescription();
        hideAction();
        bannerImage.setImageResource(R.drawable.promotion_placeholder);
    }

    @Override
    public void hideTitle() {
        // INVISIBLE keeps the title's space in the layout, unlike hideAction, which uses GONE.
        titleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSubtitle() {
        subtitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideAction() {
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public void hideDescription() {
        // The description and the no-description view are toggled as a pair, so after either this
        // or setDescription only one of them shows.
        noDescriptionView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.GONE);
    }

    /**
     * Only stores the promotion in the presenter; nothing is drawn until the presenter next binds
     * a view.
     */
    public void setPromotion(Promotion promotion) {
        PromotionDetailContract.Presenter presenter =
                (PromotionDetailContract.Presenter) getPresenter();
        presenter.setPromotion(promotion);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }
}
