/*
 * Builds Firebase Analytics events and sends them. Each log method first returns without sending
 * when its context or a required argument is null. It then asks getParams for a base Bundle
 * holding the device origin and the optional method and success values, adds its own keys, and
 * hands the Bundle to postEvent, which logs it through FirebaseAnalytics.getInstance. No state is
 * kept between calls.
 */
package com.zalvivik.leconspourbienecrire

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics

@Keep
object Analytics {

    /**
     * Each entry supplies the id and longName that view events write under item_list_id and
     * item_list_name.
     */
    @Keep
    enum class Category(val id: String, val longName: String) {
        THEORY_INDEX("theory_index", "Theory index"),
        THEORY_DETAIL("theory_detail", "Theory detail"),
        QUESTION_DETAIL("question_detail", "Question detail")
    }

    /**
     * Event names, used both as the key passed to postEvent and as the key argument of getParams.
     */
    const val KEY_SIGNUP = "sign_up"
    const val KEY_LOGIN = "login"
    private const val KEY_VIEW_ITEM = "view_item"
    const val KEY_VIEW_ITEM_LIST = "view_item_list"
    private const val KEY_SEARCH = "search"
    private const val KEY_LEVEL_START = "level_start"
    private const val KEY_LEVEL_END = "level_end"
    private const val KEY_RATE = "rate"

    /**
     * The two origin values; getOriginParam picks tablet when the is_tablet boolean resource is
     * true.
     */
    private const val ORIGIN_TABLET = "tablet"
    private const val ORIGIN_SMARTPHONE = "smartphone"

    const val METHOD_EMAIL = "email"
    const val METHOD_GOOGLE = "google"

    private const val PARAM_ITEM_ID = "item_id"
    const val PARAM_ITEM_LIST_ID = "item_list_id"
    const val PARAM_ITEM_LIST_NAME = "item_list_name"


    // region *************************** HELPERS ***************************

    private fun getOriginParam(context: Context): String =
        if (context.resources.getBoolean(R.bool.is_tablet)) ORIGIN_TABLET
        else ORIGIN_SMARTPHONE

    // endregion


    // region *************************** DELEGATE TO LOG ***************************

    fun logTheorySearch(context: Context?, term: String?) {
        context ?: return
        term ?: return
        // An empty term evaluates the right side of &&, which returns, so no search event is sent;
        // a non-empty term skips that side and goes on.
        term.isEmpty() && return
        postEvent(context, KEY_SEARCH, getParams(context, KEY_SEARCH, null, null).apply {
            putString("search_term", term)
        })
    }

    fun logTheoryDetailView(context: Context?, lessonId: Int?) {
        context ?: return
        lessonId ?: return
        // lessonId is put as an Int under item_id, tagged with the theory detail category.
        postEvent(context, KEY_VIEW_ITEM, getParams(context, KEY_VIEW_ITEM, null, null).apply {
            putString(PARAM_ITEM_LIST_ID, Category.THEORY_DETAIL.id)
            putString(PARAM_ITEM_LIST_NAME, Category.THEORY_DETAIL.longName)
            putInt(PARAM_ITEM_ID, lessonId)
        })
    }

    fun logPremiumClicked(context: Context?, from: String) {
        context ?: return
        postEvent(context, "begin_checkout", getParams(context, "begin_checkout", null, null).apply {
            putString("coupon", from)
        })
    }

    fun logQuizStart(context: Context?, size: Int?) {
        context ?: return
        size ?: return
        postEvent(context, KEY_LEVEL_START, getParams(context, KEY_LEVEL_START, null, null).apply {
            // The level name is text built from the size, e.g. size 20 gives "20 questions".
            putString("level_name", "$size questions")
        })
    }

    fun logQuizEnd(context: Context?, size: Int?, percent: Float?, success: Boolean?) {
        context ?: return
        size ?: return
        val params = getParams(context, KEY_LEVEL_END, null, success).apply {
            putString("level_name", "$size questions")
            // percent may be null; its toString then sends the text "null" as the score.
            putString("score", percent.toString())
        }
        postEvent(context, KEY_LEVEL_END, params)
    }

    fun logQuestionDetailView(context: Context?) {
        context ?: return
        postEvent(context, KEY_VIEW_ITEM, getParams(context, KEY_VIEW_ITEM, null, null).apply {
            putString(PARAM_ITEM_LIST_ID, Category.QUESTION_DETAIL.id)
            putString(PARAM_ITEM_LIST_NAME, Category.QUESTION_DETAIL.longName)
        })
    }

    fun logInvite(context: Context?, method: String) {
        context ?: return
        // The method string reaches the event only through getParams, which stores it under
        // "method".
        postEvent(context, "share", getParams(context, "share", method, null))
    }

    fun simpleAction(context: Context?, action: String) {
        context ?: return
        postEvent(context, "select_content", getParams(context, "select_content", null, null).apply {
            putString(PARAM_ITEM_ID, action)
        })
    }

    fun logRate(context: Context?, from: String) {
        context ?: return
        postEvent(context, KEY_RATE, getParams(context, KEY_RATE, null, null).apply {
            putString("source", from)
        })
    }

    // endregion


    // region *************************** ACTIONS ***************************

    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context, key: String, method: String? = null, success: Boolean? = null) {
        // Builds the base Bundle with no event-specific keys; @JvmOverloads lets Java callers omit
        // method and success.
        postEvent(context, key, getParams(context, key, method, success))
    }

    fun getParams(context: Context, key: String, method: String?, success: Boolean?) = Bundle().apply {
        putString("origin", getOriginParam(context))
        method?.let { putString("method", it) }
        // success is stored as a Long, true as 1 and false as 0; when null the key is left out.
        success?.let { putLong("success", if (it) 1 else 0) }
    }

    fun postEvent(context: Context, key: String, eventParams: Bundle?) {
        // A null Bundle sends nothing; the log methods here always pass a non-null one.
        eventParams ?: return
        FirebaseAnalytics.getInstance(context).logEvent(key, eventParams)
    }

    // endregion
}
