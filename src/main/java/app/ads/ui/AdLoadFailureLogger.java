/*
 * Ad listener that only logs native-ad load failures with their error code; other ad events keep
 * the base behaviour.
 */
package app.ads.ui;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AdLoadFailureLogger extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        String message = Intrinsics.stringPlus("Failed to load native ad: ", errorCode);
        Timber.e(message);
    }
}
