package app.network

import android.content.Intent
import android.widget.Toast
import app.ads.ui.MainActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.network.exceptions.MissingPasswordException
import com.zalvivik.leconspourbienecrire.network.exceptions.UnknownEmailException
import com.zalvivik.leconspourbienecrire.network.exceptions.WrongPasswordException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The callback of every API call: it hides the loading dialog, hands a body to onSuccess and an
 * API error to onError, and sends a session that the stored credentials cannot renew to the
 * password screen (its result comes back under requestCode).
 */
open class ApiRequestListener<T> @JvmOverloads constructor(
    val activity: MainActivity,
    private val showLoader: Boolean = true,
    private val requestCode: Int = 1119
) : Callback<T> {

    init {
        if (showLoader) {
            activity.showLoading(null)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        hideLoading()
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(response.body() as T)
            return
        }
        val error = try {
            ObjectMapper().readValue(response.errorBody()!!.string(), SimpleErrorResult::class.java)
        } catch (e: Exception) {
            null
        }
        if (!onError(error)) {
            Toast.makeText(activity, R.string.an_error_occurred_please_try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        hideLoading()
        Timber.e(t)
        if (t is MissingPasswordException || t is WrongPasswordException || t is UnknownEmailException) {
            activity.startActivityForResult(Intent(activity, ProvidePasswordActivity::class.java), requestCode)
        } else {
            Toast.makeText(activity, R.string.please_connect, Toast.LENGTH_SHORT).show()
        }
    }

    open fun onSuccess(result: T) {
    }

    /** Returns true when the error was handled; false shows the generic error message. */
    open fun onError(error: SimpleErrorResult?): Boolean = false

    private fun hideLoading() {
        if (activity.progressDialog.isShowing) {
            activity.progressDialog.dismiss()
        }
    }
}
