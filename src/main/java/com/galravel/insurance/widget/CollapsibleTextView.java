/*
 * Shows a text that, at 100 characters or more, is cut short with a toggle to expand and collapse
 * it. setContent stores the full text and forces a layout; onLayout acts once per request, guarded
 * by layoutDone, and either shows short text in full with the toggle hidden or posts a
 * ToggleRunnable. The runnable swaps between the first 97 characters plus an ellipsis and the full
 * text, updating the toggle's label, arrow and the state field. Clicking the toggle clears
 * layoutDone and requests a layout, which posts the next toggle.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.anlanbao.R;

/** 
 * 可折叠的textview
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener{
    /**
     * One of the three STATE_ constants naming what is displayed; ToggleRunnable switches between
     * STATE_SPREAD and STATE_SHRINKUP and leaves STATE_NOTHING alone.
     */
    private int state;
    private TextView descView;
    private TextView opView;
    private String shrinkUpDesc;
    private String spreadDesc;
    /**
     * Set on the first layout after a click or setContent, so later layouts, including those
     * caused by the runnable's own setText calls, do not toggle again.
     */
    private boolean layoutDone;


    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkUpDesc = context.getString(R.string.desc_shrinkup);
        spreadDesc = context.getString(R.string.desc_spread);
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so rootLayout is the view itself.
        View rootLayout = inflate(context, R.layout.layout_more, this);
        rootLayout.setPadding(0, -1, 0, 0);
        descView = (TextView) rootLayout.findViewById(R.id.desc_tv);
        opView = (TextView) rootLayout.findViewById(R.id.desc_op_tv);
        opView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clearing the guard makes the next onLayout post another toggle.
        layoutDone = false;
        requestLayout();
    }
    //布局完成后执行接下来的计算
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!layoutDone){
            layoutDone = true;
            // Text shorter than 100 chars (or no text) is shown in full without the toggle.
            if(fullText == null || fullText.length() < 100){
                state = STATE_NOTHING;
                opView.setVisibility(GONE);
                descView.setText(fullText, bufferType);
            } else {
                // Posting runs the toggle after this layout pass, so the text is not changed from
                // inside onLayout.
                post(new ToggleRunnable());
            }

        }
    }
    private static final int STATE_SHRINKUP = 1;
    private static final int STATE_SPREAD = 2;
    private static final int STATE_NOTHING = 0;
    CharSequence shortText;
    CharSequence fullText;
    /**
     * Passed to every setText so the text keeps the buffer type given to setContent.
     */
    TextView.BufferType bufferType;
    class ToggleRunnable implements Runnable{
        @Override
        public void run() {
            if(state == STATE_SPREAD){//要收缩
                // 97 characters plus the three dots make 100, so a 150-character text shows its
                // first 97 then "..."; the 100-character minimum in onLayout ensures 97 characters
                // exist.
                shortText = fullText.subSequence(0, 97);
                //这里一定要设置bounds,否则没有效果
                Drawable dr = getResources().getDrawable(R.drawable.arrow_down_blue);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                opView.setCompoundDrawables(null, null, dr, null);
                descView.setText(shortText,bufferType);
                descView.append("...");
                opView.setVisibility(VISIBLE);
                opView.setText(spreadDesc);
                state = STATE_SHRINKUP;
            } else if(state == STATE_SHRINKUP){//要展开
                Drawable dr = getResources().getDrawable(R.mipmap.icon_up_indicator);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                opView.setCompoundDrawables(null, null, dr, null);
                descView.setText(fullText,bufferType);
                opView.setVisibility(VISIBLE);
                opView.setText(shrinkUpDesc);
                opView.setCompoundDrawables(null, null, dr, null);

                state = STATE_SPREAD;
            }

        }
    }

    /**
     * 设置文本内容
     */
    public final void setContent(CharSequence text, TextView.BufferType type){
        bufferType = type;
        descView.setText(text, type);
        fullText = text;
        // LinkMovementMethod makes link spans in the text respond to taps.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        // setContent starts in the spread state so that the first toggle collapses long text; it
        // clears layoutDone, so a reused view collapses its new text on the next layout.
        state = STATE_SPREAD;
        layoutDone = false;
        requestLayout();
    }

}
