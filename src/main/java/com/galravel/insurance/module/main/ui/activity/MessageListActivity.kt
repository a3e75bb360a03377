/*
 * Shows the user's message list and lets them delete messages with a long press. On each resume
 * the activity fetches messages from the storage service and hands them to the data binding, then
 * shows or hides an empty-state view. The nested adapter is fed as a ListConsumer and draws each
 * entry with MessageItemView. A tap opens MessageDetailActivity for that entry, and a long press
 * shows a popup whose delete action sends a request through DeleteHandler. Categories deleted
 * successfully are collected and returned to the caller as an int array when the activity
 * finishes.
 */
package com.galravel.insurance.module.main.ui.activity

import com.galravel.insurance.util.ResourceUtils

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AbstractMessageListBinding as ActivityMessageListBinding
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.bean.MessageRequestBody
import com.galravel.insurance.module.main.ui.adapter.ListConsumer
import app.registry.ServiceLocator
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.widget.MessageItemView
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.CommonUtils
import kotlinx.android.synthetic.main.activity_message_list.*
import kotlinx.android.synthetic.main.layout_delete.view.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MessageListActivity : AppCompatActivity() {
    companion object {
        const val REQ_CODE = 3571
        const val TAG = "MessageListActivity"
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val timeFormat = SimpleDateFormat("HH:mm")
        /**
         * Chinese characters are not pattern letters in SimpleDateFormat, so they print literally
         * before the hour and minute.
         */
        val yesterdayTimeFormat = SimpleDateFormat("昨天HH:mm")
        val monthDayTimeFormat = SimpleDateFormat("M月dd日HH:mm")
        val fullDateTimeFormat = SimpleDateFormat("yyyy年M月dd日HH:mm")
        // Start of the current day
        val calendar : Calendar = Calendar.getInstance().apply {
            // Formatting to a day-only pattern and parsing back drops the time, so 14:35 on some
            // day becomes 00:00 of that day. This runs once, when the companion is first
            // initialized.
            time = simpleDateFormat.parse(simpleDateFormat.format(Date()))
        }
        // The names the message rows (MessageItemView, MessageDetailItemView) read these by
        val today: Calendar get() = calendar
        val todayFormat: SimpleDateFormat get() = timeFormat
        val yestDayFormat: SimpleDateFormat get() = yesterdayTimeFormat
        val monthFormat: SimpleDateFormat get() = monthDayTimeFormat
        val yearFormat: SimpleDateFormat get() = fullDateTimeFormat

        class MessageViewHolder(view : View) : RecyclerView.ViewHolder(view)
        class MessageAdapter()
            : RecyclerView.Adapter<MessageViewHolder>(), ListConsumer<MessageEntry> {
            /**
             * These are the rows shown, typed as Any; every element is cast back to MessageEntry
             * on bind and on click.
             */
            val items: MutableList<Any> = ArrayList()
            /**
             * Accumulates every non-null list passed to accept; removeMessage drops entries from
             * it.
             */
            private val entries: MutableList<MessageEntry> = ArrayList()

            /**
             * Both listeners are lateinit and must be assigned before the first tap or long press;
             * onCreate sets them right after building the adapter.
             */
            lateinit var onItemDeletelistener: (MessageEntry) -> Unit

            lateinit var onItemClicklistener: (MessageEntry) -> Unit

            override fun getItemCount(): Int {
                return items.size
            }

            override fun onCreateViewHolder(container : ViewGroup, viewType : Int) : MessageViewHolder {
                val messageItemView = MessageItemView(container.context)
                messageItemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                return MessageViewHolder(messageItemView).apply {
                    // Listeners are set once per holder and read adapterPosition when fired, so a
                    // recycled holder acts on the row it currently shows.
                    itemView.setOnClickListener {
                        onItemClicklistener(items[adapterPosition] as MessageEntry)
                    }
                    itemView.setOnLongClickListener {
                        val deleteMenu = LayoutInflater.from(container.context).inflate(R.layout.layout_delete, null, false)
                        // The popup is 200dp wide with wrapped height, and the last argument makes
                        // it focusable.
                        val popupWindow = PopupWindow(deleteMenu, ResourceUtils.dp2px(container.context, 200.0f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        val location = IntArray(2)
                        it.getLocationInWindow(location)
                        // The popup is offset 100dp horizontally. Its y is the row's top in the
                        // window plus half its height, so a top of 400px and a height of 120px
                        // give 460px.
                        popupWindow.showAtLocation(it, Gravity.TOP, ResourceUtils.dp2px(container.context, 100.0f), location[1] + messageItemView.height / 2)
                        deleteMenu.tvDelete.setOnClickListener {
                            // Reads the position again at tap time, then dismisses the popup only
                            // if it is still showing.
                            onItemDeletelistener(items[adapterPosition] as MessageEntry)
                            if (popupWindow.isShowing) {
                                popupWindow.dismiss()
                            }
                        }
                        // Returning true consumes the long press, so the click listener doesn't
                        // fire as well.
                        true
                    }
                }
            }

            override fun onBindViewHolder(viewHolder : MessageViewHolder, position : Int) {
                (viewHolder.itemView as MessageItemView).setMessage(items[position] as MessageEntry)
            }

            /**
             * A null list is ignored; otherwise the shown rows are replaced wholesale by it.
             */
            override fun accept(value : List<MessageEntry>?) {
                if (value != null) {
                    entries.addAll(value)
                    replaceItems(value)
                }
            }

            private fun replaceItems(newEntries : List<MessageEntry>) {
                items.clear()
                items.addAll(newEntries)
            }

            /**
             * Removes the first entry equal to the message. If none is shown, items stay as they
             * are, but the whole list is still redrawn.
             */
            fun removeMessage(message : MessageEntry) {
                entries.remove(message)
                val position = items.indexOf(message)
                if (position >= 0) {
                    items.removeAt(position)
                }
                notifyDataSetChanged()
            }
        }
    }

    var messageListBinding : ActivityMessageListBinding? = null
    var adapter: MessageAdapter? = null

    /**
     * Implements the function type itself, so an instance can be assigned directly to
     * onItemDeletelistener.
     */
    private class DeleteHandler(private val activity : MessageListActivity) : (MessageEntry) -> Unit {
        private class DeleteCallback(private val entry : MessageEntry,
                                     private val handler: DeleteHandler
        ) : HttpResponseListener<String>() {
            /**
             * Runs only after the server confirms. The row is then removed locally and its
             * category is recorded for the result sent back in finish.
             */
            override fun onSuccess(t: String?) {
                Toast.makeText(handler.activity, "删除消息成功",
                    Toast.LENGTH_SHORT).show()
                handler.activity.adapter?.removeMessage(entry)
                handler.activity.deleteMessageList.add(entry.majorCategory?.toInt()!!)
            }

            override fun onError(code: Int, message: String?) {
                Toast.makeText(handler.activity, "删除消息失败",
                    Toast.LENGTH_SHORT).show()
            }

        }
        private fun deleteMessage(entry: MessageEntry) {
            // The request identifies the message by majorCategory converted to Int.
            ServiceLocator.getInstance().storage.deleteMessages(DeleteMessageRequestBody(entry.majorCategory?.toInt()),
                DeleteCallback(entry, this)
            )
        }

        override fun invoke(entry : MessageEntry) {
            deleteMessage(entry)
        }
    }

    /**
     * Categories deleted in this session, in order of success; duplicates are kept.
     */
    val deleteMessageList: MutableList<Int> = ArrayList()

    /**
     * Exiting through finish, as the toolbar and back button handlers do, returns RESULT_OK with
     * the deleted categories under delete_message. The array is empty if nothing was deleted.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("delete_message", deleteMessageList.toIntArray())
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun applyWindowStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        // Asks for dark status bar icons so they stay visible on the white status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        applyWindowStyle()
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and bound, then its root becomes the content
        // view; the synthetic view references used below resolve against that content.
        messageListBinding = DataBindingUtil.bind<ActivityMessageListBinding>(View.inflate(this, R.layout.activity_message_list, null))
        setContentView(messageListBinding?.root)
        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        intent.getIntExtra("selected", -1)
        toolBar.setNavigationOnClickListener {
            finish()
        }
        backButton.setOnClickListener {
            finish()
        }
        adapter = MessageAdapter().apply {
            // DeleteHandler holds this activity for its toasts and to update adapter and
            // deleteMessageList.
            onItemDeletelistener = DeleteHandler(this@MessageListActivity)
        }
        adapter!!.onItemClicklistener = {
            val intent = Intent(this@MessageListActivity, MessageDetailActivity::class.java)
            intent.putExtra(MessageDetailActivity.EXTRA_MESSAGE_TYPE, it.majorCategory)
            intent.putExtra(MessageDetailActivity.EXTRA_MESSAGE_TITLE, it.majorTitle)
            startActivity(intent)
        }
        // The binding gets the adapter here and the fetched list in onResume.
        messageListBinding?.setListener(adapter)
    }

    /**
     * Fetching on every resume refreshes the list after returning from the detail screen, as well
     * as on first display.
     */
    override fun onResume() {
        super.onResume()
        val storage = ServiceLocator.getInstance().storage
        storage.fetchMessages(MessageRequestBody(), object : HttpResponseListener<List<MessageEntry>>() {
            override fun onSuccess(t : List<MessageEntry>?) {
                messageListBinding?.setMessages(t)
                // An empty list shows the back button, empty image and text, and a non-empty one
                // hides them; a null list leaves them unchanged.
                if (t != null) {
                    if (t.isEmpty()) {
                        backButton.visibility = View.VISIBLE
                        emptyImage.visibility = View.VISIBLE
                        emptyText.visibility = View.VISIBLE
                    } else {
                        backButton.visibility = View.GONE
                        emptyImage.visibility = View.GONE
                        emptyText.visibility = View.GONE
                    }
                }
            }

            override fun onError(code : Int, message : String?) {
                // Shows the server's message, falling back to a fixed failure text when it is
                // null.
                Toast.makeText(this@MessageListActivity, message ?: "查询消息列表失败", Toast.LENGTH_SHORT).show()
            }
        })

    }
}
