/*
 * Resolves color resource ids to color ints, using the theme-aware call on API 23 and later and
 * the older single-argument call below that.
 */
package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class ColorResolver {
    public Resources resources;

    public ColorResolver(Context context) {
        this.resources = context.getResources();
    }

    public int getColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return this.resources.getColor(colorRes, null);
        }
        return this.resources.getColor(colorRes);
    }
}
