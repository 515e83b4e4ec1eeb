// Stand-in for material-intro (not served by the registry): FragmentSlide, a page showing a
// layout inflated with its own theme.
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentSlide implements Slide {
    private final int layoutRes;
    private final int themeRes;
    private final int background;
    private final int backgroundDark;

    public FragmentSlide(Builder builder) {
        layoutRes = builder.layoutRes;
        themeRes = builder.themeRes;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
    }

    @Override
    public int getBackground() {
        return background;
    }

    @Override
    public int getBackgroundDark() {
        return backgroundDark;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Context themed = themeRes != 0 ? new ContextThemeWrapper(context, themeRes) : context;
        // No fragment lifecycle callbacks run for this layout, unlike the library's
        // fragment-hosted slide.
        return LayoutInflater.from(themed).inflate(layoutRes, parent, false);
    }

    public static class Builder {
        private int layoutRes;
        private int themeRes;
        private int background;
        private int backgroundDark;

        public Builder background(int backgroundRes) {
            background = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            backgroundDark = backgroundDarkRes;
            return this;
        }

        public Builder fragment(int layoutRes, int themeRes) {
            this.layoutRes = layoutRes;
            this.themeRes = themeRes;
            return this;
        }

        public FragmentSlide build() {
            return new FragmentSlide(this);
        }
    }
}
