/*
 * Attaches the stored session id as an sid cookie to every outgoing request and recovers from a
 * 403 by logging in again. The login posts the stored email plus either the password or a Google
 * token to the session endpoint. It then saves the new sid, reconciles the premium flag between
 * device and server, and retries the original call with the new cookie. Wrong-password and
 * unknown-email answers are thrown as exceptions to whoever made the request.
 */
package app.network;

import android.content.Context;

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session;
import com.zalvivik.leconspourbienecrire.network.exceptions.MissingPasswordException;
import com.zalvivik.leconspourbienecrire.network.exceptions.UnknownEmailException;
import com.zalvivik.leconspourbienecrire.network.exceptions.WrongPasswordException;

import app.data.DataManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvivik.leconspourbienecrire.BuildConfig;

import java.io.IOException;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public final class SessionInterceptor implements Interceptor {
    public final Context context;

    public SessionInterceptor(Context context) {
        this.context = context;
    }

    // Adds the session cookie; on 403 logs in again with the stored credentials and retries.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        // A fresh DataManager per call means each request reads the current preferences, including
        // a session id saved by an earlier call.
        DataManager dataManager = new DataManager(this.context);
        if (dataManager.prefs.contains("session_id")) {
            String cookie = "sid=" + dataManager.prefs.getString("session_id", "");
            builder.addHeader("Cookie", cookie);
        }
        Request authedRequest = builder.build();
        Response response = chain.proceed(authedRequest);
        // Login calls made by the app itself pass through untouched, so a 403 from a login attempt
        // is returned as it is rather than starting another login.
        if (authedRequest.url().toString().endsWith("/session") && "POST".equals(request.method())) {
            return response;
        }
        if (response.code() == 403) {
            // Read as: a new login needs an email and at least one of password or Google token.
            // With an email but neither secret, MissingPasswordException is thrown; with no email,
            // the 403 response is returned.
            if (!dataManager.hasUserPassword() && !dataManager.prefs.contains("google_token") || !dataManager.hasUserEmail()) {
                if (dataManager.hasUserEmail()) {
                    throw new MissingPasswordException();
                }
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();
                String userEmail = dataManager.getUserEmail();
                formBuilder.add("email", userEmail);
                if (dataManager.hasUserPassword()) {
                    String password = dataManager.prefs.getString("user_password", "");
                    formBuilder.add("pwd", password);
                } else if (dataManager.prefs.contains("google_token")) {
                    String idToken = dataManager.prefs.getString("google_token", "");
                    formBuilder.add("idToken", idToken);
                }
                // Built from the original request, so its headers carry over but not the old
                // cookie, which was only added to the copy.
                Request.Builder sessionRequestBuilder = request.newBuilder();
                sessionRequestBuilder.url(BuildConfig.API_BASE_URL + "session");
                FormBody formBody = formBuilder.build();
                sessionRequestBuilder.method("POST", formBody);
                Request sessionRequest = sessionRequestBuilder.build();
                // The 403 response is closed before the login is sent, releasing its connection;
                // it is never returned after this point.
                response.close();
                ResponseBody responseBody = chain.proceed(sessionRequest).body();
                Objects.requireNonNull(responseBody);
                String responseText = responseBody.string();
                Session session = new ObjectMapper().readValue(responseText, Session.class);
                if (session.isSuccess()) {
                    dataManager.setSessionId(session.getSid());
                    // builder still holds the original request with the old cookie, so that header
                    // is swapped for the session id just saved.
                    builder.removeHeader("Cookie");
                    String newCookie = "sid=" + dataManager.prefs.getString("session_id", "");
                    builder.addHeader("Cookie", newCookie);
                    boolean pushedPremium = false;
                    // When the failed call was itself set_premium, no extra push is made; the
                    // retry below sends that call anyway.
                    if (!request.url().toString().equals(BuildConfig.API_BASE_URL + "user/set_premium")) {
                        Boolean localPremium = dataManager.isPremium();
                        // When the device is premium but the server is not, an empty PUT to
                        // set_premium with the new cookie tells the server, and a successful
                        // answer records that the server now knows.
                        if (localPremium && !session.isPremium()) {
                            // Built from the request that carries the new session cookie.
                            Request.Builder premiumRequestBuilder = builder.build().newBuilder();
                            premiumRequestBuilder.url(BuildConfig.API_BASE_URL + "user/set_premium");
                            FormBody emptyBody = new FormBody.Builder().build();
                            premiumRequestBuilder.method("PUT", emptyBody);
                            Response premiumResponse = chain.proceed(premiumRequestBuilder.build());
                            if (premiumResponse.isSuccessful()) {
                                dataManager.setServerPremiumAware(Boolean.TRUE);
                            }
                            premiumResponse.close();
                            pushedPremium = true;
                        }
                    }
                    // When the server is premium but the device is not, and no push happened, the
                    // device adopts the server's flag.
                    if (!pushedPremium && session.isPremium() && !dataManager.isPremium()) {
                        Object[] args = new Object[0];
                        Timber.d("Setting premium from Cookie interceptor", args);
                        dataManager.setPremium(Boolean.TRUE);
                    }
                    return chain.proceed(builder.build());
                } else if ("WRONG_PASSWORD".equals(session.getCode())) {
                    throw new WrongPasswordException();
                } else if ("UNKNOWN_EMAIL".equals(session.getCode())) {
                    throw new UnknownEmailException();
                }
                // The first answer was closed for the login: the call is sent again for one to read.
                return chain.proceed(authedRequest);
            }
        }
        return response;
    }
}
