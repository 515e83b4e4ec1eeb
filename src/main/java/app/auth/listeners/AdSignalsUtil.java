package app.auth.listeners;

import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public final class AdSignalsUtil {
    public static String getLogTag(String str) {
        // Every transport log tag shares this prefix, e.g. "Foo" becomes "TransportRuntime.Foo".
        return "TransportRuntime." + str;
    }

    public static void logInfo(String str, String str2) {
        Log.i(getLogTag(str), str2);
    }

    public static void logDebug(String str, String str2, Object obj) {
        Log.d(getLogTag(str), String.format(str2, new Object[]{obj}));
    }

    public static void logDebugArgs(String str, String str2, Object... objArr) {
        Log.d(getLogTag(str), String.format(str2, objArr));
    }

    public static void logError(String str, String str2, Throwable th) {
        Log.e(getLogTag(str), str2, th);
    }

    public static String toHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte value : bArr) {
            // OR with 256 forces three hex digits so substring(1, 3) always keeps two, e.g. byte
            // 0x0A gives "10a" and then "0a".
            sb.append(Integer.toHexString((value & 255) | 256).substring(1, 3));
        }
        return sb.toString();
    }

    public static int[] getViewLocationOnScreen(View view) {
        // When the view is null the result stays {0, 0}.
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(iArr);
        }
        return iArr;
    }

    public static boolean isValidEmail(String str) {
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    /** The Google sign-in result carried by the sign-in screen's reply. */
    public static Task<GoogleSignInAccount> getSignInResultTask(Intent intent) {
        return GoogleSignIn.getSignedInAccountFromIntent(intent);
    }

    public static String md5Hex(String text) {
        try {
            // Text is encoded as CP1252 before hashing, so characters outside that set do not hash
            // as they would in UTF-8.
            return toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("CP1252")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Timber.e(e, "Unable to get MD5", new Object[0]);
            return null;
        }
    }

    public static String formatFrenchDate(String text) {
        String result = "";
        // Input must have six fractional-second digits, e.g. "2020-03-05T10:00:00.000000", which
        // gives "5 mars 2020".
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.FRENCH);
        try {
            final Date parse = simpleDateFormat.parse(text);
            final Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            StringBuilder stringBuilder = new StringBuilder();
            // Calendar field 5 is DAY_OF_MONTH, field 2 is MONTH counting from 0 for January, and
            // field 1 is YEAR.
            stringBuilder.append(instance.get(5));
            stringBuilder.append(" ");
            text = "";
            switch (instance.get(2)) {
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
            stringBuilder.append(instance.get(1));
            return stringBuilder.toString();
        }
        catch (ParseException ex) {
            Timber.e((Throwable)ex, "Unable to parse date", new Object[0]);
            // On a parse failure the method returns the empty string, not null.
            return result;
        }
    }

    public static Point getTouchPointInView(MotionEvent motionEvent, View view) {
        int[] location = getViewLocationOnScreen(view);

        // Raw coordinates are truncated to int before being made relative to the view's screen
        // position.
        int x = ((int) motionEvent.getRawX()) - location[0];
        int y = ((int) motionEvent.getRawY()) - location[1];
        return new Point(x, y);
    }

    public static String interleave(String first, String second) {
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        int difference = first.length() - second.length();
        // first must be the same length as second or one character longer; otherwise the call
        // throws.
        if(difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int index;
        for(index = 0; index < first.length(); ++index) {
            // Characters alternate starting with first, e.g. "ace" and "bd" give "abcde".
            builder.append(first.charAt(index));
            if(second.length() > index) {
                builder.append(second.charAt(index));
            }
        }

        return builder.toString();
    }
}
