package common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.Objects;

/**
 * Small helpers shared by the question screens' listeners.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Closes the dialog and the screen behind it (the question it was about is gone). */
    public static void dismissDialog(Activity activity, String name, DialogInterface dialog) {
        Objects.requireNonNull(activity, name);
        dialog.dismiss();
        activity.finish();
    }

    public static void openActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }
}
