package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.Arrays;

public final class LoopingAnimatorListener extends AnimatorListenerAdapter {
    public final Animator[] animators;
    public boolean restartOnEnd;

    public LoopingAnimatorListener(Animator[] animatorArr) {
        this.animators = animatorArr;
    }

    public final void playAll() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animatorArr = this.animators;
        animatorSet.playTogether((Animator[]) Arrays.copyOf(animatorArr, animatorArr.length));
        animatorSet.addListener(this);
        animatorSet.start();
    }

    // Plays the animators again when the set ends, unless the flag is set.
    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.restartOnEnd) {
            playAll();
        }
    }
}
