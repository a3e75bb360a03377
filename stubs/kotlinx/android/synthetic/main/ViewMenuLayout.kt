// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout view_menu_layout, looked up by id. MenuView (a custom
// view that inflates this layout into itself) reads them on itself, so they extend View.
package kotlinx.android.synthetic.main.view_menu_layout

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.menuIconView: SimpleDraweeView get() = requireViewById<SimpleDraweeView>(R.id.menuIconView)
val View.textView: TextView get() = requireViewById<TextView>(R.id.textView)
