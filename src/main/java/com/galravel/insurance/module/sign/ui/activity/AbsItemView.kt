/*
 * A base input row that inflates a bound layout into a full-width frame 50dp high and fills it
 * from an ItemConfig. Assigning itemConfig, including through the two-argument constructor, runs
 * bindItemConfig, which copies label, hint, text, max length and input type into the binding.
 * getValue reports the current text keyed by the config's code. The loading dialog helpers act on
 * the host activity only when the context is an AppCompatActivityBase, and handlerFailure combines
 * hiding that dialog with a toast.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.databinding2.AbstractInputFieldBinding
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.util.ResourceUtils
import com.minofen.anlanbao.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class AbsItemView : FrameLayout {

    /**
     * Created in a property initializer, so the binding exists before any constructor body adds
     * its root; it can be null, which is why every use goes through ?.
     */
    val dataBinding =
        DataBindingUtil.bind<AbstractInputFieldBinding>(View.inflate(context, R.layout.item_identity_info, null))

    var onValueChanged: ((code: String?, value: String?) -> Unit)? = null

    /**
     * Each assignment re-runs bindItemConfig, even with null, which sets label, hint and text to
     * null but leaves max length and input type as they were.
     */
    var itemConfig: ItemConfig? = null
        set(value) {
            field = value
            bindItemConfig()
        }

    constructor(context: Context) : super(context) {
        addView(
            dataBinding?.root,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(context, 50f)
            )
        )
    }

    /**
     * Delegating to the one-argument constructor attaches the row before the setter binds the
     * config.
     */
    constructor(context: Context, itemConfig: ItemConfig) : this(context) {
        this.itemConfig = itemConfig
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(
            dataBinding?.root,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(context, 50f)
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(
            dataBinding?.root,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(context, 50f)
            )
        )
    }

    var supportFragmentManager: FragmentManager?
        get() = (context as? FragmentActivity)?.supportFragmentManager
        // Ignored: the manager always comes from the hosting activity.
        set(value) {}


    /**
     * Does nothing when the context is not an AppCompatActivityBase, for example a wrapped
     * context.
     */
    fun hideLoadingDialog() {
        (context as? AppCompatActivityBase)?.dismissDialog()
    }

    fun showLoadingDialog() {
        (context as? AppCompatActivityBase)?.showDialog()
    }

    /**
     * A max length or input type of 0 counts as unset and keeps the layout's own value; a max
     * length of 20 sets 20 on the binding, while 0 leaves it untouched.
     */
    open fun bindItemConfig() {
        dataBinding?.label = itemConfig?.label
        dataBinding?.hint = itemConfig?.hint
        dataBinding?.text = itemConfig?.noFocusValue
        itemConfig?.maxLength?.takeUnless { it.toInt() == 0 }?.let {
           dataBinding?.maxLength = it.toInt()
        }
        itemConfig?.let{config->
            config.inputType.takeUnless {
                it==0
            }?.let {
                dataBinding?.inputField?.inputType = config.inputType
            }
        }

    }

    /**
     * The dialog is hidden first, and the toast is posted on the main dispatcher, so this can be
     * called from a background coroutine.
     */
    fun handlerFailure(exception: Throwable) {
        Log.i("IdentitySubmitActivity", Thread.currentThread().toString())
        hideLoadingDialog()
        MainScope().launch {
            Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Always a one-entry map; with code "phone" and text "123" it gives {"phone" to "123"}, and
     * with no config the key is null.
     */
    open fun getValue(): Map<out String?, String?>? {
        return mapOf(itemConfig?.code to dataBinding?.text)
    }

    /** Looks a child view up by id; Java subclasses override these with caching versions. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Same uncached lookup as findCachedView.
     */
    open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)


}
