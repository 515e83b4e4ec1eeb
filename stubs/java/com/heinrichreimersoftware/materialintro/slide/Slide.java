// Stand-in for material-intro (not served by the registry): Slide, one page of an IntroActivity.
// Here a slide builds a plain view rather than a fragment.
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Slide {
    /** The page's background colour resource, 0 for none. */
    int getBackground();

    /** The colour resource of the button bar under the page, 0 for none. */
    int getBackgroundDark();

    View createView(Context context, ViewGroup parent);
}
