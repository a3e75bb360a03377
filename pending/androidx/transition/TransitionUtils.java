/*
 * Builds a bitmap snapshot of a view, placed in the scene root's coordinates, and wraps it in an
 * ImageView that is already measured and laid out. It also merges two animators and interpolates
 * matrices value by value. copyViewImage works out the view's bounds through a matrix and then
 * passes that same matrix to captureViewBitmap, which appends its own translate and scale before
 * drawing. The three SDK flags are computed once, when the class loads, and choose between the
 * code paths.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Helpers for copying view images and combining animators.
 */
class TransitionUtils {

    private static final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= 19;
    private static final boolean isAtLeastJellyBeanMr2 = Build.VERSION.SDK_INT >= 18;
    private static final boolean isAtLeastP = Build.VERSION.SDK_INT >= 28;

    /**
     * Creates an ImageView showing a snapshot of the given view, laid out at the view's
     * position relative to the scene root.
     */
    static View copyViewImage(ViewGroup sceneRoot, View view, View parent) {
        Matrix matrix = new Matrix();
        // The parent's scroll is subtracted first so content scrolled inside the parent lands
        // where it appears on screen. The matrix then maps view-local coordinates to global ones
        // and on to sceneRoot-local ones.
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        ViewUtils.transformMatrixToGlobal(view, matrix);
        ViewUtils.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        // Each edge is rounded on its own, e.g. bounds 10.4..110.6 give left 10 and right 111, a
        // width of 101.
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView copy = new ImageView(view.getContext());
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The matrix is changed inside the capture, but the edges used for layout were already
        // rounded above, so the layout is unaffected.
        Bitmap bitmap = captureViewBitmap(view, matrix, bounds, sceneRoot);
        // A null bitmap (zero-sized bounds, or a detached view with no attached scene root) leaves
        // the ImageView empty, but it is still measured and laid out at the bounds.
        if (bitmap != null) {
            copy.setImageBitmap(bitmap);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        copy.measure(widthSpec, heightSpec);
        copy.layout(left, top, right, bottom);
        return copy;
    }

    private static Bitmap captureViewBitmap(View view, Matrix matrix, RectF bounds,
            ViewGroup sceneRoot) {
        boolean viewNeedsParent = false;
        boolean sceneRootNeedsParent = false;

        // Below API 19 both flags stay false, so the overlay detour further down is never taken.
        if (isAtLeastKitKat) {
            viewNeedsParent = !view.isAttachedToWindow();
            if (sceneRoot != null) {
                sceneRootNeedsParent = !sceneRoot.isAttachedToWindow();
            } else {
                // Without a scene root there is no overlay the view could be drawn through.
                sceneRootNeedsParent = true;
            }
        }

        ViewGroup parent = null;
        int indexInParent = 0;

        // A detached view is moved into the attached scene root's overlay while it is drawn. Its
        // parent and child index are kept so it can be put back.
        if (isAtLeastJellyBeanMr2 && viewNeedsParent) {
            if (sceneRootNeedsParent) {
                // A detached view with no attached scene root yields no snapshot.
                return null;
            }
            parent = (ViewGroup) view.getParent();
            indexInParent = parent.indexOfChild(view);
            sceneRoot.getOverlay().add(view);
        }

        Bitmap bitmap = null;
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        if (width > 0 && height > 0) {
            // Limit the bitmap to at most 1024 * 1024 pixels
            float scale = Math.min(1f, 1024f * 1024f / (width * height));
            int bitmapWidth = Math.round(width * scale);
            int bitmapHeight = Math.round(height * scale);
            // These are post-operations on the view-to-scene-root mapping: they move the bounds'
            // top-left corner to the origin, then shrink it into the bitmap.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);

            // API 28 and later records the drawing into a Picture and builds the bitmap from it;
            // older versions draw straight into an ARGB_8888 bitmap.
            if (isAtLeastP) {
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }

        // Puts the view back under its old parent at its old index. This happens whether or not a
        // bitmap was drawn.
        if (isAtLeastJellyBeanMr2 && viewNeedsParent) {
            sceneRoot.getOverlay().remove(view);
            parent.addView(view, indexInParent);
        }

        return bitmap;
    }

    /**
     * If one animator is null the other is returned as is, and if both are null the result is
     * null. Only when both exist is an AnimatorSet made that starts them together.
     */
    static Animator mergeAnimators(Animator animator1,
            Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            return set;
        }
    }

    /**
     * Interpolates each of the nine matrix values linearly, e.g. at fraction 0.25 a value going
     * from 0 to 8 becomes 2. The arrays and the result matrix are reused, so each call overwrites
     * the Matrix returned by the previous one.
     */
    static class MatrixEvaluator implements TypeEvaluator<Matrix> {
        final float[] mTempStartValues = new float[9];
        final float[] mTempEndValues = new float[9];
        final Matrix mTempMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(mTempStartValues);
            endValue.getValues(mTempEndValues);
            for (int i = 0; i < 9; i++) {
                float diff = mTempEndValues[i] - mTempStartValues[i];
                mTempEndValues[i] = mTempStartValues[i] + (fraction * diff);
            }
            mTempMatrix.setValues(mTempEndValues);
            return mTempMatrix;
        }
    }
}
