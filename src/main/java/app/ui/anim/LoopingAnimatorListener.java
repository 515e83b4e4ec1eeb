package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.Arrays;

import k.l.b.f_2;

public final class LoopingAnimatorListener extends AnimatorListenerAdapter {
    public final Animator[] animators;
    public boolean restartOnEnd;

    public LoopingAnimatorListener(Animator[] animatorArr) {
        f_2.e(animatorArr, "animators");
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
        f_2.e(animator, "animation");
        if (!this.restartOnEnd) {
            playAll();
        }
    }
}
