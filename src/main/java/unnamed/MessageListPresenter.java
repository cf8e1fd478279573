/*
 * Feeds the message list from the shared message repository. It listens to the repository while a
 * view is attached and renders once the repository reports a loaded state. Each render builds one
 * ListItem per message and records in messagesByItem which message each item stands for, so a
 * later click can become a message id for openMessage. A load error that arrives while nothing is
 * loaded ends the spinner and shows the empty state with the error.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.RtgMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageListPresenter extends BasePresenter<ItemListContract.ItemListView> implements Observable.Listener,
        ItemListContract.ItemListPresenter {
    private final MessageRepository messageRepo = AppContainer.getMessageRepository();
    /**
     * Filled during buildMessages. Lookups rely on the list handing back the same item objects, or
     * equal ones, that were put here.
     */
    private Map<ItemListContract.ListItem, RtgMessage> messagesByItem = new HashMap<>();

    @Override
    protected void onAttach(ItemListContract.ItemListView mvpView) {
        bindView(mvpView);
    }

    @Override
    protected void onDetach(ItemListContract.ItemListView mvpView) {
        unbindView(mvpView);
    }

    protected void bindView(ItemListContract.ItemListView view) {
        // The spinner is shown on attach and cleared only by a loaded-state or load-error
        // callback.
        view.setLoading(true);
        messageRepo.addListener(this);
    }

    protected void unbindView(ItemListContract.ItemListView view) {
        messageRepo.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable repo, boolean isLoaded) {
        // Not-loaded states are ignored, so the spinner stays until the list is ready.
        if (!isLoaded) return;
        ItemListContract.ItemListView view = getView();
        if (view == null) return;
        view.setLoading(false);
        render(view);
    }

    @Override
    public void onLoadError(Observable repo, boolean isLoaded, ResultError error) {
        // Errors are shown only when no data is loaded; when data is already present, the existing
        // list stays.
        if (isLoaded) return;
        ItemListContract.ItemListView view = getView();
        if (view == null) return;
        view.setLoading(false);
        view.showEmpty();
        view.showError(error);
    }

    @Override
    public void onItemClicked(ItemListContract.ListItem item) {
        ItemListContract.ItemListView view = getView();
        if (view != null) {
            RtgMessage message = messagesByItem.get(item);
            if (message == null) return;
            view.openMessage(message.getId());
        }
    }

    private void render(ItemListContract.ItemListView view) {
        List<ItemListContract.ListItem> itemList = buildMessages();
        // A null list means the repository has none yet, which differs from an empty list: null
        // leaves the screen as it is, while an empty list shows the empty state.
        if (itemList == null) {
            view.showContent();
            return;
        }
        if (itemList.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.showItems(itemList);
    }

    private List<ItemListContract.ListItem> buildMessages() {
        List<ItemListContract.ListItem> itemList = new ArrayList<>();
        List<RtgMessage> messages = messageRepo.getMessages();
        if (messages == null) return null;
        if (messages.isEmpty()) return new ArrayList<>();
        for (RtgMessage message : messages) {
            ItemListContract.ListItem item = new ItemListContract.ListItem(message.getTitle(),
                    message.isRead());
            itemList.add(item);
            messagesByItem.put(item, message);
        }
        return itemList;
    }
}
