/*
 * Shows text one line at a time in a TextSwitcher, sliding the old line out and the new one in
 * when the text is switched. The constructor reads text size, colour and gravity from XML, stores
 * the context and then calls init. init registers this view as the factory and builds the flip
 * animations, and makeView uses the stored values to build each child TextView. Each FlipAnimation
 * moves its view vertically by one switcher height through a Camera, with the entering and leaving
 * animations set on the switcher.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.databinding.Styleable;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Size in pixels from the platform textSize attribute; makeView applies it last, so it decides
     * the size the TextView ends with.
     */
    private float defaultTextSize;
    /**
     * Dimension read from the app's own styleable at index 0, with 14 as the default.
     */
    private float textSize;
    private int textColor;
    private int gravity;
    /**
     * Context passed to the constructor, used by makeView to create each TextView.
     */
    private Context context;

    /**
     * With null attributes both obtainStyledAttributes calls find nothing, so every value falls
     * back to its default.
     */
    public AutoTextView(Context context) {
        this(context, null);
    }


    private void init() {
        // ViewSwitcher.setFactory calls makeView at once for its two children, so the fields
        // makeView reads must already be set.
        setFactory(this);
        // Start and end angles of 0 keep rotateX at 0 degrees, so these animations only slide; the
        // reverse pair passes false for forward and moves the other way.
        inAnimation = createAnimation(0, 0, true, true);
        outAnimation = createAnimation(0, 0, false, true);
        reverseInAnimation = createAnimation(0, 0, true, false);
        reverseOutAnimation = createAnimation(0, 0, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }


    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(gravity);
        t.setTextSize(textSize);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        // Clicks on the child text are passed to the switcher, so a click listener set on this
        // view receives them.
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        // Adds 14 px of extra line spacing with a multiplier of 1; with one line and END
        // ellipsizing, longer text ends in an ellipsis.
        t.setLineSpacing(14F, 1F);
        t.setMaxLines(1);
        return t;
    }

    /**
     * The indexes 0, 1 and 2 read in the constructor follow the order of this array.
     */
    private static int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity};

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, com.minofen.anlanbao.R.styleable.autoTextViewAttrs);
        textSize = a.getDimension(0, 14);
        a.recycle();

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        defaultTextSize = ta.getDimensionPixelSize(0, 15);
        textColor = ta.getColor(1, Color.BLACK);
        gravity = ta.getInt(2, Gravity.CENTER_VERTICAL);
        ta.recycle();

        // Must come before init, because setFactory in init calls makeView, which reads the
        // context and the attribute fields.
        this.context = context;
        init();
    }

    /**
     * Creates a vertical flip animation lasting 500 ms with an accelerating interpolator.
     *
     * @param start   the start angle of the rotation
     * @param end     the end angle of the rotation
     * @param left    true to slide from one view height away back into place, false to slide away
     * @param forward true to move in the positive direction, false for the opposite direction
     */
    private FlipAnimation createAnimation(float start, float end,
                                          boolean left, boolean forward) {

        FlipAnimation rotation = new FlipAnimation(start, end, left, forward);
        rotation.setDuration(500);
        // With fill-after off the view drops the transformation once the animation ends.
        rotation.setFillAfter(false);
        // AccelerateInterpolator with its default factor maps elapsed fraction f to f*f, so the
        // slide starts slow and speeds up.
        rotation.setInterpolator(new AccelerateInterpolator());

        return rotation;
    }

    /**
     * Rotates and vertically translates the switched text views.
     */
    class FlipAnimation extends Animation {
        private final float fromValue;
        private final float toValue;
        private final boolean isLeftSide;
        private final boolean isForward;
        /**
         * Set in initialize from getWidth and getHeight, which resolve to the enclosing
         * AutoTextView since Animation has no such methods, so the pivot is the switcher's
         * bottom-right corner.
         */
        private float pivotX;
        private float pivotY;
        private Camera camera;

        public FlipAnimation(float fromValue, float toValue, boolean left, boolean forward) {
            this.fromValue = fromValue;
            this.toValue = toValue;
            this.isLeftSide = left;
            this.isForward = forward;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            // The Camera and pivots are created here, once the animation is initialized, rather
            // than in the constructor.
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            pivotY = getHeight();
            pivotX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            float fromDegrees = fromValue;
            // Linear from fromValue to toValue over interpolatedTime; with both 0, as init builds
            // them, it stays 0.
            float degrees = fromDegrees
                    + ((toValue - fromDegrees) * interpolatedTime);

            final float pivotX = this.pivotX;
            final float pivotY = this.pivotY;
            Camera camera = this.camera;
            // Forward gives +1 and reverse -1, which flips the sign of the vertical offset.
            final int direction = isForward ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translate and rotate from piling up on the shared
            // Camera.
            camera.save();
            // Entering view: the offset runs from -direction*height at time 0 to 0 at time 1; with
            // height 40 going forward it is -40, then -20 at 0.5, then 0.
            if (this.isLeftSide) {
                camera.translate(0.0f, direction * pivotY
                        * (interpolatedTime - 1.0f), 0);
            } else {
                // Leaving view: the offset runs from 0 to direction*height, for example 0 to 40
                // for height 40 going forward.
                camera.translate(0.0f, direction * pivotY * interpolatedTime, 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Translating by the pivot before and after applies the camera transform around the
            // bottom-right corner instead of the origin.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
    }

    /**
     * Built once in init; every switch reuses the same instances.
     */
    private FlipAnimation inAnimation;
    private FlipAnimation outAnimation;
    private FlipAnimation reverseInAnimation;
    private FlipAnimation reverseOutAnimation;

}
