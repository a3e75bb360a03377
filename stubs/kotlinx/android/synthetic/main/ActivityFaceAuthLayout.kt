// Stand-in for the kotlinx.android.synthetic plugin (gone from current Kotlin): the view
// properties it would generate for layout activity_face_auth_layout, looked up by id.
package kotlinx.android.synthetic.main.activity_face_auth_layout

import android.app.Activity
import android.widget.Button
import com.minofen.anlanbao.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val Activity.faceAuthButton: Button get() = requireViewById<Button>(R.id.faceAuthButton)
