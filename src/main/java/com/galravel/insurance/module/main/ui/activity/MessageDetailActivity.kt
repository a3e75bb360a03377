/*
 * Loads one category's messages page by page into adapter.items, the single list that loading,
 * deleting and rendering all share. A loading flag allows one request at a time: the scroll
 * listener asks for the next page from the count already shown, page 1 replaces the list, and
 * later pages are appended without entries already present. Only the entries a page added are
 * reported as read. A long press in the adapter calls back into the activity, which deletes on the
 * server and then removes the row and lowers total.
 */
package com.galravel.insurance.module.main.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.registry.ServiceLocator
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody
import com.galravel.insurance.module.main.bean.EntryList
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.bean.MessageOptRequestBody
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.widget.MessageDetailItemView
import com.minofen.anlanbao.R
import java.util.ArrayList

/**
 * The messages of one category (started by MessageListActivity with the category and its title):
 * listNotifyInfo page by page, the unread ones marked read on the server (addAgentNotifyRelation),
 * a long press deletes one message (deleteBatchNotifyMessageByNotifyIds). Links in a message open
 * /main/web (MessageDetailItemView).
 */
class MessageDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * Keys the starting intent must use for the category and the title.
         */
        const val EXTRA_MESSAGE_TYPE = "message_type"
        const val EXTRA_MESSAGE_TITLE = "message_title"
        /**
         * The page size sent to the server, also used to work out the next page number from the
         * row count.
         */
        const val PAGE_SIZE = 20
        /**
         * readState value of a read message, also sent as the new state when marking read.
         */
        const val READ = "Y"
    }

    /**
     * Lazy, so each view is looked up on first use after setContentView; requireViewById throws if
     * the id is missing.
     */
    private val toolBar: Toolbar by lazy { requireViewById<Toolbar>(R.id.toolBar) }
    private val titleText: TextView by lazy { requireViewById<TextView>(R.id.messageDetailTitle) }
    private val messageList: RecyclerView by lazy { requireViewById<RecyclerView>(R.id.messageDetailList) }
    private val emptyText: TextView by lazy { requireViewById<TextView>(R.id.messageDetailEmpty) }

    private var majorCategory: String? = null
    private val adapter = DetailAdapter()
    private var pageNum = 0
    /**
     * The server's total for the category; the scroll listener stops asking once the rows reach
     * it, and a delete lowers it.
     */
    private var total = 0
    /**
     * Set while a page request runs; onScrolled fires many times per scroll, and this keeps it to
     * one request.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A white status bar with dark icons, set on the window before super.onCreate.
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        toolBar.setNavigationOnClickListener { finish() }

        majorCategory = intent.getStringExtra(EXTRA_MESSAGE_TYPE)
        titleText.text = intent.getStringExtra(EXTRA_MESSAGE_TITLE) ?: ""

        messageList.layoutManager = LinearLayoutManager(this)
        messageList.adapter = adapter
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows and the server has more.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Example: with total 45 and 20 rows, reaching the last row asks for 20/20+1 = 2;
                // with 40 rows it asks for 3; at 45 it stops.
                if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 1 && adapter.itemCount < total) {
                    loadPage(adapter.items.size / PAGE_SIZE + 1)
                }
            }
        })
        // Wires the adapter's delete menu to the server call here.
        adapter.onDeleteListener = { deleteMessage(it) }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        // A request arriving while one is in flight is dropped; both callbacks clear the flag.
        if (loading) {
            return
        }
        loading = true
        val body = MessageDetailRequestBody(majorCategory, page, PAGE_SIZE)
        ServiceLocator.getInstance().storage.fetchMessageDetail(body, object : HttpResponseListener<EntryList<MessageEntry>>() {
            override fun onSuccess(data: EntryList<MessageEntry>?) {
                loading = false
                // A null result counts as an empty page with total 0.
                val datas = data?.datas ?: emptyList()
                pageNum = page
                total = data?.total ?: 0
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    adapter.items.clear()
                }
                // Entries whose notifyId is already shown are left out; entries without an id are
                // always kept.
                val fresh = datas.filter { entry -> entry.notifyId == null || adapter.items.none { it.notifyId == entry.notifyId } }
                adapter.items.addAll(fresh)
                adapter.notifyDataSetChanged()
                emptyText.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
                // Only the entries added by this page are marked, so one seen twice isn't reported
                // twice.
                markRead(fresh)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // Shows the server's message, or a fixed text when it gives none.
                Toast.makeText(this@MessageDetailActivity, message ?: "查询消息失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Tells the server that the unread messages just shown have been read. The rows keep their
     * unread mark until the list is loaded again, so the user still sees which ones were new.
     */
    private fun markRead(messages: List<MessageEntry>) {
        for (message in messages) {
            // Messages without an id, or already read, need no request.
            val notifyId = message.notifyId ?: continue
            if (message.readState == READ) {
                continue
            }
            // One request per message, and both its outcomes are ignored.
            ServiceLocator.getInstance().storage.addAgentRelation(MessageOptRequestBody(notifyId.toString(), READ),
                object : HttpResponseListener<String>() {
                    override fun onSuccess(data: String?) {
                    }

                    override fun onError(code: Int, message: String?) {
                    }
                })
        }
    }

    private fun deleteMessage(message: MessageEntry) {
        // Without an id there is nothing to delete, so no request is made.
        val notifyId = message.notifyId ?: return
        ServiceLocator.getInstance().storage.deleteMessageDetail(DeleteMessageDetailRequestBody(intArrayOf(notifyId)),
            object : HttpResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    Toast.makeText(this@MessageDetailActivity, "删除消息成功", Toast.LENGTH_SHORT).show()
                    // The row is found by equality when the answer comes, since rows may have
                    // moved or gone while the request ran.
                    val position = adapter.items.indexOf(message)
                    if (position >= 0) {
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                    // Total drops with each delete but never below 0, keeping the scroll
                    // listener's rows-against-total test in step.
                    if (total > 0) {
                        total--
                    }
                    emptyText.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(code: Int, message: String?) {
                    Toast.makeText(this@MessageDetailActivity, message ?: "删除消息失败", Toast.LENGTH_SHORT).show()
                }
            })
    }

    class DetailViewHolder(view: MessageDetailItemView) : RecyclerView.ViewHolder(view)

    class DetailAdapter : RecyclerView.Adapter<DetailViewHolder>() {
        /**
         * Owned by the adapter but written by the activity; each change must be followed by a
         * notify call.
         */
        val items: MutableList<MessageEntry> = ArrayList()
        /**
         * Does nothing until onCreate sets it.
         */
        var onDeleteListener: (MessageEntry) -> Unit = {}

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
            val itemView = MessageDetailItemView(parent.context)
            // Full width and wrapped height, as a plain view built in code has no layout params.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return DetailViewHolder(itemView).apply {
                // A new focusable popup is built on each long press.
                itemView.setOnLongClickListener { row ->
                    // The same delete popup as the category list.
                    val deleteMenu = LayoutInflater.from(parent.context).inflate(R.layout.layout_delete, null, false)
                    val popupWindow = PopupWindow(deleteMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    val location = IntArray(2)
                    row.getLocationInWindow(location)
                    // Places the popup at the pressed row's vertical middle, in window
                    // coordinates.
                    popupWindow.showAtLocation(row, Gravity.TOP, 0, location[1] + row.height / 2)
                    deleteMenu.requireViewById<View>(R.id.tvDelete).setOnClickListener {
                        // The position is read at click time, not at the long press, so a list
                        // changed in between still gives the right row; NO_POSITION means the row
                        // is gone and nothing is deleted.
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            onDeleteListener(items[position])
                        }
                        popupWindow.dismiss()
                    }
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
        }

        /**
         * Every holder is built with a MessageDetailItemView in onCreateViewHolder, so the cast
         * holds.
         */
        override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
            (holder.itemView as MessageDetailItemView).message = items[position]
        }
    }
}
