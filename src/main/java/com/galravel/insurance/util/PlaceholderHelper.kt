/*
 * Builds Broccoli skeleton placeholders over views and masks the middle of identifier strings. The
 * object holds the logic, and the two top-level extension functions only forward their receiver
 * and arguments to it, so Kotlin callers get default arguments. A placeholder takes a drawable
 * when one is given or can be loaded, and otherwise a colour. Both masking entry points share one
 * private routine.
 */
package com.galravel.insurance.util

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * Skeleton placeholders (Broccoli) for the home menu and goods list, and the masking of numbers
 * shown on the sign result.
 */
object PlaceholderHelper {

    /** A placeholder over [view]: [drawable], else the drawable [placeholderRes], else [colorRes]. */
    @JvmStatic
    fun buildPlaceholder(builder: PlaceholderParameter.Builder, view: View, drawable: Drawable?,
                         @DrawableRes placeholderRes: Int, @ColorRes colorRes: Int,
                         cornerRadius: Int, tag: Any?): PlaceholderParameter {
        builder.setView(view)
        // An explicit drawable wins over placeholderRes. A zero resource id means none, so no
        // lookup is made and the colour branch is tried instead.
        val d = drawable ?: if (placeholderRes != 0) ContextCompat.getDrawable(view.context, placeholderRes) else null
        if (d != null) {
            builder.setDrawable(d)
        } else if (colorRes != 0) {
            builder.setColor(ContextCompat.getColor(view.context, colorRes))
        }
        // With neither a drawable nor a non-zero colour id, the placeholder is built with only the
        // view set.
        return builder.build()
    }

    /** Covers each view with the colour [colorRes]. */
    @JvmStatic
    fun addPlaceholders(controller: Broccoli, @ColorRes colorRes: Int, views: Array<out View?>) {
        for (view in views) {
            // Null entries are skipped, so a vararg that contains nulls is accepted.
            if (view == null) continue
            controller.addPlaceholder(PlaceholderParameter.Builder()
                    .setView(view)
                    .setColor(ContextCompat.getColor(view.context, colorRes))
                    .build())
        }
    }

    /** Keeps the first [keepStart] and last [keepEnd] characters and stars the rest; null stays null. */
    @JvmStatic
    fun maskCertNo(value: String?, keepStart: Int, keepEnd: Int): String? = mask(value, keepStart, keepEnd)

    /**
     * Behaves the same as maskCertNo, because both forward to mask.
     */
    @JvmStatic
    fun maskAgentCertNo(value: String?, keepStart: Int, keepEnd: Int): String? = mask(value, keepStart, keepEnd)

    private fun mask(value: String?, keepStart: Int, keepEnd: Int): String? {
        // A string too short to leave anything to hide comes back unchanged. For example, a length
        // of 6 with keepStart 3 and keepEnd 4 returns the input as it is.
        if (value == null || value.length <= keepStart + keepEnd) return value
        val sb = StringBuilder(value.length)
        sb.append(value, 0, keepStart)
        // Indices from keepStart up to length minus keepEnd become stars. For example,
        // "ABCDEFGHIJ" with keepStart 2 and keepEnd 3 gives "AB*****HIJ".
        for (i in keepStart until value.length - keepEnd) sb.append('*')
        sb.append(value, value.length - keepEnd, value.length)
        return sb.toString()
    }
}

/**
 * placeholderRes has no default and comes after drawable, so a caller that leaves out drawable
 * must pass placeholderRes by name.
 */
fun PlaceholderParameter.Builder.buildPlaceholder(view: View, drawable: Drawable? = null,
                                                  @DrawableRes placeholderRes: Int,
                                                  @ColorRes colorRes: Int = 0, cornerRadius: Int = 0,
                                                  tag: Any? = null): PlaceholderParameter =
        PlaceholderHelper.buildPlaceholder(this, view, drawable, placeholderRes, colorRes, cornerRadius, tag)

/**
 * Passes the vararg array straight through, and addPlaceholders drops any null views.
 */
fun Broccoli.addColorPlaceholders(@ColorRes colorRes: Int, vararg views: View?) =
        PlaceholderHelper.addPlaceholders(this, colorRes, views)
