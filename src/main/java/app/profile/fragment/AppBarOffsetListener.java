package app.profile.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // -1 marks the scroll range as not yet read. It is captured once, on the first offset
        // change.
        if (owner.scrollRange == -1)
            owner.scrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the scroll range, so offsetLeft is the distance
        // left to collapse. For example, a range of 300 with verticalOffset at -300 gives 0.
        int offsetLeft = verticalOffset + owner.scrollRange;
        if (offsetLeft == 0) {
            // fully collapsed: show the title, hide the picture
            View rootView = owner.getView();
            ((CollapsingToolbarLayout) (rootView == null ? null : rootView.findViewById(R.id.collapsing_toolbar))).setTitle(owner.getString(R.string.profile));
            // titleShown records that the collapsed look is showing, so the expanded branch undoes
            // it only once.
            owner.titleShown = true;
            // INVISIBLE hides the picture but keeps its space.
            View rootView2 = owner.getView();
            ((RelativeLayout) (rootView2 == null ? null : rootView2.findViewById(R.id.rlPictureContainer))).setVisibility(View.INVISIBLE);
        } else {
            if (owner.titleShown) {
                View rootView = owner.getView();
                ((CollapsingToolbarLayout) (rootView == null ? null : rootView.findViewById(R.id.collapsing_toolbar))).setTitle(" ");
                owner.titleShown = false;
                View rootView2 = owner.getView();
                ((RelativeLayout) (rootView2 == null ? null : rootView2.findViewById(R.id.rlPictureContainer))).setVisibility(View.VISIBLE);
            }
        }
    }

    public AppBarOffsetListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    public final UserProfileFragment owner;
}
