/*
 * Lets the user fill a form field by picking a dictionary entry from a wheel dialog instead of
 * typing. A tap shows a loading dialog, then fetches the entries for the item code off the main
 * thread, or reuses the ones already loaded, and opens the picker from createDictDialog. A pick
 * stores the chosen DictItem in itemConfig.value, which getValue later splits into the configured
 * fields.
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

open class SelectFinalItemView(context: Context, itemConfig: ItemConfig) : AbsItemView(context, itemConfig) {

    private var items: List<DictItem>? = null

    init {
        dataBinding?.isEnabled = false
        dataBinding?.icon = resources.getDrawable(R.mipmap.icon_customer_next)
        // Turning off touch-mode focus lets the first tap reach the click listener instead of
        // focusing the field and raising the keyboard.
        requireViewById<EditText>(R.id.editTextView).isFocusableInTouchMode = false
        requireViewById<EditText>(R.id.editTextView).setOnClickListener {
            showDictDialog()
        }
    }

    private fun showDictDialog() {
        showLoadingDialog()
        GlobalScope.launch(Dispatchers.Main) {
            // Cached items are reused; otherwise the dictionary is queried by the upper-cased item code
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    items ?: ServiceLocator.getInstance().guard.queryDictInfo(arrayOf(itemConfig?.code?.uppercase() ?: ""))
                        .firstOrNull { it.dictCode == itemConfig?.code?.uppercase() }
                        ?.dictItemList
                }
            }
            result.onSuccess { itemList ->
                hideLoadingDialog()
                // Only a successful load is cached. A null result, when no dictionary matches,
                // leaves the cache empty, so the next tap queries again.
                items = itemList
                createDictDialog(itemList).show(supportFragmentManager)
            }
            result.onFailure { e ->
                handlerFailure(e)
            }
        }
    }

    override fun getValue(): Map<String, String>? {
        // Without configured fields, the item code is the single key, so only component1 is read.
        val fields = itemConfig?.fields ?: arrayOf(itemConfig?.code)
        val value = LinkedHashMap<String?, String?>()
        // Each field takes the matching componentN of the picked value
        fields.forEachIndexed { index, field ->
            runCatching {
                val component = itemConfig?.value ?: ""
                // Reflection reads component1, component2 and so on, so the picked value has to expose
                // as many components as there are fields; a missing component or a non-string one
                // leaves that field out.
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
            // Entries are matched by display name, so if two share a name the first one wins; a
            // name with no entry changes nothing.
            val value = items?.firstOrNull { item -> item.name == it } ?: return@setOnPickListener
            // Without a listener the pick is dropped entirely: neither the stored value nor the
            // shown text changes.
            if (onValueChanged == null) return@setOnPickListener
            itemConfig?.value = value
            dataBinding?.text = it
            onValueChanged!!.invoke(itemConfig?.code, value.code)
        }
        return dialog
    }
}
