package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The sign-information form: one row view per ItemConfig, stacked vertically. INPUT rows are
 * editable text, NOFOCUSABLEINPUT rows are read-only, SEND rows carry the send-code button,
 * SELECT and ORGANIZATION rows pick one dictionary item, ADDRESS rows pick along three levels.
 * Every change of a row's value or text is reported through the listener set by setOnChange.
 */
class ItemConfigLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onChange: ((code: String?, value: String?) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Setting this rebuilds every row from scratch; null leaves the form empty.
     */
    var itemConfigs: List<ItemConfig>? = null
        set(value) {
            field = value
            buildRows(value ?: emptyList())
        }

    fun setOnChange(listener: ((code: String?, value: String?) -> Unit)?) {
        onChange = listener
    }

    /**
     * Only AbsItemView children count, in their on-screen order.
     */
    private val rows: List<AbsItemView>
        get() = (0 until childCount).mapNotNull { getChildAt(it) as? AbsItemView }

    private fun buildRows(configs: List<ItemConfig>) {
        removeAllViews()
        configs.forEach { config ->
            val row: AbsItemView = when (config.type) {
                ItemType.INPUT -> TextItemView(context, config)
                ItemType.NOFOCUSABLEINPUT -> InputItemView(context, config)
                ItemType.SEND -> CaptchItemView(context, config)
                ItemType.SELECT, ItemType.ORGANIZATION -> SelectFinalItemView(context, config)
                ItemType.ADDRESS -> DictSelectItemView(context, config)
                else -> TextItemView(context, config)
            }
            // Both this and the text watcher read onChange when the change happens, so a listener
            // set after itemConfigs still hears it.
            row.onValueChanged = { code, value -> onChange?.invoke(code, value) }
            // Typed text reaches the listener too, whichever row kind it is.
            row.dataBinding?.inputField?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Typed text is reported under config.code, whatever key getValue uses.
                    onChange?.invoke(config.code, s?.toString())
                }
            })
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * The text a row holds now: the binding's value while it waits to be shown (set from code,
     * e.g. a picked dictionary name), else what the input box shows (typed text).
     */
    private fun AbsItemView.shownText(): String? {
        val binding = dataBinding ?: return null
        return if (binding.hasPendingBindings()) binding.text else binding.inputField.text?.toString()
    }

    /** True when every required row has a value that passes its checker. */
    val isValid: Boolean
        get() = rows.all { row ->
            val config = row.itemConfig ?: return@all true
            val text = row.shownText()
            // An empty optional row passes; a filled one must still pass its checker. A row
            // without an ItemConfig never blocks.
            if (!config.isRequire && text.isNullOrEmpty()) return@all true
            if (text.isNullOrEmpty()) return@all false
            // With no checker, any non-empty text passes.
            config.checker?.invoke(text) ?: true
        }

    /**
     * The hint of the first required row that is still empty (its tips, else its hint, else its
     * label), or null when no required row is empty.
     */
    val emptyHint: String?
        get() = rows.firstOrNull { row ->
            val config = row.itemConfig
            config != null && config.isRequire && row.shownText().isNullOrEmpty()
        }?.itemConfig?.let { it.tips ?: it.hint ?: it.label }

    /** The request fields of all rows, e.g. {"name": "张三", "degree": "BACHELOR", ...}. */
    val value: Map<String, String>
        get() {
            // Keeps row order; a later row with the same key replaces an earlier one, and null
            // keys or values are dropped.
            val result = LinkedHashMap<String, String>()
            rows.forEach { row ->
                row.getValue()?.forEach { (key, v) ->
                    if (key != null && v != null) result[key] = v
                }
            }
            return result
        }
}
