/*
 * Wraps one SharedPreferences file, named by the app_name string, that holds login state, the
 * premium flag, the session id and the reading position. Getters fall back to fixed defaults when
 * a key is absent. Each setter opens its own editor and commits with apply, so the value is
 * visible in memory at once while the disk write happens in the background. SessionInterceptor
 * reads the credentials and the session id from this same file on each request.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.quiz.result.QuizResult;

import com.zalvivik.leconspourbienecrire.R;

import timber.log.Timber;

public class DataManager {
    public SharedPreferences prefs;
    public QuizResult quizResult;

    public DataManager(Context context) {
        // Mode 0 is MODE_PRIVATE; instances built in the app share this file because its name is
        // the same string, so a value written by one is seen by the others.
        this.prefs = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    }

    public SharedPreferences getPreferences() {
        return this.prefs;
    }

    public int getCurrentPage() {
        // Page numbering starts at 1 when nothing has been saved yet.
        return this.prefs.getInt("current_page", 1);
    }

    public String getUserEmail() {
        return this.prefs.getString("user_email", "");
    }

    public String getUserUid() {
        return this.prefs.getString("user_uid", "");
    }

    public boolean hasUserEmail() {
        // Checks only that the key exists, so a stored empty string still counts as having an
        // email.
        return this.prefs.contains("user_email");
    }

    public boolean hasUserPassword() {
        return this.prefs.contains("user_password");
    }

    public Boolean isIdentified() {
        return Boolean.valueOf(this.prefs.getBoolean("is_identified", false));
    }

    public Boolean isDeveloper() {
        String userEmail = getUserEmail();
        return Boolean.valueOf(userEmail.equals("developer.one@example.com") || userEmail.equals("developer.two@example.com"));
    }

    public Boolean isPremium() {
        boolean z = this.prefs.getBoolean("is_premium", false);
        Timber.d("isPremium ? %s", Boolean.valueOf(z));
        return Boolean.valueOf(z);
    }

    public void setCurrentPage(int page) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("current_page", page);
        edit.apply();
    }

    public void setCurrentTab(int tab) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("current_tab", tab);
        edit.apply();
    }

    public void setIdentified(String uid, String email, String password) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("is_identified", true);
        // This only logs: the flag and all three strings are written anyway, and putString with
        // null removes that key, so hasUserEmail or hasUserPassword then returns false.
        if (uid == null || email == null | (password != null ? false : true)) {
            Timber.e("something is null in setIsIdentified!", new Object[0]);
        }
        edit.putString("user_uid", uid);
        edit.putString("user_email", email);
        edit.putString("user_password", password);
        edit.apply();
    }

    public void setPremium(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("is_premium", bool.booleanValue());
        edit.apply();
    }

    public void setServerPremiumAware(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("server_premium_aware", bool.booleanValue());
        edit.apply();
    }

    public void setSessionId(String sessionId) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("session_id", sessionId);
        edit.apply();
    }
}
