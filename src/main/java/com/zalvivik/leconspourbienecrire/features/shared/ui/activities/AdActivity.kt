package com.zalvivik.leconspourbienecrire.features.shared.ui.activities

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ads.ui.AdBillingListener
import app.ads.ui.AdCloseListener
import app.ads.ui.AdHolder
import app.ads.ui.AdLoadFailureLogger
import app.ads.ui.BaseAdActivity
import app.ads.ui.NativeAdInflater
import app.ads.ui.PremiumClickListener
import app.ads.ui.PurchaseHistoryListener
import app.ads.ui.PurchaseUpdateListener
import app.ads.ui.ShowCloseButtonRunnable
import app.di.App
import app.network.ApiClient
import app.network.ApiRequestListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions

/**
 * Shows one native ad with a close button that appears after a delay, and offers an in-app
 * purchase to remove ads.
 */
class AdActivity : BaseAdActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @JvmField
    var billingClient: BillingClient? = null
    override fun getScreenName() = "Ad_Screen"
    lateinit var netClient: ApiClient
    val purchaseListener: PurchasesUpdatedListener = PurchaseUpdateListener(this)

    override fun injectDependencies() {
        val component = App.component!!
        premiumStatus = component.dataManager()
        netClient = component.apiClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)

        // Concernant l'affichage de la pub

        val adUnitId = getString(R.string.native_ad_unit_id)
        val builder = AdLoader.Builder(this, adUnitId)
        builder.forUnifiedNativeAd(NativeAdInflater(this))
        var nativeOptions = NativeAdOptions.Builder()
            .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
            .build()
        builder.withNativeAdOptions(nativeOptions)
        builder.withAdListener(AdLoadFailureLogger()).build()
            .loadAd(AdRequest.Builder().build())

        // Code de gestion de sortie de pub
        findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener(AdCloseListener(this))

        // Code de gestion de l'option premium (si non-premium sélectionnée)
        if (!premiumStatus.isPremium()) {
            // The billing client is built only for non-premium users, so it stays null for premium
            // ones and every later use goes through a null-safe call.
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchaseListener)
                .build()
            billingClient!!.startConnection(AdBillingListener(this))
        }

        // Pas d'interstitiels ou de bandeaux avec cet ecran

        // Bouton de suppression des pubs

        findViewById<LinearLayout>(R.id.llRemoveAds)
            .setOnClickListener(PremiumClickListener(this))

        // The close button is only revealed two seconds (2 * 1000 ms) after the screen is created.
        Handler().postDelayed(ShowCloseButtonRunnable(this), 2 * 1000L)
    }

    override fun onDestroy() {
        // The held native ad is destroyed with the screen so its resources are released.
        if (AdHolder.currentAd != null) AdHolder.currentAd.destroy()
        super.onDestroy()
    }

    /**
     * Purchases are queried on every resume, so a purchase completed while the screen was in the
     * background is picked up on return.
     */
    override fun onResume() {
        super.onResume()

        // Code de gestion de l'option premium (si non premium sélectionnée)
        queryInAppPurchases()
    }

    fun queryInAppPurchases(){
        // Pour premium
        if (!premiumStatus.isPremium()) billingClient?.queryPurchaseHistoryAsync("inapp",
            PurchaseHistoryListener(this))
    }

    /**
     * Premium is set locally first; the server is told once (identified and online users only),
     * and the screen closes on its success, or at once when no call is made.
     */
    fun updatePremiumAndExit() {
        premiumStatus.setPremium(true)
        if (!premiumStatus.preferences.getBoolean("server_premium_aware", false)) {
            // isIdentified() must not return null here or the !! throws; offline users skip
            // the request and the screen closes at once.
            if (premiumStatus.isIdentified()!! && isNetworkAvailable()) {
                netClient
                    .api.actOnUser("set_premium").enqueue(object: ApiRequestListener<SimpleStatusResult?>(this) {
                        override fun onSuccess(response: SimpleStatusResult?) {
                            // The screen stays open unless the server answers with a success
                            // status; an error result is handled by returning true and does not
                            // close it either.
                            if (response != null && (response as SimpleStatusResult).isSuccess) {
                                premiumStatus.setServerPremiumAware(true)
                                finish()
                            }
                        }
                        override fun onError(result: SimpleErrorResult?) = true
                    })
                return
            }
        }
        finish()
    }
}
