/*
 * Starts DisclaimerActivity from the host activity, so the result for code 1500 reaches the
 * activity's onActivityResult rather than this fragment's.
 */
package app.profile.fragment

import android.view.View
import app.ads.ui.BaseAdActivity
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity

class DisclaimerClickListener(val owner: AuthMenuFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.requireActivity().startActivityForResult(DisclaimerActivity.createIntent(owner.activity as BaseAdActivity, true), 1500)

    }
}
