/*
 * Stand-in for the app's web API (every endpoint of src/main/java/app/network/ApiService.kt),
 * part 1 of 2: the HTTP side, on the JDK's com.sun.net.httpserver with Jackson, under /api/v1/.
 * The data lives in memory (Store). Start it alone with
 *   java -cp <classes>:<jackson jars> stubs.server.ApiServer [port]   (default port 8089)
 * or in-process from a test: new ApiServer().start(port) ... stop().
 *
 * Replies: {"status":"success", ...} with 200; errors {"status":"error","code":...,"msg":...}
 * (SimpleErrorResult) with 400, 404 (unknown id, e-mail or route) or 409 (e-mail taken).
 * 403 is kept for one case, a call that needs a user without a live "sid" cookie (code
 * NO_SESSION): the app's SessionInterceptor then logs in again and repeats the call.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.server.Store.ApiError;
import stubs.server.Store.Question;
import stubs.server.Store.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {
    public static final int DEFAULT_PORT = 8089;
    private static final String BASE = "/api/v1/";

    private final ObjectMapper json = new ObjectMapper();
    private final Store store = new Store();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer server = new ApiServer();
        server.start(port);
        System.out.println("[api stand-in] listening on " + server.baseUrl());
    }

    /** Starts listening (port 0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext(BASE, this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public synchronized String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + BASE;
    }

    // ---- for tests, in-process ----

    /** Ends every session of that account: its next call needing a user gets 403. */
    public void dropSessions(String email) {
        synchronized (store) {
            User u = store.byEmail(email);
            if (u != null) store.dropSessions(u);
        }
    }

    /** Makes a password account, as POST user does, and returns its uid. */
    public String addUser(String email, String password, String pseudo) {
        synchronized (store) {
            return (String) store.createUser(email, password, pseudo).get("user_uid");
        }
    }

    /** The last password-reset link printed (null if none yet). */
    public String lastResetLink() {
        synchronized (store) {
            return store.lastResetLink;
        }
    }

    public boolean isPremium(String email) {
        synchronized (store) {
            User u = store.byEmail(email);
            return u != null && u.premium;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String[] seg = ex.getRequestURI().getRawPath().substring(BASE.length()).split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], StandardCharsets.UTF_8);
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                reply = route(ex, ex.getRequestMethod(), seg, body);
            }
        } catch (ApiError e) {
            status = e.http;
            reply = error(e.code, e.getMessage());
        } catch (IOException | RuntimeException e) {
            status = e instanceof IOException || e instanceof NumberFormatException ? 400 : 500;
            reply = error(status == 400 ? "INVALID_REQUEST" : "SERVER_ERROR", String.valueOf(e.getMessage()));
        }
        byte[] bytes = json.writeValueAsBytes(reply);
        System.out.println("[api stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "error");
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private Object route(HttpExchange ex, String method, String[] seg, byte[] body) throws IOException {
        String route = method + " " + seg[0] + "/" + seg.length;
        switch (route) {
            // accounts
            case "POST user/1": {
                JsonNode b = json(body);
                return store.createUser(text(b, "email"), text(b, "pwd"), text(b, "pseudo"));
            }
            case "GET user/1":
                return store.userView(me(ex));
            case "PUT user/2":
                return userAction(ex, seg[1], body);
            case "POST google/1": {
                JsonNode b = json(body);
                return store.googleAccount(text(b, "id"), text(b, "idToken"), text(b, "email"),
                    text(b, "gender"), text(b, "displayName"), text(b, "url"));
            }
            // sessions
            case "POST session/1": {
                Map<String, String> form = form(body);
                Map<String, Object> session = store.login(form.get("email"), form.get("pwd"), form.get("idToken"));
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + session.get("sid") + "; Path=/");
                return session;
            }
            case "GET session/1": {
                // No cookie: an anonymous visitor, nothing to revive. A dead one: 403, so the app logs in again.
                String sid = sid(ex);
                Map<String, Object> r = Store.ok();
                r.put("live", sid != null && me(ex) != null);
                return r;
            }
            // questions
            case "GET questions/4": {
                User u = seg[1].equals("main") ? viewer(ex) : me(ex);
                return store.questions(seg[1], u, Integer.parseInt(seg[2]), Integer.parseInt(seg[3]));
            }
            case "POST question/1":
            case "PUT question/2": {
                JsonNode b = json(body);
                return store.saveQuestion(me(ex), seg.length == 2 ? seg[1] : null,
                    text(b, "title"), text(b, "content"), text(b, "tags"));
            }
            case "GET question/2":
                return store.questionView(seg[1], viewer(ex));
            case "DELETE question/2":
                return store.deleteQuestion(me(ex), seg[1]);
            case "PUT question/3": {
                User u = me(ex);
                Question q = store.question(seg[1]);
                switch (seg[2]) {
                    case "up_vote": case "down_vote": return store.vote(u, q, seg[2]);
                    case "flag": return store.flag(u, q, true);
                    case "unflag": return store.flag(u, q, false);
                    default: throw unknown(seg[2]);
                }
            }
            // answers
            case "POST answer/2": {
                User u = me(ex);
                return store.postAnswer(u, store.question(seg[1]), text(json(body), "content"));
            }
            case "DELETE answer/3": {
                User u = me(ex);
                Question q = store.question(seg[1]);
                return store.deleteAnswer(u, q, store.answer(q, seg[2]));
            }
            case "PUT answer/4": {
                User u = me(ex);
                Question q = store.question(seg[1]);
                Store.Answer a = store.answer(q, seg[2]);
                switch (seg[3]) {
                    case "up_vote": case "down_vote": return store.vote(u, a, seg[3]);
                    case "toggle_validated": return store.toggleValidated(u, q, a);
                    case "toggle_flag": return store.flag(u, a, null);
                    case "edit": return store.editAnswer(u, q, a, text(json(body), "content"));
                    default: throw unknown(seg[3]);
                }
            }
            // tags and badges
            case "GET tags/2":
                if (seg[1].equals("without_questions_list")) return store.tagList();
                break;
            case "GET badges/1":
                return store.badges(me(ex));
            default:
                break;
        }
        throw unknown(method + " " + String.join("/", seg));
    }

    private Object userAction(HttpExchange ex, String action, byte[] body) throws IOException {
        switch (action) {
            case "password_forgotten":
                return store.passwordForgotten(text(json(body), "email"));
            case "reset_password": {
                JsonNode b = json(body);
                return store.resetPassword(text(b, "email"), text(b, "pwd"), text(b, "hash"));
            }
            case "edit": {
                User u = me(ex);
                JsonNode b = json(body);
                return store.editUser(u, text(b, "email"), text(b, "birth_year"), text(b, "gender"),
                    text(b, "country"), text(b, "pseudo"));
            }
            case "set_new_email": {
                // Sent without a working session: the user is the one "email" names, and the checksum
                // authorises the change.
                JsonNode b = json(body);
                User u = store.byEmail(text(b, "email"));
                return store.setNewEmail(u, text(b, "email"), text(b, "new_email"), text(b, "checksum"));
            }
            case "set_premium":
                return store.setPremium(me(ex));
            default:
                throw unknown("user/" + action);
        }
    }

    private static ApiError unknown(String what) {
        return new ApiError(404, "UNKNOWN_ACTION", "Action inconnue : " + what);
    }

    /** The user of the request's live session, or 403. */
    private User me(HttpExchange ex) {
        User u = store.sessionUser(sid(ex));
        if (u == null) throw new ApiError(403, "NO_SESSION", "Session expirée ou absente.");
        return u;
    }

    /** The user of a live session, or null for anyone else (public reads). */
    private User viewer(HttpExchange ex) {
        return store.sessionUser(sid(ex));
    }

    private static String sid(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        String sid = null;
        for (String header : headers) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("sid=") && c.length() > 4) sid = c.substring(4);
            }
        }
        return sid;
    }

    private JsonNode json(byte[] body) throws IOException {
        return body.length == 0 ? json.createObjectNode() : json.readTree(body);
    }

    private static String text(JsonNode node, String field) {
        JsonNode v = node.get(field);
        return v == null || v.isNull() ? "" : v.asText();
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
