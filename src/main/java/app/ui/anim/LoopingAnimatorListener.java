/*
 * Repeats a group of animators until told to stop: playAll starts them together in a new
 * AnimatorSet with this listener attached, and each end restarts them until stopped is set.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class LoopingAnimatorListener extends AnimatorListenerAdapter {
    public final Animator[] animators;
    public boolean stopped;

    public LoopingAnimatorListener(Animator[] animators) {
        this.animators = animators;
    }

    public final void playAll() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    // Plays the animators again when the set ends, unless stopped.
    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancelling the set also fires onAnimationEnd, so the animators restart unless stopped
        // was set first.
        if (!this.stopped) {
            playAll();
        }
    }
}
