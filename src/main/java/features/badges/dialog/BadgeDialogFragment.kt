/*
 * Shows a single badge in a frameless dialog: its title, a medal image chosen by colour, and a
 * sentence saying how many people earned it. Every value comes from the arguments bundle read in
 * onCreate under the keys title, awarded, isGold and isSilver, so whoever creates the dialog must
 * set those arguments. requireArguments throws IllegalStateException if none were set.
 * onCreateView then builds the view from the stored fields.
 */
package features.badges.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalvivik.leconspourbienecrire.R

class BadgeDialogFragment : DialogFragment() {

    private var title: String? = null
    private var awardedCount: Int = 0

    private var gold = false
    private var silver = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves title null, awardedCount 0 and both flags false.
        title = requireArguments().getString("title")
        awardedCount = requireArguments().getInt("awarded")

        gold = requireArguments().getBoolean("isGold")
        silver = requireArguments().getBoolean("isSilver")
        requireArguments().getBoolean("isBronze")

        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BadgesDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.badge_dialog_layout, container, false)
        // dialog is null when the fragment is not shown as a dialog. The transparent background
        // lets the layout draw its own shape, and requestFeature only works before the window's
        // content is set.
        if (dialog != null) {
            if (dialog!!.window != null) {
                dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        val tvTitle: TextView = view.findViewById(R.id.tvBadgeTitle)
        val tvAwardedTo: TextView = view.findViewById(R.id.tvAwardedTo)
        val ivMedal: ImageView = view.findViewById(R.id.ivMedal)
        tvTitle.text = title
        tvAwardedTo.text = title
        // Gold takes priority over silver when both flags are set; with neither flag, the bronze
        // image is shown.
        if (gold) {
            ivMedal.setImageResource(R.drawable.ic_badge_gold)
        }
        else if (silver) {
            ivMedal.setImageResource(R.drawable.ic_badge_silver)
        }
        else {
            ivMedal.setImageResource(R.drawable.ic_badge_bronze)
        }

        // 0 and 1 have their own strings. Any other count, negatives included, builds text such as
        // awarded_to plus " 5 " plus personnes for 5.
        val awardedText: String = when (awardedCount) {
            0 -> {
                getString(R.string.not_yet_awarded)
            }
            1 -> {
                getString(R.string.awarded_once)
            }
            else -> getString(R.string.awarded_to) + " " + awardedCount + " " + getString(R.string.personnes)
        }
        tvAwardedTo.text = awardedText

        return view
    }

}
