/*
 * Shows a loading dialog whose spots slide across one after another while it is visible. onCreate
 * writes the message and adds one AnimatedView for each spot that ProgressLayout reports. onStart
 * turns those views into staggered animators played through a new LoopingAnimatorListener, and
 * onStop sets that listener's stopped flag. createAnimations reads the spots array filled in
 * onCreate, which the dialog lifecycle runs first.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvivik.leconspourbienecrire.R;

import app.ui.anim.AnimatedView;
import app.ui.anim.HesitateInterpolator;
import app.ui.anim.LoopingAnimatorListener;

/**
 * Loading dialog: a message above a row of spots that run across, one after the other, in a loop
 * while the dialog is shown. The number of spots comes from the ProgressLayout in its layout.
 */
public class SpotsDialog extends AlertDialog {
    /**
     * Milliseconds between the starts of neighbouring spots: with 4 spots the start delays are 0,
     * 150, 300 and 450.
     */
    private static final int DELAY = 150;
    /**
     * Milliseconds each spot takes to cross; with 4 spots the last one ends 450 + 1500 = 1950 ms
     * after the round starts.
     */
    private static final int DURATION = 1500;

    private CharSequence message;
    private AnimatedView[] spots;
    private LoopingAnimatorListener animator;

    public SpotsDialog(Context context, String message, int theme, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, theme);
        this.message = message;
        setCancelable(cancelable);
        // Only a non-null listener is registered.
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmax_spots_dialog);
        setCanceledOnTouchOutside(false);
        initMessage();
        initProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        animator = new LoopingAnimatorListener(createAnimations());
        animator.playAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a fresh listener every time, so only the current one is flagged here.
        animator.stopped = true;
    }

    /**
     * Before the dialog is shown the message is only stored; onCreate writes it once the views
     * exist.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (isShowing()) {
            initMessage();
        }
    }

    private void initMessage() {
        // A null or empty message keeps whatever text the layout gives the title.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.dmax_spots_title)).setText(message);
        }
    }

    private void initProgress() {
        ProgressLayout progress = findViewById(R.id.dmax_spots_progress);
        spots = new AnimatedView[progress.getSpotsCount()];
        // Each spot is a size-by-size square, and progress_width is passed to every spot as its
        // target.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);
        for (int i = 0; i < spots.length; i++) {
            AnimatedView spot = new AnimatedView(getContext());
            spot.setBackgroundResource(R.drawable.dmax_spots_spot);
            spot.setTarget(progressWidth);
            spot.setXFactor(-1f);
            // Spots stay hidden until their own animation starts, so a delayed spot is not drawn
            // while it waits.
            spot.setVisibility(View.INVISIBLE);
            progress.addView(spot, size, size);
            spots[i] = spot;
        }
    }

    private Animator[] createAnimations() {
        Animator[] animators = new Animator[spots.length];
        for (int i = 0; i < spots.length; i++) {
            final AnimatedView spot = spots[i];
            // ObjectAnimator drives the value through AnimatedView's setXFactor setter, from 0 to
            // 1 over DURATION, shaped by HesitateInterpolator.
            Animator move = ObjectAnimator.ofFloat(spot, "xFactor", 0, 1);
            move.setDuration(DURATION);
            move.setInterpolator(new HesitateInterpolator());
            move.setStartDelay(DELAY * i);
            move.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    spot.setVisibility(View.VISIBLE);
                }

                // Hiding the spot at the end keeps a finished spot from staying drawn at its last
                // position.
                @Override
                public void onAnimationEnd(Animator animation) {
                    spot.setVisibility(View.INVISIBLE);
                }
            });
            animators[i] = move;
        }
        return animators;
    }
}
