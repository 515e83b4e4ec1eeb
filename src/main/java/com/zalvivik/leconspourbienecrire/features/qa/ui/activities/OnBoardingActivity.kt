/*
 * Builds an intro screen on the library's IntroActivity by creating each slide with a builder and
 * adding it in onCreate. Slides appear in the order they are added. The four fragment slides share
 * one background colour, one dark background and the IntroThemeDark style, and differ only in
 * their layout.
 */
package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.os.Bundle
import android.view.View
import com.heinrichreimersoftware.materialintro.app.IntroActivity
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide
import com.zalvivik.leconspourbienecrire.R

class OnBoardingActivity : IntroActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent has no back_enabled extra, backEnabled is false. The same flag decides both
        // the visibility of the back button and the layout of the last page.
        val backEnabled = if (intent.hasExtra("back_enabled")) {
            intent.getBooleanExtra("back_enabled", false)
        } else {
            false
        }

        // Equivalent to setButtonBackVisible(backEnabled): the back button shows only when the
        // launching intent set back_enabled to true.
        if (!backEnabled) {
            setButtonBackVisible(false)
        } else {
            setButtonBackVisible(true)
        }

        // Slides are added in this order: the logo slide first, then the four onboarding
        // layouts.
        val logoSlide = SimpleSlide.Builder()
        logoSlide.title(R.string.a_propos_qa_title)
        logoSlide.description(R.string.a_propos_qa_dsc_one)
        logoSlide.image(R.drawable.onboarding_logo)
        logoSlide.background(R.color.green_dominant)
        logoSlide.backgroundDark(R.color.green_dominant_pressed)
        // Uses the library's simple-slide fragment layout for the logo page.
        logoSlide.layout(R.layout.mi_fragment_simple_slide)
        addSlide(logoSlide.build())

        val firstPage = FragmentSlide.Builder()
        firstPage.background(R.color.bg_dashboard)
        firstPage.backgroundDark(R.color.green_dominant_pressed)
        // Inflates onboarding_1 under the IntroThemeDark theme; the next two slides repeat this
        // with their own layouts.
        firstPage.fragment(R.layout.onboarding_1, R.style.IntroThemeDark)
        addSlide(firstPage.build())

        val secondPage = FragmentSlide.Builder()
        secondPage.background(R.color.bg_dashboard)
        secondPage.backgroundDark(R.color.green_dominant_pressed)
        secondPage.fragment(R.layout.onboarding_2, R.style.IntroThemeDark)
        addSlide(secondPage.build())

        val thirdPage = FragmentSlide.Builder()
        thirdPage.background(R.color.bg_dashboard)
        thirdPage.backgroundDark(R.color.green_dominant_pressed)
        thirdPage.fragment(R.layout.onboarding_3, R.style.IntroThemeDark)
        addSlide(thirdPage.build())

        val lastPage = FragmentSlide.Builder()
        lastPage.background(R.color.bg_dashboard)
        lastPage.backgroundDark(R.color.green_dominant_pressed)
        // This is the only slide whose content depends on the intent. onboarding_4_bis is used
        // when back_enabled is true, and onboarding_4 otherwise, including when the extra is
        // missing.
        lastPage.fragment(if (backEnabled) R.layout.onboarding_4_bis else R.layout.onboarding_4,
                R.style.IntroThemeDark)
        addSlide(lastPage.build())

    }


}
