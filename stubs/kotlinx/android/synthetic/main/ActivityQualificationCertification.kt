// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout activity_qualification_certification, looked up by id.
package kotlinx.android.synthetic.main.activity_qualification_certification

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val Activity.nameTextView: EditText get() = requireViewById<EditText>(R.id.nameTextView)
val Activity.certTextView: EditText get() = requireViewById<EditText>(R.id.certTextView)
val Activity.button: Button get() = requireViewById<Button>(R.id.button)
val Activity.readCheck: CheckBox get() = requireViewById<CheckBox>(R.id.readCheck)
val Activity.book: TextView get() = requireViewById<TextView>(R.id.book)
