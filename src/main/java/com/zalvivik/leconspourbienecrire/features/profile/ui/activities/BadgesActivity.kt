/*
 * Shows badges in a grid, optionally narrowed to one tier by the "filter" extra. Accepted values
 * are "gold", "silver" and "bronze"; any other value, or none, shows every badge under the
 * my_badges title. onCreate binds an empty BadgesAdapter first and then enqueues the badges
 * request. BadgesRequestListener filters the returned list with the same filter value, refills the
 * adapter's list in place and notifies it. A request error closes the activity. Each cell shows
 * the title, youText and a medal, and badges not awarded to the user are drawn at half opacity.
 */
package com.zalvivik.leconspourbienecrire.features.profile.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import app.ads.ui.BaseAdActivity
import app.network.ApiClient
import app.di.App
import app.network.ApiRequestListener
import app.profile.listeners.BadgeClickListener
import timber.log.Timber

class BadgesActivity : BaseAdActivity() {
    private lateinit var netClient: ApiClient
    private val tag = "Badges_Activity"
    /**
     * Stays null when the extra is absent, which selects both the unfiltered list and the
     * my_badges title.
     */
    private var filter: String? = null
    lateinit var badgesAdapter: BadgesAdapter

    override fun injectDependencies() {
        val appComponent = App.component!!
        this.premiumStatus = appComponent.dataManager()
        this.netClient = appComponent.apiClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badges_details)
        this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        enableHomeUp()

        if (intent.hasExtra("filter")) {
            filter = intent.getStringExtra("filter")
        }

        val titleId = when (filter) {
            "gold" -> R.string.gold_badges_title
            "silver" -> R.string.silver_badges_title
            "bronze" -> R.string.bronze_badges_title
            else -> R.string.my_badges
        }

        this.setTitle(titleId)

        // The adapter must exist before the request is enqueued, because onSuccess writes into its
        // list.
        badgesAdapter = BadgesAdapter(ArrayList())
        findViewById<GridView>(R.id.gridView).adapter = badgesAdapter
        netClient.api.badges.enqueue(BadgesRequestListener(this))
        findViewById<GridView>(R.id.gridView).onItemClickListener = BadgeClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String? {
        return tag
    }

    private inner class BadgesRequestListener : ApiRequestListener<ArrayList<Badge>> {

        constructor(activity: BaseAdActivity) : super(activity)

        override fun onError(result: SimpleErrorResult?): Boolean {
            Timber.d("BadgesRequestListener onRequestError")
            // Any failure closes the screen instead of leaving an empty grid.
            finish()
            return true
        }

        override fun onSuccess(result: ArrayList<Badge>) {
            var badges = result

            // Example: with filter "silver" and a result of two gold badges and one silver, only
            // the silver badge remains. A null or unknown filter keeps all three.
            if (filter == "gold") {
                badges = ArrayList(badges.filter({ badge -> badge.isGold }))
            } else if (filter == "silver") {
                badges = ArrayList(badges.filter({ badge -> badge.isSilver }))
            } else if (filter == "bronze") {
                badges = ArrayList(badges.filter({ badge -> badge.isBronze }))
            }

            // The adapter's own list is cleared and refilled. notifyDataSetChanged then makes the
            // grid call getCount and getView again.
            badgesAdapter.badgesArray.clear()
            badgesAdapter.badgesArray.addAll(badges)
            badgesAdapter.notifyDataSetChanged()
        }
    }

    inner class BadgesAdapter(var badgesArray: ArrayList<Badge>) : BaseAdapter() {
        override fun getItem(position: Int): Any {
            return badgesArray[position]
        }

        override fun getItemId(position: Int): Long {
            // Items have no stable ids, and every position reports 0.
            return 0
        }

        override fun getCount(): Int {
            return badgesArray.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            // A recycled cell carries its ViewHolder in its tag, so the findViewById lookups run
            // only once per inflated cell.
            if (view == null) {
                view = LayoutInflater.from(this@BadgesActivity).inflate(R.layout.badge_layout, null)
                holder = ViewHolder(view)
                view!!.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val badge = badgesArray[position]
            holder.titleView.text = badge.title
            holder.descriptionView.text = badge.youText

            // These are three independent checks, so when a badge has more than one tier flag, the
            // last matching one wins: bronze over silver over gold.
            if (badge.isGold) {
                holder.medalImage.setImageResource(R.drawable.ic_badge_gold)
            }
            if (badge.isSilver) {
                holder.medalImage.setImageResource(R.drawable.ic_badge_silver)
            }
            if (badge.isBronze) {
                holder.medalImage.setImageResource(R.drawable.ic_badge_bronze)
            }

            // The alpha is set on every bind, so a recycled cell never keeps the previous badge's
            // opacity.
            holder.container.alpha = if (badge.awardedToUser) 1f else 0.5f

            return view
        }

        private inner class ViewHolder(convertView: View) {
            val medalImage: ImageView = convertView.findViewById<ImageView>(R.id.ivMedal)
            val titleView: TextView = convertView.findViewById<TextView>(R.id.tvBadgeTitle)
            val descriptionView: TextView = convertView.findViewById<TextView>(R.id.tvBadgeDescription)
            val container: ConstraintLayout = convertView.findViewById<ConstraintLayout>(R.id.constraintLayout)
        }
    }
}
