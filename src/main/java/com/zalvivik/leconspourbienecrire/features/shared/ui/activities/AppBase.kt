package com.zalvivik.leconspourbienecrire.features.shared.ui.activities

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import app.PiedPiperTree
import app.di.App
import app.di.DaggerAppComponent
import app.di.NetModule
import com.google.android.gms.ads.MobileAds
import timber.log.Timber

/**
 * Application class that builds the dependency graph before any activity asks App.component for
 * providers.
 */
@SuppressLint("Registered")
open class AppBase() : MultiDexApplication() {

    companion object {
        /**
         * Runs once when the class is loaded, before any activity inflates vector drawables from
         * resources.
         */
        init {
            // Pour éviter problèmes VectorDrawable
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This must happen first, because activities use App.component inside
        // injectDependencies.
        App.component = DaggerAppComponent.builder()
            .netModule(NetModule(this))
            .build()
        MobileAds.initialize(this)
        Timber.plant(PiedPiperTree())
    }

}
