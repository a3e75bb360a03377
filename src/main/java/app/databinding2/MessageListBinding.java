/*
 * Binds a message list screen. setMessages and setListener each store their value, set a dirty bit
 * and request a rebind. executeBindings hands the messages to ConfigLayoutBinder.setMessages for
 * the RecyclerView, hides the list when there are none, and installs the listener object as the
 * list's adapter. A full refresh from invalidateAll redoes both steps, and setVariable maps ids 20
 * and 3 to the two setters.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.adapter.ConfigLayoutBinder;
import com.minofen.anlanbao.R;

import java.util.List;

public class MessageListBinding extends AbstractMessageListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots: 0 is the root layout, 1 the message list, and 2 to 6 the id-mapped views below.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolBar, 2);
        viewsWithIds.put(R.id.devider, 3);
        viewsWithIds.put(R.id.emptyImage, 4);
        viewsWithIds.put(R.id.emptyText, 5);
        viewsWithIds.put(R.id.backButton, 6);
    }

    public MessageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private final ConstraintLayout rootLayout;


    /**
     * Bits: 0x1 is messages, 0x2 is listener and 0x4 is full refresh.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setMessages(List<MessageEntry> messages) {
        this.messages = messages;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone matches both masks in executeBindings, so a full refresh redoes both the
            // messages and the adapter.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setListener(MessageListActivity.Companion.MessageAdapter listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        // 20 is messages and 3 the listener, the ids notifyPropertyChanged uses above.
        if (variableId == 20) {
            // A value that is not a List for id 20, or not a MessageAdapter for id 3, throws
            // ClassCastException.
            setMessages((List<MessageEntry>) variable);
        } else if (variableId == 3) {
            setListener((MessageListActivity.Companion.MessageAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: the variables are plain values.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        List<MessageEntry> messages = this.messages;
        int messageListGetVisibility = 0;
        MessageListActivity.Companion.MessageAdapter listener = this.listener;
        boolean messagesEmpty = false;
        boolean messagesChanged = (dirtyFlags & 0x5L) != 0;
        if (messagesChanged) {

            // This first test catches a null list. Bit 0x20 marks a non-null list, whose emptiness
            // is checked next.
            messagesEmpty = messages == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (messagesEmpty) {

                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // Parses as (0x20 set and non-null) ? isEmpty() : false, so isEmpty is called only on a
        // list already known to be non-null.
        boolean messagesEmptyIsEmpty = (dirtyFlags & 0x20L) != 0 && messages != null ? messages.isEmpty() : false;
        if ((dirtyFlags & 0x5L) != 0) {

            // Worked cases: null gives true at the first test. An empty list gives false there and
            // then true from isEmpty. A list of three entries gives false both times.
            messagesEmpty = messagesEmpty ? true : messagesEmptyIsEmpty;
            if ((dirtyFlags & 0x5L) != 0) {
                if (messagesEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty list is removed from the
            // layout.
            messageListGetVisibility = messagesEmpty ? 8 : 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The list is handed over even when it is null or empty, and its visibility is set
            // afterwards.
            ConfigLayoutBinder.setMessages(this.messageList, messages);
            messageList.setVisibility(messageListGetVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener object serves as the RecyclerView's adapter; a null listener leaves the
            // list without an adapter.
            messageList.setAdapter(listener);
        }
    }

}
