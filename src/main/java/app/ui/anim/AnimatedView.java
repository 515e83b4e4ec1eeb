/*
 * A View whose x position can be set as a fraction of target; for example, target 400 with factor
 * 0.5 puts it at x 200, and getXFactor reverses this by dividing x by target.
 */
package app.ui.anim;

import android.content.Context;
import android.view.View;

public final class AnimatedView extends View {
    public int target;

    public AnimatedView(Context context) {
        super(context);
    }

    public final int getTarget() {
        return this.target;
    }

    public final float getXFactor() {
        return getX() / this.target;
    }

    public final void setTarget(int target) {
        this.target = target;
    }

    public final void setXFactor(float xFactor) {
        setX(this.target * xFactor);
    }
}
