/*
 * Two square-root curves meet at (0.5, 0.5), so motion is steep at both ends and slowest mid-way;
 * 0.125 maps to 0.25.
 */
package app.ui.anim;

import android.view.animation.Interpolator;

public final class HesitateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return ((float) Math.pow(input * 2.0f, 0.5d)) * 0.5f;
        }
        return 1.0f + ((-0.5f) * ((float) Math.pow((1.0f - input) * 2.0f, 0.5d)));
    }
}
