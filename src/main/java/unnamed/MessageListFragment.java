/*
 * Shows the message list and switches between the list and an empty-state view, with rows supplied
 * by MessageListAdapter. The presenter, a MessageListPresenter unless createMessagesPresenter is
 * overridden, drives the screen through showItems, showEmpty and openMessage. Item clicks go back
 * to the presenter with the clicked ListItem, so it can look up the message id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.user.messages.message.MessageActivity;

import java.util.List;

public class MessageListFragment extends BaseMvpFragment implements ItemListContract.ItemListView {
    private View emptyView;
    private ListView listView;
    private MessageListAdapter adapter;

    @Override
    protected Presentable createPresenter() {
        return createMessagesPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        View view = inflater.inflate(R.layout.profile_messages, container, false);
        emptyView = view.findViewById(R.id.messages_no_items);
        listView = view.findViewById(R.id.messages_list);
        adapter = new MessageListAdapter(getActivity(), R.layout.view_list_item);
        listView.setAdapter(adapter);
        // The presenter maps the clicked ListItem back to its message, so the adapter must hold
        // the item objects the presenter built.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((ItemListContract.ItemListPresenter) getPresenter()).onItemClicked(adapter.getItem(i));
            }
        });
        return view;
    }

    protected ItemListContract.ItemListPresenter createMessagesPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public void showItems(List<ItemListContract.ListItem> itemList) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Items are replaced as a whole on each update, not merged.
        adapter.replaceItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty: the presenter calls this when the repository has no list yet, and the current
     * views stay as they are.
     */
    @Override
    public void showContent() {
    }

    @Override
    public void openMessage(int messageId) {
        MessageActivity.start(getActivity(), messageId);
    }
}
