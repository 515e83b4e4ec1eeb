/*
 * Opens the badges screen with the string extra "filter" set to "gold", telling that screen which
 * badge level was picked.
 */
package app.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.BadgesActivity;

public final class GoldFilterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.requireContext(), BadgesActivity.class);
        // The key and value are plain strings, so the screen that reads them must use the same
        // spelling. The silver and bronze listeners use this same key.
        intent.putExtra("filter", "gold");
        owner.startActivity(intent);
    }

    public GoldFilterClickListener(QaBadgesFragment fragment) {
        super();
        owner = fragment;
    }

    public final QaBadgesFragment owner;
}
