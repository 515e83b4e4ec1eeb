package app.ui.anim;

import android.view.animation.Interpolator;

public final class EaseInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float f) {
        if (f < 0.5f) {
            return (((float) Math.pow((double) (f * 2.0f), 0.5d)) * 0.5f) + 0.0f;
        }
        return 1.0f + ((-0.5f) * ((float) Math.pow((double) ((1.0f - f) * 2.0f), 0.5d)));
    }
}
