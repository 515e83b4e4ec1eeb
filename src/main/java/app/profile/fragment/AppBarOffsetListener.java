package app.profile.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int n) {
        // -1 marks the scroll range as not yet read. It is captured once, on the first offset
        // change.
        if (profileFragment2.pendingTab == -1)
            profileFragment2.pendingTab = appBarLayout.getTotalScrollRange();
        // n runs from 0 down to minus the scroll range, so n2 is the distance left to collapse.
        // For example, a range of 300 with n at -300 gives 0.
        int n2 = n + profileFragment2.pendingTab;
        if (n2 == 0) {
            // fully collapsed: show the title, hide the picture
            View rootView = profileFragment2.getView();
            ((CollapsingToolbarLayout) (rootView == null ? null : rootView.findViewById(R.id.collapsing_toolbar))).setTitle(profileFragment2.getString(R.string.profile));
            // firstLoad records that the collapsed look is showing, so the expanded branch undoes
            // it only once.
            profileFragment2.firstLoad = true;
            // 4 is View.INVISIBLE, which hides the picture but keeps its space.
            View rootView2 = profileFragment2.getView();
            ((RelativeLayout) (rootView2 == null ? null : rootView2.findViewById(R.id.rlPictureContainer))).setVisibility(4);
        } else {
            if (profileFragment2.firstLoad) {
                View rootView = profileFragment2.getView();
                ((CollapsingToolbarLayout) (rootView == null ? null : rootView.findViewById(R.id.collapsing_toolbar))).setTitle(" ");
                profileFragment2.firstLoad = false;
                // 0 is View.VISIBLE.
                View rootView2 = profileFragment2.getView();
                ((RelativeLayout) (rootView2 == null ? null : rootView2.findViewById(R.id.rlPictureContainer))).setVisibility(0);
            }
        }
    }

    public AppBarOffsetListener(UserProfileFragment profileFragment2) {
        this.profileFragment2 = profileFragment2;
    }

    public final UserProfileFragment profileFragment2;
}
