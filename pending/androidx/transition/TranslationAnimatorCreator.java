/*
 * Builds an animator that moves a view between two translations and can pick up where an
 * interrupted run stopped. A position stored in the view's transition_position tag by a cancelled
 * run overrides the given start. PositionListener clears that tag when it is created and writes it
 * back on cancel, so the tag carries the position from one run to the next. On end and on pause
 * the view returns to the translation it had when the animator was built; on resume the paused
 * translation is restored.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Creates animators that move a view by translation from a start position to an end position.
 */
class TranslationAnimatorCreator {

    static Animator createTranslationAnimator(View view,
            TransitionValues values,
            int viewX,
            int viewY,
            float startX,
            float startY,
            float endX,
            float endY,
            TimeInterpolator interpolator) {
        // This is the view's translation at call time, and the listener puts it back at end and
        // pause. It is not the endX/endY the animation runs to.
        final float terminalX = view.getTranslationX();
        final float terminalY = view.getTranslationY();
        final int[] position = (int[]) values.view.getTag(R.id.transition_position);
        // Example: saved x 150, viewX 100 and terminalX 0 give startX 50.
        if (position != null) {
            startX = position[0] - viewX + terminalX;
            startY = position[1] - viewY + terminalY;
        }
        // Initial position is at translation startX, startY, so position is offset by that
        // amount
        int startPositionX = viewX + Math.round(startX - terminalX);
        int startPositionY = viewY + Math.round(startY - terminalY);
        // The start translation is applied before the equality check, so even when null is
        // returned the view is left at the start.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        if (startX == endX && startY == endY) {
            return null;
        }
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        // The listener is built after the start translation is set. Its offset is therefore about
        // viewX minus terminalX, and offset plus the current translation gives the view's
        // position.
        PositionListener positionListener =
                new PositionListener(view, values.view, startPositionX, startPositionY,
                        terminalX, terminalY);
        anim.addListener(positionListener);
        // Pause and resume callbacks reach the listener only through this separate registration.
        AnimatorUtils.addPauseListener(anim, positionListener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    private static class PositionListener extends AnimatorListenerAdapter {

        private final View animatedView;
        private final View tagView;
        private final int offsetX;
        private final int offsetY;
        private final float endTranslationX;
        private final float endTranslationY;
        private float pausedTranslationX;
        private float pausedTranslationY;
        private int[] savedPosition;

        PositionListener(View animatedView, View tagView, int startX, int startY,
                float endX, float endY) {
            this.animatedView = animatedView;
            this.tagView = tagView;
            this.offsetX = startX - Math.round(animatedView.getTranslationX());
            this.offsetY = startY - Math.round(this.animatedView.getTranslationY());
            this.endTranslationX = endX;
            this.endTranslationY = endY;
            // Takes over any saved array and clears the tag while this run is active. The same
            // array is refilled on cancel.
            savedPosition = (int[]) this.tagView.getTag(R.id.transition_position);
            if (savedPosition != null) {
                this.tagView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (savedPosition == null) {
                savedPosition = new int[2];
            }
            // Example: offset 100 with translation 30 at cancel saves 130, which the next run
            // turns back into a start translation.
            savedPosition[0] = Math.round(offsetX + animatedView.getTranslationX());
            savedPosition[1] = Math.round(offsetY + animatedView.getTranslationY());
            tagView.setTag(R.id.transition_position, savedPosition);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animatedView.setTranslationX(endTranslationX);
            animatedView.setTranslationY(endTranslationY);
        }

        @Override
        public void onAnimationPause(Animator animator) {
            // On pause the view jumps to the terminal translation and the current one is
            // remembered, so resume can return it to the same spot.
            pausedTranslationX = animatedView.getTranslationX();
            pausedTranslationY = animatedView.getTranslationY();
            animatedView.setTranslationX(endTranslationX);
            animatedView.setTranslationY(endTranslationY);
        }

        @Override
        public void onAnimationResume(Animator animator) {
            animatedView.setTranslationX(pausedTranslationX);
            animatedView.setTranslationY(pausedTranslationY);
        }
    }

}
