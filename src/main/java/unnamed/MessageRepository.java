/*
 * Declares access to player messages: unread count, lookup by id, full and cached lists, and
 * callback-based delete and fetch.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.RtgMessage;

import java.util.List;

/**
 * Repository for viewing, fetching and deleting messages.
 */
public interface MessageRepository extends Observable {

    int getUnreadCount();

    RtgMessage getMessageById(int id);

    void deleteMessage(int id, Callback<Object> callback );

    List<RtgMessage> getMessages();

    List<RtgMessage> getCachedMessages();

    void fetchMessage(int id, Callback<RtgMessage> callback);

}
