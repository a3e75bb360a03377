/*
 * Draws a light 1dp grid over a GridView's cells when enabled, and measures the grid to its full
 * content height so it does not scroll on its own. dispatchDraw works out the column count from
 * the first child's width, then draws each cell's bottom and right edges according to where the
 * cell sits in its row.
 */
package com.galravel.insurance.module.main.ui.widget;

import com.galravel.insurance.util.ResourceUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.minofen.appbasemodule.utils.CommonUtils;

public class LinebgGridView extends GridView {
    private boolean showGrid = false; //是否要画表格

    /**
     * Only stores the flag and does not invalidate, so the change shows at the next redraw.
     */
    public void setShowBGg(boolean hasBorder) {
        showGrid = hasBorder;

    }

    public LinebgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinebgGridView(Context context) {
        super(context);
    }

    public LinebgGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 绘制grid
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showGrid ) {
            return ;
        }
        //获取每行显示item数量
        View view = (View) this.getChildAt(0);
        if (view == null || view.getWidth() == 0) {
            return;
        }
        // Assumes equal-width cells: a 1080px grid with 360px children gives 3 columns.
        int columnNum = this.getWidth() / view.getWidth();     //列数
        int childCount = this.getChildCount();        //子view数量
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 1.0F));
        paint.setColor(Color.parseColor("#f5f5f5"));

        for (int i = 0; i < childCount; i++) {
            View cellView = (View) this.getChildAt(i);
            // The last cell of a row gets only a bottom line, so no line is drawn along the grid's
            // right edge.
            if ((i + 1) % columnNum == 0) {               //画行底部横线
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
            } else if ((i + 1) > (childCount - (childCount % columnNum))) {      //最下面一行不绘制横线
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);          //画列右边竖线
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);          //画列右边竖线
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);        //画行底部横线
            }

        }
    }


    /*
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid
        // takes its whole content height, leaving scrolling to a parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
