/*
 * Listener the ads SDK calls with a loaded native ad; it inflates the ad layout, registers one
 * view per asset, fills the headline and media, then shows or hides each optional asset. It keeps
 * the newest ad in the shared AdHolder.currentAd and destroys the one held before, so at most one
 * loaded ad is retained at a time. Remote failures while reading the headline, reading media or
 * destroying the old ad are logged through Timber and treated as absent values rather than
 * aborting. The filled view is bound with setNativeAd and finally replaces whatever the activity's
 * ad_frame held.
 */
package app.ads.ui

import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import timber.log.Timber

/**
 * Inflates a loaded [UnifiedNativeAd] into a [UnifiedNativeAdView] and shows it in the activity's ad frame.
 */
class NativeAdInflater(private val activity: AdActivity) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // Inflated without a parent, so the attributes of the layout's root tag are not applied as
        // layout params; the view gets its params only when added to ad_frame at the end.
        val adView =
            activity.layoutInflater.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView

        // Register the view used for each individual asset.
        adView.mediaView = adView.findViewById(R.id.ad_media) as MediaView
        // Every asset view registered here is the one the SDK links to that asset once setNativeAd
        // is called below.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // The headline is read from the ad's delegate; a remote failure leaves it empty.
        val headline: String? = try {
            // A RemoteException yields null, and the headline view then shows empty text instead
            // of the call failing.
            unifiedNativeAd.headline
        } catch (e: RemoteException) {
            Timber.e(e)
            null
        }
        (adView.headlineView as TextView).text = headline

        // Release the previously shown ad before keeping the new one.
        val previousAd: UnifiedNativeAd? = AdHolder.currentAd
        // On the first ad nothing is held yet, so nothing is destroyed.
        if (previousAd != null) {
            try {
                // If destroying fails the error is only logged and the new ad still replaces it in
                // the holder.
                previousAd.destroy()
            } catch (e: RemoteException) {
                Timber.e(e)
            }
        }

        // The holder keeps this reference until the next loaded ad arrives and destroys it.
        AdHolder.currentAd = unifiedNativeAd

        val mediaView = adView.mediaView
        // Starts null so that a missing mediaContent or a RemoteException while reading it both
        // pass null to setMediaContent.
        var media: MediaContent? = null
        try {
            if (unifiedNativeAd.mediaContent != null) {
                media = unifiedNativeAd.mediaContent
            }
        } catch (e: RemoteException) {
            Timber.e(e)
        }
        mediaView.setMediaContent(media)

        // Optional assets are hidden when the ad doesn't provide them.
        if (unifiedNativeAd.body == null) {
            // INVISIBLE keeps the view's space, so the layout does not shift when the body is
            // missing; the icon below uses GONE and frees its space instead.
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = unifiedNativeAd.body
        }

        if (unifiedNativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }

        if (unifiedNativeAd.icon == null) {
            // Unlike the other optional assets, a missing icon collapses its slot entirely.
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (unifiedNativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = unifiedNativeAd.price
        }

        if (unifiedNativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = unifiedNativeAd.store
        }

        // starRating is a Double converted for the RatingBar, so 4.5 becomes 4.5f; the value is
        // set before the bar is made visible.
        if (unifiedNativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating =
                unifiedNativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (unifiedNativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = unifiedNativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // Hand the populated view over to the SDK.
        adView.setNativeAd(unifiedNativeAd)

        // Read after setNativeAd; the callbacks below are attached only when the ad actually
        // contains a video.
        val videoController = unifiedNativeAd.videoController

        // Listen for video lifecycle events only when the ad carries a video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })
        }

        // Clearing first keeps exactly one ad view in the frame, replacing any ad shown by an
        // earlier call.
        activity.findViewById<FrameLayout>(R.id.ad_frame).removeAllViews()
        activity.findViewById<FrameLayout>(R.id.ad_frame).addView(adView)
    }
}
