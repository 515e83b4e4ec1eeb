/*
 * Lists the available question tags. When online it requests them from the API and renders them
 * with a SimpleAdapter. When offline it shows a toast and closes. TagsCallback receives the reply:
 * any error closes the screen, and a list becomes one row per tag. The cancel button is handed to
 * TagsBackClickListener whether or not the request was made.
 */
package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.Toast
import app.di.App
import app.data.ColorResolver
import app.ads.ui.BaseAdActivity
import app.qa.ui.listeners.TagsBackClickListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Tag
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import java.util.HashMap

class TagsActivity : BaseAdActivity() {

    lateinit var netClient: ApiClient

    lateinit var resourcesCompat: ColorResolver

    private val screenName = "Qa_Tags"

    override fun injectDependencies() {
        val component = App.component!!
        premiumStatus = component.dataManager()
        netClient = component.apiClient()
        resourcesCompat = component.colorResolver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tags)

        // The cancel button setup below runs in both branches, including the one that finishes; the
        // banner is loaded by BaseAdActivity.onStart.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.please_connect, Toast.LENGTH_LONG).show()
            finish()
        } else {
            // The request runs asynchronously, and TagsCallback receives either the tag list or
            // the error result.
            netClient.api.tags.enqueue(TagsCallback(this))
        }

        this.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener(
                TagsBackClickListener(this)
        )
    }

    internal inner class TagsCallback(activity: BaseAdActivity) : ApiRequestListener<ArrayList<Tag>>(activity) {

        /**
         * Every error, whatever its code, closes the screen and returns false.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            finish()
            return false
        }

        override fun onSuccess(tagList: ArrayList<Tag>) {
            // An empty list shows a toast suggesting a connection problem and closes the screen.
            if (tagList.isEmpty()) {
                Toast.makeText(this@TagsActivity, R.string.check_connection_as_mistake, Toast.LENGTH_SHORT).show()
                finish()
            }
            // Each tag becomes a map of three strings, for example numberOfQuestions 12 becomes
            // "12 questions" under number_of_q.
            val data = ArrayList<HashMap<String, String>>()
            for (tag in tagList) {
                val row = HashMap<String, String>()
                row["title"] = tag.title
                row["desc"] = tag.description
                row["number_of_q"] = tag.numberOfQuestions.toString() + " questions"
                data.add(row)
            }
            // The key and view arrays pair by index: title goes to tvTagUid, desc to tvLessonTitle
            // and number_of_q to text3.
            val adapter = SimpleAdapter(this@TagsActivity, data,
                    R.layout.tag_row_view,
                    arrayOf("title", "desc", "number_of_q"),
                    intArrayOf(R.id.tvTagUid, R.id.tvLessonTitle, R.id.text3)
            )
            val listView = findViewById<ListView>(R.id.tags_list_view)
            // Sets the list's cache colour hint to white, resolved through the injected
            // ColorResolver.
            listView.cacheColorHint = resourcesCompat.getColor(R.color.white)
            findViewById<ListView>(R.id.tags_list_view).adapter = adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if (id == android.R.id.home) {

            finish()
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun getScreenName(): String {
        return screenName
    }
}
