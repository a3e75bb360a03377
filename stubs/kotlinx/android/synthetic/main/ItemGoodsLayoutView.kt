// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout item_goods_layout (the .view form), looked up by id.
package kotlinx.android.synthetic.main.item_goods_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.tagLayout: LinearLayout get() = requireViewById<LinearLayout>(R.id.tagLayout)
val View.detailTextView: TextView get() = requireViewById<TextView>(R.id.detailTextView)
val View.priceTextView: TextView get() = requireViewById<TextView>(R.id.priceTextView)
val View.productNameText: TextView get() = requireViewById<TextView>(R.id.productNameText)
val View.hotTagTextView: TextView get() = requireViewById<TextView>(R.id.hotTagTextView)
