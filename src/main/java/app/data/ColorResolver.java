package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class ColorResolver {
    public Resources resources;

    public ColorResolver(Context context) {
        this.resources = context.getResources();
    }

    public int getColor(int i) {
        Resources resources = this.resources;
        if (Build.VERSION.SDK_INT >= 23) {
            return resources.getColor(i, null);
        }
        return resources.getColor(i);
    }
}
