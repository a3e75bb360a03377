/*
 * Lets the user fill a form field by picking a dictionary entry from a wheel dialog. A tap loads
 * the entries for the item code on an IO thread, or reuses the cached list, and opens the picker.
 * The picked DictItem is kept in itemConfig.value, and getValue turns it into a field-to-string
 * map. Unlike SelectFinalItemView, the text field keeps its touch-mode focus.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.widget.EditText
import app.registry.ServiceLocator
import app.util.reflect.Reflect
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.dialog.WheelPickerDialog
import com.galravel.insurance.widget.dialog.base.BaseDialog
import com.minofen.anlanbao.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SelectItemView(context: Context, itemConfig: ItemConfig) : AbsItemView(context, itemConfig) {

    private var items: List<DictItem>? = null

    init {
        dataBinding?.isEnabled = false
        dataBinding?.icon = resources.getDrawable(R.mipmap.icon_customer_next)
        requireViewById<EditText>(R.id.editTextView).setOnClickListener {
            showDictDialog()
        }
    }

    private fun showDictDialog() {
        showLoadingDialog()
        GlobalScope.launch(Dispatchers.Main) {
            // Cached items are reused; otherwise the dictionary is queried by the upper-cased item code
            val result = withContext(Dispatchers.IO) { runCatching {
                items ?: ServiceLocator.getInstance().guard.queryDictInfo(arrayOf(itemConfig?.code?.uppercase() ?: ""))
                    .firstOrNull { it.dictCode == itemConfig?.code?.uppercase() }
                    ?.dictItemList
            } }
            result.onSuccess { itemList ->
                hideLoadingDialog()
                items = itemList
                createDictDialog(itemList).show(supportFragmentManager)
            }
            result.onFailure { e ->
                handlerFailure(e)
            }
        }
    }

    override fun getValue(): Map<String, String>? {
        val fields = itemConfig?.fields ?: arrayOf(itemConfig?.code)
        val value = LinkedHashMap<String?, String?>()
        // Each field takes the matching componentN of the picked value
        fields.forEachIndexed { index, field ->
            runCatching {
                val component = itemConfig?.value ?: ""
                // Field i reads componentN with N = i + 1. For example, fields [a, b] give a from
                // component1 and b from component2; a missing or non-string component leaves that
                // key out.
                Reflect.field(component, "component${index + 1}") as? String
            }.onSuccess {
                value[field] = it
            }
        }
        @Suppress("UNCHECKED_CAST")
        return value as Map<String, String>
    }

    open fun createDictDialog(items: List<DictItem>?): BaseDialog {
        val hint = "请选择${itemConfig?.hint}"
        val dialog = WheelPickerDialog.newInstance(hint, items?.mapTo(arrayListOf()) { it.name })
        dialog.setOnPickListener {
            // The picked name is mapped back to its entry; the listener reports value.code, not
            // the name shown in the field.
            val value = items?.firstOrNull { item -> item.name == it } ?: return@setOnPickListener
            if (onValueChanged == null) return@setOnPickListener
            itemConfig?.value = value
            dataBinding?.text = it
            onValueChanged!!.invoke(itemConfig?.code, value.code)
        }
        return dialog
    }
}
