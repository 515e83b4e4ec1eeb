package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.os.Bundle
import android.view.View
import com.zalvivik.leconspourbienecrire.R

class OnBoardingActivity : g.f.a.c.b() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // If the intent has no back_enabled extra, assetsOk is false. The same flag decides both
        // the visibility of C and the layout of the last page.
        val assetsOk = if (intent.hasExtra("back_enabled")) {
            intent.getBooleanExtra("back_enabled", false)
        } else {
            false
        }

        if (!assetsOk) {
            C.visibility = View.INVISIBLE
        } else {
            C.visibility = View.VISIBLE
        }

        // Slides are passed to x in this order: the logo slide first, then the four onboarding
        // layouts.
        val logoSlide = g.f.a.d.d_2.b()
        logoSlide.c = R.string.a_propos_qa_title
        logoSlide.d = R.string.a_propos_qa_dsc_one
        logoSlide.e = R.drawable.onboarding_logo
        logoSlide.a = R.color.green_dominant
        logoSlide.b = R.color.green_dominant_pressed
        logoSlide.f = R.layout.mi_fragment_simple_slide
        x(g.f.a.d.d_2(logoSlide))

        val firstPage = g.f.a.d.b.a()
        firstPage.b_3 = R.color.bg_dashboard
        firstPage.c = R.color.green_dominant_pressed
        firstPage.b(R.layout.onboarding_1, R.style.IntroThemeDark)
        x(firstPage.a())

        val secondPage = g.f.a.d.b.a()
        secondPage.b_3 = R.color.bg_dashboard
        secondPage.c = R.color.green_dominant_pressed
        secondPage.b(R.layout.onboarding_2, R.style.IntroThemeDark)
        x(secondPage.a())

        val thirdPage = g.f.a.d.b.a()
        thirdPage.b_3 = R.color.bg_dashboard
        thirdPage.c = R.color.green_dominant_pressed
        thirdPage.b(R.layout.onboarding_3, R.style.IntroThemeDark)
        x(thirdPage.a())

        val lastPage = g.f.a.d.b.a()
        lastPage.b_3 = R.color.bg_dashboard
        lastPage.c = R.color.green_dominant_pressed
        // When back_enabled is set, the last page uses onboarding_4_bis instead of onboarding_4.
        lastPage.b(if (assetsOk) R.layout.onboarding_4_bis else R.layout.onboarding_4,
                R.style.IntroThemeDark)
        x(lastPage.a())

    }


}
