/*
 * Abstract binding base for a message list screen. It keeps the RecyclerView, holds the message
 * entries and an adapter object, and leaves both setters to a subclass. MessageListBinding
 * installs that adapter on the list and hides the list when there are no entries.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;

import java.util.List;

public abstract class AbstractMessageListBinding extends ViewDataBinding {
    public final RecyclerView messageList;
    /**
     * Although named listener, MessageListBinding passes this object to messageList.setAdapter.
     */
    protected MessageListActivity.Companion.MessageAdapter listener;
    protected List<MessageEntry> messages;

    public abstract void setListener(MessageListActivity.Companion.MessageAdapter listener);

    public abstract void setMessages(List<MessageEntry> messageList);

    protected AbstractMessageListBinding(Object obj, View root, int localFieldCount, Button backButton, View devider, ImageView emptyImage, TextView emptyText, RecyclerView messageList, Toolbar toolBar) {
        super(obj, root, localFieldCount);
        this.messageList = messageList;
    }
}
