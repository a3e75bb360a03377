// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout activity_message_list, looked up by id.
package kotlinx.android.synthetic.main.activity_message_list

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val Activity.toolBar: Toolbar get() = requireViewById<Toolbar>(R.id.toolBar)
val Activity.backButton: Button get() = requireViewById<Button>(R.id.backButton)
val Activity.emptyImage: ImageView get() = requireViewById<ImageView>(R.id.emptyImage)
val Activity.emptyText: TextView get() = requireViewById<TextView>(R.id.emptyText)
val Activity.messageList: RecyclerView get() = requireViewById<RecyclerView>(R.id.messageList)
