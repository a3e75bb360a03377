// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout dialog_auth_success, looked up by id on a View.
package kotlinx.android.synthetic.main.dialog_auth_success.view

import android.view.View
import android.widget.TextView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.textView: TextView get() = requireViewById<TextView>(R.id.textView)
