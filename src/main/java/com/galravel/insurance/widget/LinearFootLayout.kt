/*
 * Lays out children in a single row or column like a LinearLayout, but with one optional foot view
 * that is kept as the last child and shown only when the other children overflow. onMeasure runs
 * first and sums the outer sizes of all visible non-foot children into contentExtent. onLayout
 * then compares that sum with the inner space. When everything fits, every visible non-foot child
 * is placed and the foot view is collapsed to an empty rect. When it does not fit, children are
 * placed only while each one still leaves room for the foot, and the rest are collapsed. Children
 * must carry MarginLayoutParams, which the layout-params overrides supply.
 */
package com.galravel.insurance.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class LinearFootLayout : ViewGroup {

    /**
     * Setting a non-null view attaches it through the addView override, so it lands at the end of
     * the child list.
     */
    var footView: View? = null
        set(value) {
            field = value
            if (value != null) {
                this.addView(value)
            }
        }
    /**
     * Only the part across the orientation is used: vertical bits (top, center_vertical, bottom)
     * in a row, horizontal bits (left, center_horizontal, right) in a column. Any other value
     * falls back to top or left.
     */
    var gravity = Gravity.LEFT

    /**
     * The orientation of the layout. Currently supports VERTICAL and HORIZONTAL.
     */
    var orientation = 0

    /**
     * Total extent of all visible children except the foot view, along the orientation.
     * Computed in [onMeasure] and used in [onLayout].
     */
    private var contentExtent = 0

    /**
     * Without attributes, gravity stays LEFT and orientation stays 0, which is
     * LinearLayout.HORIZONTAL.
     */
    constructor(context: Context) : super(context)

    /**
     * Index 0 is gravity and index 1 is orientation; initAttributes reads the TypedArray by these
     * positions.
     */
    private val styleAttrs = intArrayOf(android.R.attr.gravity, android.R.attr.orientation)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initAttributes(context, attributeSet)
    }

    @SuppressLint("ResourceType")
    private fun initAttributes(context: Context, attributeSet: AttributeSet) {
        // The array is recycled right after the two reads; an orientation missing from XML
        // defaults to horizontal.
        val a = context.obtainStyledAttributes(attributeSet, styleAttrs)
        gravity = a.getInt(0, Gravity.LEFT)
        orientation = a.getInt(1, LinearLayout.HORIZONTAL)
        a.recycle()
    }

    /**
     * GONE children are skipped when measuring and collapsed when laying out; INVISIBLE children
     * still take their space.
     */
    fun isGone(view: View): Boolean {
        return view.visibility == View.GONE
    }

    /**
     * Relies on contentExtent from the preceding measure pass; any orientation other than VERTICAL
     * is treated as a row.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (orientation == LinearLayout.VERTICAL) {
            layoutVertical(l, t, r, b)
        } else {
            layoutHorizontal(l, t, r, b)
        }
    }

    /**
     * Places children left to right starting at paddingLeft, advancing preLeft by the outer width
     * of each child actually placed.
     */
    private fun layoutHorizontal(left: Int, top: Int, right: Int, bottom: Int) {

        // Room reserved for the foot view while earlier children are placed; it drops to 0 when
        // the loop reaches the foot itself, so the foot only has to fit its own width.
        var footWidth = getOuterWidth(footView)

        val width = right - left
        val height = bottom - top

        // Space available for children
        val innerWidth = width - paddingRight - paddingLeft

        var preLeft = paddingLeft

        // Where top of child should go
        var childTop: Int

        val count = childCount

        val majorGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

        for (i in 0 until count) {
            val child = getChildAt(i)
            var childLeft: Int
            var childRight: Int
            var childBottom: Int
            if (child == footView) {
                footWidth = 0
            }

            val layoutParams = child.layoutParams as MarginLayoutParams
            val childHeight = getOuterHeight(child)
            val childWidth = getOuterWidth(child)
            // childHeight includes both margins, so adding topMargin back centres or bottom-aligns
            // the whole margin box. For example, height 100, no padding, outer height 40 and
            // CENTER_VERTICAL give childTop 30 + topMargin.
            when (majorGravity) {
                Gravity.TOP -> childTop = 0 + paddingTop + layoutParams.topMargin
                Gravity.CENTER_VERTICAL -> childTop = (height - paddingTop - paddingBottom - childHeight) / 2 + paddingTop + layoutParams.topMargin

                Gravity.BOTTOM -> childTop = height - paddingBottom - paddingTop - childHeight + paddingTop + layoutParams.topMargin
                else -> childTop = 0 + paddingTop + layoutParams.topMargin
            }

            childLeft = preLeft + layoutParams.leftMargin
            childRight = childLeft + child.measuredWidth
            childBottom = childTop + child.measuredHeight


            // Overflow example: width 300, no padding, foot 60, other children 100, 100, 100, 50,
            // so contentExtent is 350 > 300. The first two pass (160 and 260 ≤ 300) and preLeft
            // becomes 200. The third needs 360 and the 50-wide one needs 310, so both collapse.
            // The foot then needs 260 with its reservation at 0 and sits at left 200. When
            // contentExtent fits, all non-foot children pass and the foot collapses.
            if (!isGone(child) && ((childWidth + preLeft + footWidth + paddingRight <= width && contentExtent > innerWidth) || (child != footView && contentExtent <= innerWidth))) {
                child.layout(childLeft, childTop, childRight, childBottom)
                preLeft += getOuterWidth(child)
            } else {
                // Collapsed children do not advance preLeft, so the next placed child closes the
                // gap.
                child.layout(0, 0, 0, 0)
            }


        }
    }


    /**
     * Column version: places children top to bottom starting at paddingTop, advancing preTop by
     * the outer height of each child actually placed.
     */
    private fun layoutVertical(left: Int, top: Int, right: Int, bottom: Int) {

        var footHeight = getOuterHeight(footView)

        var preTop = paddingTop

        val width = right - left
        val height = bottom - top

        val count = childCount

        // Space available for child
        val innerHeight = height - paddingTop - paddingBottom

        val majorGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK

        for (i in 0 until count) {
            val child = getChildAt(i)

            val layoutParams = child.layoutParams as MarginLayoutParams
            val childTop = preTop + layoutParams.topMargin
            val childHeight = getOuterHeight(child)
            val childWidth = getOuterWidth(child)
            var childLeftMargin: Int

            when (majorGravity) {
                Gravity.LEFT -> childLeftMargin = 0
                // Offsets are taken from paddingLeft using the outer width, with leftMargin added
                // afterwards. For example, width 200, no padding, outer width 80 and
                // CENTER_HORIZONTAL give an offset of 60.
                Gravity.CENTER_HORIZONTAL -> childLeftMargin = (width - paddingLeft - paddingRight - childWidth) / 2
                Gravity.RIGHT -> childLeftMargin = width - paddingRight - paddingLeft - childWidth
                else -> childLeftMargin = 0
            }

            val cLeft = paddingLeft + childLeftMargin + layoutParams.leftMargin
            val cRight = cLeft + child.measuredWidth
            val cBottom = childTop + child.measuredHeight

            // Same rule as the horizontal case; children that fail it are collapsed to an empty
            // rect.
            if ((!isGone(child)) && ((contentExtent > innerHeight && preTop + childHeight + footHeight + paddingBottom <= height) || (child != footView && contentExtent <= innerHeight) )) {
                child.layout(cLeft, childTop, cRight, cBottom)
                preTop += getOuterHeight(child)
            } else {
                child.layout(0, 0, 0, 0)
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == LinearLayout.VERTICAL) {
            measureVertical(widthMeasureSpec, heightMeasureSpec)
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec)
        }
    }


    /**
     * Each child is measured with the height already used passed as heightUsed. The width is the
     * widest outer width, and the height is the sum of outer heights with the foot view included,
     * while contentExtent leaves the foot out.
     */
    private fun measureVertical(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        contentExtent = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (isGone(child)) {
                continue
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, maxHeight)

            val layoutParams = child.layoutParams as MarginLayoutParams
            maxWidth = Math.max(maxWidth, child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin)
            maxHeight = maxHeight + child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin

            if (child != footView) {
                contentExtent += (child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin)
            }
        }

        maxWidth += paddingLeft + paddingRight
        maxHeight += paddingTop + paddingBottom
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, so under wrap_content the
        // view fills the space its parent offers. The summed size is used only when the spec is
        // UNSPECIFIED.
        setMeasuredDimension(View.getDefaultSize(maxWidth, widthMeasureSpec),
                View.getDefaultSize(maxHeight, heightMeasureSpec))
    }

    /**
     * Row counterpart of measureVertical: widthUsed grows with each child, so later children are
     * measured against the remaining width.
     */
    private fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        contentExtent = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (isGone(child)) {
                continue
            }

            measureChildWithMargins(child, widthMeasureSpec, maxWidth, heightMeasureSpec, 0)

            val layoutParams = child.layoutParams as MarginLayoutParams
            maxWidth = maxWidth + child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            maxHeight = Math.max(maxHeight, child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin)

            if (child != footView) {
                contentExtent += (child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin)
            }
        }

        maxWidth += paddingLeft + paddingRight
        maxHeight += paddingTop + paddingBottom
        setMeasuredDimension(View.getDefaultSize(maxWidth, widthMeasureSpec),
                View.getDefaultSize(maxHeight, heightMeasureSpec))
    }

    /**
     * Children added without params get wrap_content MarginLayoutParams; measure and layout cast
     * every child's params to MarginLayoutParams.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * ViewGroup routes its other addView overloads here, so this runs for every child, the foot
     * view included.
     */
    override fun addView(child: View?, position: Int, params: LayoutParams?) {
        var position = position
        // Keep the foot view as the last child
        if (position == -1 || position == childCount - 1) {
            // An append, or an insert at the last index, goes just before an attached foot view;
            // for example, children [A, foot] plus addView(B) give [A, B, foot].
            if (footView?.parent != null) {
                position = childCount - 1
            }
        }
        super.addView(child, position, params)
        // Re-attaches a foot view that is set but has no parent, for example after removeAllViews.
        // The nested call does not recurse again because by then the foot has a parent.
        if (footView != null && footView?.parent == null) {
            addView(footView)
        }
    }

    /**
     * Outer size is the measured size plus both margins; null counts as 0, so an absent foot view
     * reserves no space.
     */
    private fun getOuterHeight(view: View?): Int {
        if (view == null) {
            return 0
        }
        val params = view.layoutParams as MarginLayoutParams
        return view.measuredHeight + params.topMargin + params.bottomMargin
    }


    private fun getOuterWidth(view: View?): Int {
        if (view == null) {
            return 0
        }
        val params = view.layoutParams as MarginLayoutParams
        return view.measuredWidth + params.leftMargin + params.rightMargin
    }

}
