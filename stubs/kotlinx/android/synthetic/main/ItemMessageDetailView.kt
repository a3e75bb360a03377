// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout item_message_detail (.view: on a View), looked up by id.
package kotlinx.android.synthetic.main.item_message_detail.view

import android.view.View
import android.widget.TextView
import com.galravel.insurance.widget.CollapsibleTextView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.tv_message_title: TextView get() = requireViewById<TextView>(R.id.tv_message_title)
val View.tv_msg_time: TextView get() = requireViewById<TextView>(R.id.tv_msg_time)
val View.collapsibleTextView: CollapsibleTextView get() = requireViewById<CollapsibleTextView>(R.id.collapsibleTextView)
val View.tagUnread: View get() = requireViewById<View>(R.id.tagUnread)
