/*
 * Draws a square view with a full ring in firstColor and, over it, an arc in secondColor that
 * starts at the top. The progress number is centered in white. The arc grows as progress falls
 * below max: the swept fraction is (max - progress) / max. Colors and ring width come from styled
 * attributes in the constructor, and setters can change them later and trigger a redraw.
 */
package com.galravel.insurance.widget.audio;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.databinding.Styleable;

public class CircleProgressBar extends View {
    /***********************************定义属性***************************************/
    private Paint arcPaint,textPaint;
    private int firstColor, secondColor;
    private int circleWidth;
    /**
     * max and progress both start at 60, so a new view draws no arc and shows 60.
     */
    private int max = 60;
    private float sweepAngle;
    private int progress = max;


    /************************************构造方法***************************************/
    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // 初始值
        String DF_FIRST_COLOR = "#27B197";
        int first_color = Color.parseColor(DF_FIRST_COLOR);
        String DF_SECOND_COLOR = "#00A6D5";
        int second_color = Color.parseColor(DF_SECOND_COLOR);

        final Resources.Theme theme = context.getTheme();
        // The loop visits only the attributes actually set. An attribute left out keeps the field
        // default of 0, meaning a zero color or zero width, not the fallback passed to getColor or
        // getDimensionPixelSize.
        TypedArray a = theme.obtainStyledAttributes(attrs, com.minofen.anlanbao.R.styleable.CircleProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 2:
                    firstColor = a.getColor(attr, Color.LTGRAY); // 默认为灰色
                    break;
                case 3:
                    secondColor = a.getColor(attr, Color.BLUE); // 默认为蓝色
                    break;
                case 1:
                    circleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();



        arcPaint = new Paint();
        // 设置抗锯齿
        arcPaint.setAntiAlias(true);
        // 设置防抖动
        arcPaint.setDither(true);
        // 设置画笔的宽度
        arcPaint.setStrokeWidth(circleWidth);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onMeasure makes the view square, so half the width is the center on both axes. Pulling
        // the radius in by half the stroke keeps the ring inside the bounds, e.g. width 200 and
        // stroke 20 give center 100 and radius 90.
        int center = getWidth() / 2;
        int radius = center - circleWidth / 2;

        drawProgressArc(canvas, center, radius);

        drawProgressText(canvas, center, radius);
    }

    private void drawProgressArc(Canvas canvas, int center,  int radius) {
        // 画最外层的圆环
        arcPaint.setShader(null);
        arcPaint.setColor(firstColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, arcPaint);

        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

        arcPaint.setColor(secondColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//设置画笔为圆角
        // The sweep grows as progress drops: with max 60 and progress 45, (60 - 45) * 360 / 60 =
        // 90 degrees, drawn clockwise from -90 degrees, which is the top of the circle.
        sweepAngle = (float) (max - progress) * 360 / max * 1.0f;
        canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
    }

    private void drawProgressText(Canvas canvas, int center,  int radius) {

        String progressText = progress + "’";
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(25));
        textPaint.setStrokeWidth(0);

        // 圆里居中显示
        Rect bounds_Text = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), bounds_Text);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the text vertically from the font metrics, e.g. top -30 and bottom 8 give 38 / 2
        // + center - 8, so the baseline is center + 11.
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 +  center - fontMetrics.bottom;
        canvas.drawText(progressText, center, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller offered size for both sides and ignores the measure modes, so the view
        // is always square.
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(wSize,hSize),Math.min(wSize,hSize));
    }

    /**
     * Takes dp and converts it to pixels, while the XML attribute is read directly as a pixel
     * size.
     */
    public void setCircleWidth(int dp) {
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        arcPaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    public void setColorArray(int[] mColorArray){
        invalidate();
    }

    /**
     * Drawing reads the field, because drawProgressArc sets the paint color itself on every draw.
     */
    public void setFirstColor(int color){
        firstColor = color;
        arcPaint.setColor(color);
        invalidate();
    }

    /**
     * Clamped to the range 0 to 100, then redrawn. The arc is computed against max in
     * drawProgressArc.
     */
    public void setProgress(int progress) {
        if (progress < 0){
            progress = 0;
        }

        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    public void setSecondColor(int color) {
        secondColor = color;
        arcPaint.setColor(color);
        invalidate();
    }

}
