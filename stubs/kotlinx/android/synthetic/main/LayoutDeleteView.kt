// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout layout_delete (.view: on a View), looked up by id.
package kotlinx.android.synthetic.main.layout_delete.view

import android.view.View
import android.widget.TextView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.tvDelete: TextView get() = requireViewById<TextView>(R.id.tvDelete)
