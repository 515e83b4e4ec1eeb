/*
 * Stateless static helpers for logging, hex and MD5 hashing, French short dates, StrictMode
 * wrappers, and JSON objects describing views, clicks, the screen and the lock state. The view
 * builders follow one path: read a screen location with getViewLocationOnScreen, scale every size
 * and coordinate through dipToPixels, and describe the visible area with getRectSignals, or with a
 * zero-size box at the view's position when nothing shows. Each builder except getRectSignals
 * catches its own JSON errors and returns either what it has built so far or null.
 */
package app.auth.listeners;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;


import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;


import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class Utils {
    public static void logVerbose(String str) {
        if (isVerboseLoggingEnabled()) {
            Log.v("Ads", str);
        }
    }

    /**
     * Log.isLoggable only allows INFO and above by default, so verbose output under "Ads" stays
     * off until that tag's level is raised; logVerbose and logVerboseWithError both depend on this
     * gate.
     */
    public static boolean isVerboseLoggingEnabled() {
        return Log.isLoggable("Ads", Log.VERBOSE);
    }

    /**
     * Prefixes the caller's tag, e.g. "Upload" becomes "TransportRuntime.Upload", and all four log
     * helpers below log under that form.
     */
    public static String getLogTag(String str) {
        return "TransportRuntime." + str;
    }

    public static void logInfo(String str, String str2) {
        Log.i(getLogTag(str), str2);
    }

    public static void logDebug(String str, String str2, Object obj) {
        // Wrapping the argument in an array keeps an Object[] argument as one value for the first
        // placeholder instead of spreading it out as varargs.
        Log.d(getLogTag(str), String.format(str2, new Object[]{obj}));
    }

    public static void logDebugArgs(String str, String str2, Object... objArr) {
        Log.d(getLogTag(str), String.format(str2, objArr));
    }

    public static void logError(String str, String str2, Throwable th) {
        Log.e(getLogTag(str), str2, th);
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, so the output is twice the array's
     * length.
     */
    public static String toHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte value : bArr) {
            // Masking with 255 drops the sign, and OR-ing 256 forces a third digit so a leading
            // zero survives the cut, e.g. 0x0A gives 266, then "10a", then "0a", and -1 gives 511,
            // then "1ff", then "ff".
            sb.append(Integer.toHexString((value & 255) | 256).substring(1, 3));
        }
        return sb.toString();
    }

    public static int[] getViewLocationOnScreen(View view) {
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(iArr);
        }
        return iArr;
    }

    public static boolean isValidEmail(String str) {
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    @Deprecated
    public static <T> T runWithLaxStrictMode(Context context, Callable<T> callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                // The finally block restores the caller's policy even when the call throws, before
                // the outer catch runs.
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            // Every failure, including one thrown by the callable, turns into null, which can't be
            // told apart from a callable that returned null.
            Log.e("Ads", "Unexpected exception.", th);
            return null;
        }
    }

    public static void logVerboseWithError(String message, Throwable throwable) {
        if(isVerboseLoggingEnabled()) {
            Log.v("Ads", message, throwable);
        }
    }

    /** The Google sign-in result carried by the sign-in screen's reply. */
    public static Task<GoogleSignInAccount> getSignInResultTask(Intent intent) {
        // The returned Task completes with the account or fails with the sign-in error, and
        // nothing here waits on it.
        return GoogleSignIn.getSignedInAccountFromIntent(intent);
    }

    public static String md5Hex(String text) {
        try {
            // The text is encoded as CP1252 before hashing, so the 32 hex digits match another
            // tool only if it encodes the same way; null comes back if MD5 or CP1252 is
            // unavailable.
            return toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("CP1252")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Timber.e(e, "Unable to get MD5", new Object[0]);
            return null;
        }
    }

    public static String formatFrenchDate(String text) {
        String result = "";
        // Only the part up to the seconds is read (the six fractional digits, read as milliseconds,
        // could move the date to the next day), e.g. "2020-03-05T10:00:00.000000", which
        // gives "5 mars 2020".
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH);
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the next year instead of throwing.
            final Date parse = simpleDateFormat.parse(text);
            // The parser and Calendar both use the default time zone, so the day read back is the
            // one written in the text.
            final Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(instance.get(Calendar.DAY_OF_MONTH));
            stringBuilder.append(" ");
            text = "";
            // MONTH counts from 0 for January.
            switch (instance.get(Calendar.MONTH)) {
                case 11:
                    result = "déc.";
                    text = result;
                    break;
                case 10:
                    result = "nov.";
                    text = result;
                    break;
                case 9:
                    result = "oct.";
                    text = result;
                    break;
                case 8:
                    result = "sept.";
                    text = result;
                    break;
                case 7:
                    result = "août";
                    text = result;
                    break;
                case 6:
                    result = "juill.";
                    text = result;
                    break;
                case 5:
                    result = "juin";
                    text = result;
                    break;
                case 4:
                    result = "mai";
                    text = result;
                    break;
                case 3:
                    result = "avr.";
                    text = result;
                    break;
                case 2:
                    result = "mars";
                    text = result;
                    break;
                case 1:
                    result = "févr.";
                    text = result;
                    break;
                case 0:
                    result = "janv.";
                    text = result;
                    break;
            }
            stringBuilder.append(text);
            stringBuilder.append(" ");
            stringBuilder.append(instance.get(Calendar.YEAR));
            return stringBuilder.toString();
        }
        catch (ParseException ex) {
            // parse throws before the switch runs, so result still holds its initial value here.
            Timber.e(ex, "Unable to parse date", new Object[0]);
            return result;
        }
    }

    public static int dipToPixels(Context ctx, int dip) {
        // The value is multiplied by display density and the cast truncates toward zero, e.g. 10
        // at density 2.75 gives 27.5, then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Describes each live view in map under its key, with positions measured from view; the result
     * is empty when map or view is null. map2 only affects is_clickable, which is true when the
     * key is also in map2 and the view itself is clickable.
     */
    public static JSONObject getAssetViewsSignals(Context context, final Map<String, WeakReference<View>> map, final Map<String, WeakReference<View>> map2, final View view) {
        final JSONObject jsonObject = new JSONObject();
        if (map != null && view != null) {
            final int[] adViewLocation = getViewLocationOnScreen(view);
            for (final Map.Entry<String, WeakReference<View>> entry : map.entrySet()) {
                // A view that has already been garbage-collected is skipped, so its key doesn't
                // appear in the result.
                final View view2 = entry.getValue().get();
                if (view2 != null) {
                    final int[] assetLocation = getViewLocationOnScreen(view2);
                    final JSONObject jsonObject2 = new JSONObject();
                    final JSONObject jsonObject3 = new JSONObject();
                    try {
                        jsonObject3.put("width", dipToPixels(context, view2.getMeasuredWidth()));
                        jsonObject3.put("height", dipToPixels(context, view2.getMeasuredHeight()));
                        // The offset is the asset's screen position minus the ad view's, e.g. an
                        // asset at (140, 620) in an ad view at (40, 500) gives (100, 120) before
                        // scaling.
                        jsonObject3.put("x", dipToPixels(context, assetLocation[0] - adViewLocation[0]));
                        jsonObject3.put("y", dipToPixels(context, assetLocation[1] - adViewLocation[1]));
                        jsonObject3.put("relative_to", "ad_view");
                        jsonObject2.put("frame", jsonObject3);
                        final Rect rect = new Rect();
                        JSONObject jsonObject4;
                        // getLocalVisibleRect returns the visible part in the asset's own
                        // coordinates; when nothing shows, a zero-size box at the frame's offset
                        // is written instead.
                        if (view2.getLocalVisibleRect(rect)) {
                            jsonObject4 = getRectSignals(context, rect);
                        }
                        else {
                            jsonObject4 = new JSONObject();
                            jsonObject4.put("width", 0);
                            jsonObject4.put("height", 0);
                            jsonObject4.put("x", dipToPixels(context, assetLocation[0] - adViewLocation[0]));
                            jsonObject4.put("y", dipToPixels(context, assetLocation[1] - adViewLocation[1]));
                            jsonObject4.put("relative_to", "ad_view");
                        }
                        jsonObject2.put("visible_bounds", jsonObject4);
                        if (view2 instanceof TextView) {
                            final TextView textView = (TextView)view2;
                            jsonObject2.put("text_color", textView.getCurrentTextColor());
                            jsonObject2.put("font_size", (double)textView.getTextSize());
                            jsonObject2.put("text", textView.getText());
                        }
                        jsonObject2.put("is_clickable", map2 != null && map2.containsKey(entry.getKey()) && view2.isClickable());
                        jsonObject.put(entry.getKey(), jsonObject2);
                    }
                    catch (JSONException e) {
                        // A JSON error drops only this asset's entry, and the loop goes on with
                        // the rest.
                        Log.w("Ads", "Unable to get asset views information");
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Stores end as x/y and start as start_x/start_y, all scaled; a failed put makes the result
     * null.
     */
    public static JSONObject getClickSignals(Context context, Point start, Point end) {
        JSONObject jsonObject = null;
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("x", dipToPixels(context, end.x));
            jsonObject2.put("y", dipToPixels(context, end.y));
            jsonObject2.put("start_x", dipToPixels(context, start.x));
            jsonObject2.put("start_y", dipToPixels(context, start.y));
            jsonObject = jsonObject2;
        }
        catch (JSONException e) {
            Log.e("Ads", "Error occurred while putting signals into JSON object.", e);
        }
        return jsonObject;
    }

    /**
     * The object is created before anything can fail, so the result is never null; a failure
     * leaves out whichever keys were not yet written.
     */
    public static JSONObject getClickSignalsWithAssetId(String assetId, Context context, Point start, Point end) {
        JSONObject clickSignals = null;
        try {
            clickSignals = new JSONObject();
            clickSignals.put("click_point", getClickSignals(context, start, end));
            clickSignals.put("asset_id", assetId);
        } catch (Exception e) {
            Log.e("Ads", "Error occurred while grabbing click signals.", e);
        }
        return clickSignals;
    }

    /**
     * Writes the view's window-relative frame, the largest size its ancestors let it show, its
     * visible bounds, and a template type read from its parent; a null view gives an empty object.
     */
    public static JSONObject getNativeAdViewSignals(Context context, View view) {
        JSONObject jSONObject = new JSONObject();
        if (view == null) {
            return jSONObject;
        }
        try {
            int[] location = getViewLocationOnScreen(view);
            int[] iArr = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
            // The walk stops at the first parent that is not a ViewGroup, and each ancestor can
            // only shrink the limits, e.g. a 400x300 view in a 360x500 parent gives 360x300.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                iArr[0] = Math.min(((ViewGroup) parent).getMeasuredWidth(), iArr[0]);
                iArr[1] = Math.min(((ViewGroup) parent).getMeasuredHeight(), iArr[1]);
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("width", dipToPixels(context, view.getMeasuredWidth()));
            jSONObject2.put("height", dipToPixels(context, view.getMeasuredHeight()));
            jSONObject2.put("x", dipToPixels(context, location[0]));
            jSONObject2.put("y", dipToPixels(context, location[1]));
            jSONObject2.put("maximum_visible_width", dipToPixels(context, iArr[0]));
            jSONObject2.put("maximum_visible_height", dipToPixels(context, iArr[1]));
            jSONObject2.put("relative_to", "window");
            jSONObject.put("frame", jSONObject2);
            Rect rect = new Rect();
            JSONObject rectSignals;
            // getGlobalVisibleRect returns false when no part of the view shows, and a zero-size
            // box at the view's location is written instead.
            if (view.getGlobalVisibleRect(rect)) {
                rectSignals = getRectSignals(context, rect);
            } else {
                rectSignals = new JSONObject();
                rectSignals.put("width", 0);
                rectSignals.put("height", 0);
                rectSignals.put("x", dipToPixels(context, location[0]));
                rectSignals.put("y", dipToPixels(context, location[1]));
                rectSignals.put("relative_to", "window");
            }
            jSONObject.put("visible_bounds", rectSignals);
        } catch (Exception e) {
            // Frame fields written before the failure stay, and the method still goes on to the
            // template type.
            Log.w("Ads", "Unable to get native ad view bounding box");
        }
        // native_template_type is always written: 1 for small_template, 2 for medium_template, 0
        // otherwise.
        ViewParent templateParent = view.getParent();
        try {
            int i;
            String str = "";
            if (templateParent != null) {
                try {
                    // getMethod looks up a public, no-argument getTemplateTypeName on the parent's
                    // runtime class, so any parent that has one works without a compile-time type.
                    str = (String) templateParent.getClass().getMethod("getTemplateTypeName").invoke(templateParent);
                } catch (NoSuchMethodException e2) {
                    // parent is not a template view: the type name stays empty
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e3) {
                    Log.e("Ads", "Cannot access method getTemplateTypeName: ", e3);
                }
            }
            // The hash constants only narrow the choice; each case still checks equals, so another
            // string with the same hash gets -1 and then type 0.
            switch (str.hashCode()) {
                case -2066603854:
                    if (str.equals("small_template")) {
                        i = 0;
                        break;
                    }
                    i = -1;
                    break;
                case 2019754500:
                    if (str.equals("medium_template")) {
                        i = 1;
                        break;
                    }
                    i = -1;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    jSONObject.put("native_template_type", 1);
                    break;
                case 1:
                    jSONObject.put("native_template_type", 2);
                    break;
                default:
                    jSONObject.put("native_template_type", 0);
                    break;
            }
            return jSONObject;
        } catch (JSONException e4) {
            Log.e("Ads", "Could not log native template signal to JSON", e4);
        }
        return jSONObject;
    }

    /**
     * Reports the default display's size in pixels, passed through dipToPixels like the other
     * signals, or null when a put fails.
     */
    public static JSONObject getScreenSignals(Context context) {
        JSONObject jSONObject = new JSONObject();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        try {
            jSONObject.put("width", dipToPixels(context, metrics.widthPixels));
            jSONObject.put("height", dipToPixels(context, metrics.heightPixels));
            return jSONObject;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Reports whether the view's window was added with FLAG_SHOW_WHEN_LOCKED and whether the
     * keyguard is locked; a null view gives an empty object.
     */
    public static JSONObject getLockScreenSignals(Context context, View view) {
        JSONObject jSONObject = new JSONObject();
        if (view == null) {
            return jSONObject;
        }
        try {
            KeyguardManager keyguardManager = null;
            // The flag can only be read from window layout params, and any other params count as
            // false.
            jSONObject.put("can_show_on_lock_screen", (view.getRootView().getLayoutParams() instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) view.getRootView().getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0));
            if (context != null) {
                Object systemService = context.getSystemService("keyguard");
                if (systemService == null || !(systemService instanceof KeyguardManager)) {
                    systemService = null;
                }
                keyguardManager = (KeyguardManager) systemService;
            }
            // A null context or a missing keyguard service reports false rather than failing.
            jSONObject.put("is_keyguard_locked", keyguardManager != null && keyguardManager.isKeyguardLocked());
        } catch (JSONException unused) {
            Log.w("Ads", "Unable to get lock screen information");
        }
        return jSONObject;
    }

    /**
     * Unlike the other builders, this one lets JSON errors reach its caller; the size comes from
     * the edges, e.g. left 10 and right 110 give width 100 before scaling.
     */
    public static JSONObject getRectSignals(Context context, Rect rect) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("width", dipToPixels(context, rect.right - rect.left));
        jSONObject.put("height", dipToPixels(context, rect.bottom - rect.top));
        jSONObject.put("x", dipToPixels(context, rect.left));
        jSONObject.put("y", dipToPixels(context, rect.top));
        jSONObject.put("relative_to", "self");
        return jSONObject;
    }

    /**
     * Subtracts the view's screen location from the raw touch point, e.g. raw (500, 900) on a view
     * at (100, 400) gives (400, 500); fractions are truncated, and a null view leaves the raw
     * point.
     */
    public static Point getTouchPointInView(MotionEvent motionEvent, View view) {
        int[] location = getViewLocationOnScreen(view);

        int x = ((int) motionEvent.getRawX()) - location[0];
        int y = ((int) motionEvent.getRawY()) - location[1];
        return new Point(x, y);
    }

    /**
     * Unlike runWithLaxStrictMode, exceptions from the supplier reach the caller, and the old
     * policy is still restored in finally.
     */
    public static <T> T runWithDiskReadsAllowed(Supplier<T> supplier) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites().permitDiskReads().build());
            return supplier.get();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Alternates characters, starting with first, which must be as long as second or one character
     * longer, e.g. "ace" and "bd" give "abcde"; any other length difference throws.
     */
    public static String interleave(String first, String second) {
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        int difference = first.length() - second.length();
        if(difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int index;
        for(index = 0; index < first.length(); ++index) {
            builder.append(first.charAt(index));
            // Only skipped on the last step, when first holds the extra character.
            if(second.length() > index) {
                builder.append(second.charAt(index));
            }
        }

        return builder.toString();
    }
}
