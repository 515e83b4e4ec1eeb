/*
 * Stand-in for the app's web API, part 2 of 2: the data, kept in memory, and the rules on it.
 * Accounts (password or Google), sessions, password-reset hashes, questions with their answers,
 * votes, flags and accepted answers, and what is worked out from them: reputation, badges, tag
 * counts. Every method returns the reply as a Map that ApiServer writes out as JSON, or throws
 * ApiError. Not thread-safe by itself: ApiServer calls it under one lock.
 */
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class Store {

    /** An error reply: HTTP status, the code the app reads, and a message in French. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final String code;

        ApiError(int http, String code, String msg) {
            super(msg);
            this.http = http;
            this.code = code;
        }
    }

    static final class User {
        final String uid;
        String email, pwdHash, pseudo, gender, country, pictureUrl, googleId, googleToken;
        Integer birthYear;
        boolean premium;

        User(String uid, String email, String pseudo) {
            this.uid = uid;
            this.email = email;
            this.pseudo = pseudo;
        }
    }

    /** A question or an answer: author, text, date, votes (user uid to +1 or -1) and flags. */
    static class Post {
        final String author, date = now();
        String content;
        final Map<String, Integer> votes = new HashMap<>();
        final Set<String> flags = new HashSet<>();

        Post(String author, String content) {
            this.author = author;
            this.content = content;
        }

        int score() {
            return votes.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    static final class Answer extends Post {
        final int id;

        Answer(int id, String author, String content) {
            super(author, content);
            this.id = id;
        }
    }

    static final class Question extends Post {
        final String id;
        String title;
        List<String> tags;
        int views;
        int validated = -1; // the accepted answer's id, -1 for none
        final List<Answer> answers = new ArrayList<>();

        Question(String id, String author, String title, String content, List<String> tags) {
            super(author, content);
            this.id = id;
            this.title = title;
            this.tags = tags;
        }
    }

    record Badge(String title, String tier, String text, int measure, int threshold) {}

    /** The tags a question may carry: id, title, description. */
    static final String[][] TAGS = {
        {"accords", "Accords", "Accord du participe passé, de l'adjectif et du verbe."},
        {"conjugaison", "Conjugaison", "Temps, modes et terminaisons des verbes."},
        {"orthographe", "Orthographe", "L'écriture correcte des mots."},
        {"grammaire", "Grammaire", "La construction des phrases."},
        {"homophones", "Homophones", "Les mots qui se prononcent de la même façon : a/à, ou/où..."},
        {"ponctuation", "Ponctuation", "Virgules, points, guillemets et tirets."},
        {"vocabulaire", "Vocabulaire", "Le sens et l'emploi des mots."},
        {"typographie", "Typographie", "Majuscules, abréviations, nombres et espaces."},
    };

    /** Measures: 0 questions asked, 1 answers given, 2 answers accepted, 3 up votes received. */
    static final List<Badge> BADGES = List.of(
        new Badge("Curieux", "bronze", "Poser une première question.", 0, 1),
        new Badge("Serviable", "bronze", "Répondre à une première question.", 1, 1),
        new Badge("Utile", "bronze", "Voir une première réponse acceptée.", 2, 1),
        new Badge("Apprécié", "bronze", "Recevoir un premier vote positif.", 3, 1),
        new Badge("Questionneur", "silver", "Poser 10 questions.", 0, 10),
        new Badge("Pédagogue", "silver", "Donner 10 réponses.", 1, 10),
        new Badge("Expert", "silver", "Voir 5 réponses acceptées.", 2, 5),
        new Badge("Populaire", "silver", "Recevoir 10 votes positifs.", 3, 10),
        new Badge("Philosophe", "gold", "Poser 50 questions.", 0, 50),
        new Badge("Professeur", "gold", "Donner 50 réponses.", 1, 50),
        new Badge("Maître", "gold", "Voir 25 réponses acceptées.", 2, 25),
        new Badge("Célèbre", "gold", "Recevoir 50 votes positifs.", 3, 50));

    /** The e-mails the app itself treats as developers (DataManager.isDeveloper): role admin. */
    static final Set<String> ADMINS = Set.of("developer.one@example.com", "developer.two@example.com");

    /** Country names for the ISO codes the profile form sends (CountryRepository's names). */
    static final Map<String, String> COUNTRIES = Map.ofEntries(
        Map.entry("FR", "France"), Map.entry("BE", "Belgique"), Map.entry("CH", "Suisse"),
        Map.entry("CA", "Canada"), Map.entry("LU", "Luxembourg"), Map.entry("MC", "Monaco"),
        Map.entry("MA", "Maroc"), Map.entry("DZ", "Algérie"), Map.entry("TN", "Tunisie"),
        Map.entry("SN", "Sénégal"), Map.entry("CI", "Côte d'Ivoire"), Map.entry("CM", "Cameroun"),
        Map.entry("HT", "Haïti"), Map.entry("US", "États-Unis"), Map.entry("GB", "Royaume-Uni"),
        Map.entry("DE", "Allemagne"), Map.entry("ES", "Espagne"), Map.entry("IT", "Italie"));

    static final long SESSION_MS = 24L * 3600 * 1000, RESET_MS = 3600L * 1000;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();          // by uid
    private final Map<String, String> sessionUser = new HashMap<>();        // sid -> uid
    private final Map<String, Long> sessionSeen = new HashMap<>();          // sid -> last use
    private final Map<String, String> resetUser = new HashMap<>();          // hash -> uid
    private final Map<String, Long> resetMade = new HashMap<>();            // hash -> time made
    private final Map<String, Question> questions = new LinkedHashMap<>();  // by id, oldest first
    private int nextUser = 1001, nextQuestion = 1, nextAnswer = 1;
    String lastResetLink;

    // ---- accounts ----

    User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    private User newUser(String email, String pseudo) {
        checkEmail(email);
        if (byEmail(email) != null) throw new ApiError(409, "EMAIL_ALREADY_USED", "Cette adresse e-mail est déjà utilisée.");
        if (pseudo.isBlank()) throw new ApiError(400, "INVALID_PSEUDO", "Le pseudo est obligatoire.");
        User u = new User(String.valueOf(nextUser++), email.trim(), pseudo.trim());
        users.put(u.uid, u);
        return u;
    }

    private static void checkEmail(String email) {
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "INVALID_EMAIL", "Adresse e-mail invalide.");
    }

    Map<String, Object> createUser(String email, String pwd, String pseudo) {
        if (pwd.isEmpty()) throw new ApiError(400, "INVALID_PASSWORD", "Le mot de passe est obligatoire.");
        User u = newUser(email, pseudo);
        u.pwdHash = hash(u.uid + ":" + pwd);
        return account(u, "Compte créé.");
    }

    /** POST google: finds the account of that e-mail, or makes it, and keeps the ID token. */
    Map<String, Object> googleAccount(String id, String idToken, String email, String gender, String name, String url) {
        if (idToken.isEmpty()) throw new ApiError(400, "INVALID_TOKEN", "Jeton Google manquant.");
        User u = byEmail(email);
        if (u == null) {
            u = newUser(email, name.isBlank() ? email.split("@")[0] : name);
            u.gender = gender.isEmpty() ? null : gender;
            u.pictureUrl = url.isEmpty() ? null : url;
        }
        if (u.googleId != null && !id.isEmpty() && !u.googleId.equals(id)) {
            throw new ApiError(400, "GOOGLE_ACCOUNT_MISMATCH", "Ce compte est lié à un autre compte Google.");
        }
        if (!id.isEmpty()) u.googleId = id;
        u.googleToken = idToken;
        return account(u, "Connexion réussie.");
    }

    /** The UserCreationResult / PwdResetResult shape. */
    private Map<String, Object> account(User u, String msg) {
        Map<String, Object> r = ok();
        r.put("user_uid", u.uid);
        r.put("email", u.email);
        r.put("name", u.pseudo);
        r.put("msg", msg);
        return r;
    }

    Map<String, Object> editUser(User u, String email, String birthYear, String gender, String country, String pseudo) {
        if (!email.trim().equalsIgnoreCase(u.email)) {
            checkEmail(email);
            if (byEmail(email) != null) throw new ApiError(409, "EMAIL_ALREADY_USED", "Cette adresse e-mail est déjà utilisée.");
        }
        if (pseudo.isBlank()) throw new ApiError(400, "INVALID_PSEUDO", "Le pseudo est obligatoire.");
        u.email = email.trim();
        u.pseudo = pseudo.trim();
        u.birthYear = birthYear.matches("\\d{4}") ? Integer.valueOf(birthYear) : null;
        u.gender = gender.equals("male") || gender.equals("female") ? gender : null;
        u.country = country.isEmpty() ? null : country.toUpperCase();
        return account(u, "Profil mis à jour.");
    }

    /** PUT user/set_new_email: the current e-mail and md5Hex(uid) must match the session's user. */
    Map<String, Object> setNewEmail(User u, String email, String newEmail, String checksum) {
        if (u == null || !md5Hex(u.uid).equals(checksum)) {
            throw new ApiError(400, "INVALID_CHECKSUM", "Demande de changement d'adresse invalide.");
        }
        checkEmail(newEmail);
        User other = byEmail(newEmail);
        if (other != null && other != u) throw new ApiError(409, "EMAIL_ALREADY_USED", "Cette adresse e-mail est déjà utilisée.");
        u.email = newEmail.trim();
        return ok();
    }

    /** PUT user/password_forgotten: makes a reset hash and prints the link the app's deep link reads. */
    Map<String, Object> passwordForgotten(String email) {
        User u = byEmail(email);
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "Aucun compte pour cette adresse e-mail.");
        String hash = token();
        resetUser.put(hash, u.uid);
        resetMade.put(hash, System.currentTimeMillis());
        lastResetLink = "leconspourbienecrire://app?module=user&action=reset_password_redirect&email="
            + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&hash=" + hash;
        System.out.println("[api stand-in] password reset link for " + u.email + ": " + lastResetLink);
        return ok();
    }

    Map<String, Object> resetPassword(String email, String pwd, String hash) {
        String uid = resetUser.get(hash);
        User u = uid == null ? null : users.get(uid);
        if (u == null || !u.email.equalsIgnoreCase(email.trim())
                || System.currentTimeMillis() - resetMade.get(hash) > RESET_MS) {
            throw new ApiError(400, "INVALID_HASH", "Ce lien de réinitialisation n'est plus valable.");
        }
        if (pwd.isEmpty()) throw new ApiError(400, "INVALID_PASSWORD", "Le mot de passe est obligatoire.");
        u.pwdHash = hash(u.uid + ":" + pwd);
        resetUser.values().removeIf(uid::equals);
        resetMade.keySet().retainAll(resetUser.keySet());
        dropSessions(u);
        return account(u, "Mot de passe modifié.");
    }

    Map<String, Object> setPremium(User u) {
        u.premium = true;
        return ok();
    }

    Map<String, Object> userView(User u) {
        Map<String, Object> r = ok();
        r.put("user_uid", u.uid);
        r.put("username", u.email);
        r.put("pseudo", u.pseudo);
        r.put("birth_year", u.birthYear);
        r.put("gender", u.gender);
        r.put("country", u.country);
        r.put("country_name", u.country == null ? null : COUNTRIES.getOrDefault(u.country, u.country));
        r.put("picture_url", u.pictureUrl);
        r.put("isPremium", u.premium);
        r.put("role", role(u));
        author(r, u);
        return r;
    }

    String role(User u) {
        return ADMINS.contains(u.email.toLowerCase()) ? "admin" : "user";
    }

    // ---- sessions ----

    /** POST session: with pwd for a password account, idToken for a Google one; gives a sid. */
    Map<String, Object> login(String email, String pwd, String idToken) {
        User u = byEmail(email == null ? "" : email);
        if (u == null) throw new ApiError(404, "UNKNOWN_EMAIL", "Aucun compte pour cette adresse e-mail.");
        boolean good = pwd != null ? u.pwdHash != null && u.pwdHash.equals(hash(u.uid + ":" + pwd))
            : idToken != null && u.googleToken != null && u.googleToken.equals(idToken);
        if (!good) throw new ApiError(400, "WRONG_PASSWORD", "Mot de passe incorrect.");
        String sid = token();
        sessionUser.put(sid, u.uid);
        sessionSeen.put(sid, System.currentTimeMillis());
        Map<String, Object> r = ok();
        r.put("sid", sid);
        r.put("user_uid", u.uid);
        r.put("email", u.email);
        r.put("name", u.pseudo);
        r.put("isPremium", u.premium);
        r.put("role", role(u));
        author(r, u);
        return r;
    }

    /** The user of a live session, or null; using a session keeps it alive. */
    User sessionUser(String sid) {
        String uid = sid == null ? null : sessionUser.get(sid);
        if (uid == null) return null;
        long now = System.currentTimeMillis();
        if (now - sessionSeen.get(sid) > SESSION_MS) {
            sessionUser.remove(sid);
            sessionSeen.remove(sid);
            return null;
        }
        sessionSeen.put(sid, now);
        return users.get(uid);
    }

    void dropSessions(User u) {
        sessionUser.values().removeIf(u.uid::equals);
        sessionSeen.keySet().retainAll(sessionUser.keySet());
    }

    // ---- questions ----

    Question question(String id) {
        Question q = questions.get(id);
        if (q == null) throw new ApiError(404, "INVALID_QUESTION_ID", "Cette question n'existe pas ou plus.");
        return q;
    }

    Answer answer(Question q, String id) {
        for (Answer a : q.answers) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        throw new ApiError(404, "INVALID_ANSWER_ID", "Cette réponse n'existe pas ou plus.");
    }

    private void mayChange(User u, Post p) {
        if (!p.author.equals(u.uid) && !role(u).equals("admin")) {
            throw new ApiError(400, "INSUFFICIENT_PRIVILEGE", "Vous n'avez pas les droits pour cette action.");
        }
    }

    /** "a,b," as the app sends it: one to three of the held tags, given back by their titles. */
    private List<String> tags(String raw) {
        Set<String> picked = new LinkedHashSet<>();
        for (String t : raw.split(",")) {
            if (t.isBlank()) continue;
            String title = null;
            for (String[] tag : TAGS) {
                if (tag[0].equalsIgnoreCase(t.trim()) || tag[1].equalsIgnoreCase(t.trim())) title = tag[1];
            }
            if (title == null) throw new ApiError(400, "INVALID_TAGS", "Mot-clé inconnu : " + t.trim());
            picked.add(title);
        }
        if (picked.isEmpty() || picked.size() > 3) throw new ApiError(400, "INVALID_TAGS", "Choisissez de un à trois mots-clés.");
        return new ArrayList<>(picked);
    }

    /** POST question (id null) or PUT question/{id}: the QuestionCreationResult shape. */
    Map<String, Object> saveQuestion(User u, String id, String title, String content, String rawTags) {
        if (title.isBlank()) throw new ApiError(400, "INVALID_TITLE", "La question doit avoir un titre.");
        Question q = id == null ? null : question(id);
        if (q != null) mayChange(u, q);
        List<String> tags = tags(rawTags);
        if (q == null) {
            q = new Question(String.valueOf(nextQuestion++), u.uid, title.trim(), content, tags);
            questions.put(q.id, q);
        } else {
            q.tags = tags;
            q.title = title.trim();
            q.content = content;
        }
        Map<String, Object> r = ok();
        r.put("q_uid", q.id);
        r.put("title", q.title);
        return r;
    }

    Map<String, Object> deleteQuestion(User u, String id) {
        mayChange(u, question(id));
        questions.remove(id);
        return ok();
    }

    /** GET questions/{filter}/{offset}/{limit}, newest first; my_* filters need the user. */
    Map<String, Object> questions(String filter, User u, int offset, int limit) {
        List<Question> all = new ArrayList<>(questions.values());
        Collections.reverse(all);
        switch (filter) {
            case "main": break;
            case "my_questions": all.removeIf(q -> !q.author.equals(u.uid)); break;
            case "my_answers": all.removeIf(q -> q.answers.stream().noneMatch(a -> a.author.equals(u.uid))); break;
            default: throw new ApiError(400, "INVALID_FILTER", "Filtre inconnu : " + filter);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, offset); i < all.size() && i < offset + Math.min(Math.max(limit, 0), 100); i++) {
            Question q = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", q.id);
            m.put("title", q.title);
            m.put("votes", q.score());
            m.put("vues", q.views);
            m.put("reponses", q.answers.size());
            m.put("validated_answer", q.validated);
            m.put("tags", tagPairs(q));
            page.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalSize", all.size());
        r.put("questions", page);
        return r;
    }

    /** Each tag as a pair; both places hold the title, which is what the app shows and sends back. */
    private List<List<String>> tagPairs(Question q) {
        List<List<String>> pairs = new ArrayList<>();
        for (String t : q.tags) pairs.add(List.of(t, t));
        return pairs;
    }

    /** GET question/{id}: counts a view; the *_by_user flags are the viewer's (none if anonymous). */
    Map<String, Object> questionView(String id, User viewer) {
        Question q = question(id);
        q.views++;
        Map<String, Object> r = ok();
        r.put("_id", q.id);
        r.put("title", q.title);
        r.put("content", q.content);
        r.put("tags", tagPairs(q));
        r.put("vues", q.views);
        r.put("validated_answer", q.validated);
        post(r, q, viewer);
        r.put("is_subscriber", users.get(q.author).premium);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Answer a : q.answers) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a_uid", a.id);
            m.put("content", a.content);
            post(m, a, viewer);
            answers.add(m);
        }
        r.put("answers", answers);
        return r;
    }

    private void post(Map<String, Object> m, Post p, User viewer) {
        User author = users.get(p.author);
        m.put("iso_date", p.date);
        m.put("user_uid", author.uid);
        m.put("email", author.email);
        m.put("pseudo", author.pseudo);
        m.put("picture_url", author.pictureUrl);
        author(m, author);
        m.putAll(votes(p, viewer));
        m.put("flagged_by_user", viewer != null && p.flags.contains(viewer.uid));
    }

    private Map<String, Object> votes(Post p, User viewer) {
        Integer mine = viewer == null ? null : p.votes.get(viewer.uid);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("votes", p.score());
        r.put("upvoted_by_user", mine != null && mine > 0);
        r.put("downvoted_by_user", mine != null && mine < 0);
        return r;
    }

    /** up_vote / down_vote: voting the same way again takes the vote back; not on one's own post. */
    Map<String, Object> vote(User u, Post p, String action) {
        int value = action.equals("up_vote") ? 1 : -1;
        if (p.author.equals(u.uid)) throw new ApiError(400, "INSUFFICIENT_PRIVILEGE", "Vous ne pouvez pas voter pour vous-même.");
        if (Integer.valueOf(value).equals(p.votes.get(u.uid))) p.votes.remove(u.uid);
        else p.votes.put(u.uid, value);
        Map<String, Object> r = ok();
        r.putAll(votes(p, u));
        return r;
    }

    /** flag / unflag (questions), toggle_flag (answers): not on one's own post. */
    Map<String, Object> flag(User u, Post p, Boolean on) {
        if (p.author.equals(u.uid)) throw new ApiError(400, "INSUFFICIENT_PRIVILEGE", "Vous ne pouvez pas signaler votre propre message.");
        if (on == null ? !p.flags.contains(u.uid) : on) p.flags.add(u.uid);
        else p.flags.remove(u.uid);
        return ok();
    }

    Map<String, Object> postAnswer(User u, Question q, String content) {
        if (content.isBlank()) throw new ApiError(400, "EMPTY_CONTENT", "La réponse est vide.");
        q.answers.add(new Answer(nextAnswer++, u.uid, content));
        return ok();
    }

    Map<String, Object> editAnswer(User u, Question q, Answer a, String content) {
        mayChange(u, a);
        if (content.isBlank()) throw new ApiError(400, "EMPTY_CONTENT", "La réponse est vide.");
        a.content = content;
        Map<String, Object> r = ok();
        r.put("q_uid", q.id);
        r.put("q_title", q.title);
        return r;
    }

    Map<String, Object> deleteAnswer(User u, Question q, Answer a) {
        mayChange(u, a);
        q.answers.remove(a);
        if (q.validated == a.id) q.validated = -1;
        return ok();
    }

    /** Only the question's author accepts an answer; a second call takes it back. */
    Map<String, Object> toggleValidated(User u, Question q, Answer a) {
        if (!q.author.equals(u.uid)) throw new ApiError(400, "INSUFFICIENT_PRIVILEGE", "Seul l'auteur de la question peut accepter une réponse.");
        q.validated = q.validated == a.id ? -1 : a.id;
        return ok();
    }

    // ---- tags, reputation, badges ----

    List<Map<String, Object>> tagList() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String[] tag : TAGS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", tag[0]);
            m.put("title", tag[1]);
            m.put("description", tag[2]);
            m.put("numberOfQuestions", questions.values().stream().filter(q -> q.tags.contains(tag[1])).count());
            r.add(m);
        }
        return r;
    }

    /** A user's own activity: questions asked, answers given, answers accepted, up votes received. */
    private int[] activity(User u) {
        int[] n = new int[4];
        for (Question q : questions.values()) {
            if (q.author.equals(u.uid)) n[0]++;
            n[3] += upVotes(q, u);
            for (Answer a : q.answers) {
                if (!a.author.equals(u.uid)) continue;
                n[1]++;
                if (q.validated == a.id) n[2]++;
                n[3] += upVotes(a, u);
            }
        }
        return n;
    }

    private static int upVotes(Post p, User u) {
        return p.author.equals(u.uid) ? (int) p.votes.values().stream().filter(v -> v > 0).count() : 0;
    }

    /** Up votes bring 5 on a question and 10 on an answer, a down vote takes 2; never below 0. */
    int reputation(User u) {
        int rep = 0;
        for (Question q : questions.values()) {
            if (q.author.equals(u.uid)) rep += points(q, 5);
            for (Answer a : q.answers) {
                if (a.author.equals(u.uid)) rep += points(a, 10);
            }
        }
        return Math.max(0, rep);
    }

    private static int points(Post p, int up) {
        return p.votes.values().stream().mapToInt(v -> v > 0 ? up : -2).sum();
    }

    private boolean holds(User u, Badge b) {
        return activity(u)[b.measure()] >= b.threshold();
    }

    /** Reputation and the number of badges held in each tier, as the author fields carry them. */
    private void author(Map<String, Object> m, User u) {
        m.put("reputation", reputation(u));
        int[] activity = activity(u);
        for (String tier : new String[]{"gold", "silver", "bronze"}) {
            m.put(tier + "_badges", BADGES.stream().filter(b -> b.tier().equals(tier) && activity[b.measure()] >= b.threshold()).count());
        }
    }

    List<Map<String, Object>> badges(User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Badge b : BADGES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", b.title());
            m.put("type", b.tier());
            m.put("you_text", b.text());
            m.put("awarded", users.values().stream().filter(x -> holds(x, b)).count());
            m.put("awarded_to_user", holds(u, b));
            r.add(m);
        }
        return r;
    }

    // ---- helpers ----

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "success");
        return r;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(ISO);
    }

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    /** As the app's Utils.md5Hex: MD5 of the CP1252 bytes, lower-case hex. */
    static String md5Hex(String text) {
        return digest("MD5", text.getBytes(Charset.forName("windows-1252")));
    }

    private static String hash(String text) {
        return digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
