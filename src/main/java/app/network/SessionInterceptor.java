package app.network;

import android.content.Context;

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session;
import com.zalvivik.leconspourbienecrire.network.exceptions.MissingPasswordException;
import com.zalvivik.leconspourbienecrire.network.exceptions.UnknownEmailException;
import com.zalvivik.leconspourbienecrire.network.exceptions.WrongPasswordException;

import app.data.DataManager;

import g.c.a.c.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import k.l.b.f_2;
import k.q.e_2;

import l.d0;
import l.i0;
import l.m0;
import l.n0;
import l.q0.h.g_2;
import l.x;

public final class SessionInterceptor implements d0 {
    public final Context context;

    public SessionInterceptor(Context context2) {
        f_2.e(context2, "context");
        this.context = context2;
    }

    // Adds the session cookie; on 403 logs in again with the stored credentials and retries.
    @Override
    public m0 intercept(d0.a chain) throws IOException {
        f_2.e(chain, "chain");
        g_2 realChain = (g_2) chain;
        i0 request = realChain.f;
        Objects.requireNonNull(request);
        i0.a builder = new i0.a(request);
        DataManager dataManager = new DataManager(this.context);
        if (dataManager.prefs.contains("session_id")) {
            String cookie = f_2.j("sid=", dataManager.prefs.getString("session_id", ""));
            f_2.e("Cookie", "name");
            f_2.e(cookie, "value");
            builder.c_3.a("Cookie", cookie);
        }
        i0 authedRequest = builder.a();
        m0 response = realChain.a(authedRequest);
        if (e_2.c(authedRequest.b.l_3, "/session", false, 2) && f_2.a(request.c_3, "POST")) {
            return response;
        }
        if (response.m == 403) {
            if (!dataManager.hasUserPassword() && !dataManager.prefs.contains("google_token") || !dataManager.hasUserEmail()) {
                if (dataManager.hasUserEmail()) {
                    throw new MissingPasswordException();
                }
            } else {
                x.a formBuilder = new x.a(null, 1);
                String userEmail = dataManager.getUserEmail();
                f_2.d(userEmail, "dataManager.userEmail");
                formBuilder.a("email", userEmail);
                if (dataManager.hasUserPassword()) {
                    String password = dataManager.prefs.getString("user_password", "");
                    f_2.d(password, "dataManager.userPassword");
                    formBuilder.a("pwd", password);
                } else if (dataManager.prefs.contains("google_token")) {
                    String idToken = dataManager.prefs.getString("google_token", "");
                    f_2.d(idToken, "dataManager.idToken");
                    formBuilder.a("idToken", idToken);
                }
                i0.a sessionRequestBuilder = new i0.a(request);
                sessionRequestBuilder.g("https://api.app.example/api/v1/session");
                x formBody = formBuilder.b();
                f_2.e(formBody, "body");
                sessionRequestBuilder.d("POST", formBody);
                i0 sessionRequest = sessionRequestBuilder.a();
                response.close();
                n0 responseBody = realChain.a(sessionRequest).p;
                f_2.c(responseBody);
                String responseText = responseBody.string();
                f_2.e(responseText, "response");
                f_2.e(Session.class, "type");
                Session session = new q(null, null, null).f(responseText, Session.class);
                if (session.isSuccess()) {
                    dataManager.setSessionId(session.getSid());
                    builder.e("Cookie");
                    String newCookie = f_2.j("sid=", dataManager.prefs.getString("session_id", ""));
                    f_2.e("Cookie", "name");
                    f_2.e(newCookie, "value");
                    builder.c_3.a("Cookie", newCookie);
                    boolean pushedPremium = false;
                    if (!f_2.a(request.b.l_3, "https://api.app.example/api/v1/user/set_premium")) {
                        Boolean localPremium = dataManager.isPremium();
                        f_2.c(localPremium);
                        if (localPremium && !session.isPremium()) {
                            i0.a premiumRequestBuilder = new i0.a(request);
                            premiumRequestBuilder.g("https://api.app.example/api/v1/user/set_premium");
                            x emptyBody = new x(new ArrayList<String>(), new ArrayList<String>());
                            f_2.e(emptyBody, "body");
                            premiumRequestBuilder.d("PUT", emptyBody);
                            m0 premiumResponse = realChain.a(premiumRequestBuilder.a());
                            if (premiumResponse.e()) {
                                dataManager.setServerPremiumAware(Boolean.TRUE);
                            }
                            premiumResponse.close();
                            pushedPremium = true;
                        }
                    }
                    if (!pushedPremium && session.isPremium() && !dataManager.isPremium()) {
                        Object[] args = new Object[0];
                        p.a.a.d.g("Setting premium from Cookie interceptor", args);
                        dataManager.setPremium(Boolean.TRUE);
                    }
                    return realChain.a(builder.a());
                } else if (f_2.a(session.getCode(), "WRONG_PASSWORD")) {
                    throw new WrongPasswordException();
                } else if (f_2.a(session.getCode(), "UNKNOWN_EMAIL")) {
                    throw new UnknownEmailException();
                }
            }
        }
        return response;
    }
}
