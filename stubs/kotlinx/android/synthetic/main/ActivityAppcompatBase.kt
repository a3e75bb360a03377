// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout activity_appcompat_base, looked up by id.
package kotlinx.android.synthetic.main.activity_appcompat_base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val Activity.toolBar: Toolbar get() = requireViewById<Toolbar>(R.id.toolBar)
val Activity.titleTextView: TextView get() = requireViewById<TextView>(R.id.titleTextView)
val Activity.progressbar: View get() = requireViewById<View>(R.id.progressbar)
val Activity.divider: View get() = requireViewById<View>(R.id.divider)
val Activity.contentContainer: ViewGroup get() = requireViewById<ViewGroup>(R.id.contentContainer)
