// Stand-in for the app's servers: one HTTPS server on 127.0.0.1:443 that answers every endpoint the app calls.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The JVM reaches it through -Djdk.net.hosts.file=stubs/server/hosts (every placeholder host of the
 * app is 127.0.0.1) and trusts its certificate, made by build/resources.sh, through
 * -Djavax.net.ssl.trustStore=target/stub-server.jks. Parameters are read from the query and from
 * url-encoded or multipart bodies alike; answers come from {@link StubData}.
 */
public final class StubServer {

    private static final String RUNNING = "stubserver.running";
    private static HttpsServer server;

    private final StubData data = new StubData();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null || System.getProperty(RUNNING) != null) return;
        try {
            String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(store), password), password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);

            StubServer stub = new StubServer();
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", stub::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start on 127.0.0.1:443", e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stub server listening on https://127.0.0.1:443");
    }

    // ---------------------------------------------------------------- requests and replies

    static final class Request {
        final String method, host, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = parse(ex);
            synchronized (data) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", StubFiles.utf8("server error: " + e));
        }
        reply.headers.forEach(ex.getResponseHeaders()::add);
        ex.getResponseHeaders().add("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath());
        readForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                byte[] value = part.substring(split + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) req.files.put(name.group(1), value);
                else req.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", StubFiles.utf8(body));
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", StubFiles.utf8(toJson(value)));
    }

    private static Reply json(Object value) {
        return json(200, value);
    }

    private static Reply error(String message) {
        return json(obj("status", "error", "message", message));
    }

    /** The {"error": message} answer of the review, borrow and stepper registration calls. */
    private static Reply failure(String message) {
        return json(obj("error", message));
    }

    private static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", StubFiles.utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>\n" + body + "</body></html>\n"));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", StubFiles.utf8("not found"));
    }

    /** A JSON object of name/value pairs, in order. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Writes maps, collections, strings, numbers, booleans and null as JSON. */
    static String toJson(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (Collection<?>) value) sb.append(sb.length() > 1 ? "," : "").append(toJson(o));
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Request r) throws IOException {
        switch (r.path) {
            case "/index.php/api2/login_check": return loginCheck(r);
            case "/legacy/login": return login(r);
            case "/index.php/devlogin/find_fb_user": return facebookLogin(r);
            case "/legacy/google_api_verify_token": return googleLogin(r);
            case "/index.php/api/newuser": return newUser(r);
            case "/index.php/api/logout": return text(data.closeSession(r.get("login_key")) ? "OK" : "invalid");
            case "/index.php/auth/api_forgot_password": return forgotPassword(r);
            case "/legacy/get_library_synopsis": return library(r);
            case "/index.php/tabdata": return shelves(r);
            case "/legacy/beacon/books": return beaconBooks(r);
            case "/legacy/beacon/borrow": return borrow(r);
            case "/legacy/book/reviews": return reviews(r);
            case "/legacy/book/review/add": return addReview(r);
            case "/legacy/book/download":
            case "/legacy/book/download/": return downloadLink(r);
            case "/api/firebase/token": return firebaseToken(r);
            case "/api/messaging/token": return messagingToken(r);
            case "/api/states": return states();
            case "/api/districts": return districts(r);
            case "/api/schools": return schools(r);
            case "/api/register": return register(r);
            case "/api/profile": return profile(r);
            case "/api/user":
            case "/api/profile/photo": return picture(r);
            default: break;
        }
        String[] seg = r.path.substring(1).split("/");
        if (r.path.startsWith("/legacy/book/file/") && seg.length == 5) return bookFile(seg[3], seg[4]);
        if (r.path.startsWith("/covers/")) {
            StubData.Book b = data.books.get(seg[1].replace(".png", ""));
            return b == null ? notFound() : new Reply(200, "image/png", StubFiles.image("png", b.color, 300, 450));
        }
        if (r.path.startsWith("/photos/")) {
            StubData.User u = data.users.get(seg[1].replace(".png", ""));
            if (u == null) return notFound();
            return new Reply(200, "image/png", u.photo != null ? u.photo : StubFiles.image("png", 0x9e9e9e, 96, 96));
        }
        if (r.path.matches("/media/quiz-[a-z]+/image\\d+\\.jpg")) {
            return new Reply(200, "image/jpeg", StubFiles.image("jpg", r.path.hashCode() & 0xffffff, 320, 240));
        }
        if (r.path.matches("/audio/\\d+/ch[1-3]\\.wav")) {
            StubData.Book b = data.books.get(seg[1]);
            if (b == null || !b.type.equals("audio")) return notFound();
            int chapter = seg[2].charAt(2) - '0';
            return new Reply(200, "application/octet-stream", StubFiles.encrypt(b.id, StubFiles.wav(330 + 110 * chapter)));
        }
        if (r.path.startsWith("/stu_media/")) return media(r.path);
        return page(r, seg);
    }

    // ---------------------------------------------------------------- login and accounts

    private Reply loginCheck(Request r) {
        StubData.User u = data.findUser(r.get("username"));
        boolean ok = u != null && !u.deactivated && u.passwordHash.equals(StubData.passwordHash(r.get("password")));
        return text(ok ? "true" : "false");
    }

    /** The session the app reads at login (LoginHelper.parseSession). */
    private Map<String, Object> session(StubData.User u, String loginKey) {
        List<Object> libs = new ArrayList<>();
        for (StubData.Beacon b : data.beacons.values()) {
            libs.add(obj("lib_id", b.libId, "name", b.libName, "url", StubData.LIBRARY_HOST + "/elib/" + b.libId));
        }
        return obj("id", u.id, "username", u.username, "login_key", loginKey,
                "encrypt_key", StubFiles.encryptKey(u.username), "fullname", u.fullname, "email", u.email,
                "contact_no", u.contactNo, "subscribed", String.valueOf(u.subscribed), "lib", libs);
    }

    private Reply login(Request r) {
        StubData.User u = data.findUser(r.get("username"));
        if (u == null || !u.passwordHash.equals(StubData.passwordHash(r.get("password")))) {
            return error("Username or Password is incorrect.");
        }
        if (u.deactivated) return error("This account has been deactivated. Please contact support.");
        String key = data.openSession(u, r.get("device_id"));
        if (key == null) return error("Too many devices: please deactivate one of your previous devices.");
        return json(session(u, key));
    }

    private Reply facebookLogin(Request r) {
        StubData.User u = null;
        for (StubData.User o : data.users.values()) {
            if (r.get("user_fbid").equals(o.facebookId)) u = o;
        }
        if (u == null && !r.get("user_email").isEmpty()) {
            u = data.findUser(r.get("user_email"));
            if (u != null && u.facebookId == null) u.facebookId = r.get("user_fbid");
            else u = null;
        }
        if (u == null || u.deactivated) return text("failed");
        String key = data.openSession(u, r.get("device_id"));
        return key == null ? text("full login") : json(session(u, key));
    }

    private Reply googleLogin(Request r) {
        for (StubData.User u : data.users.values()) {
            if (!r.get("token_id").isEmpty() && r.get("token_id").equals(u.googleId) && !u.deactivated) {
                String key = data.openSession(u, r.get("device_id"));
                return key == null ? error("You have reached your devices limits.") : json(session(u, key));
            }
        }
        return error("Username or Password not found for this Google account.");
    }

    private Reply newUser(Request r) {
        if (r.get("username").isEmpty() || r.get("password").isEmpty() || !r.get("email").contains("@")) {
            return error("Username, password and email are required.");
        }
        if (data.findUser(r.get("username")) != null) return error("Username already exists.");
        if (data.findUser(r.get("email")) != null) return error("Email already registered.");
        StubData.User u = data.createUser(r.get("username"), r.get("password"), r.get("fullname"), r.get("email"),
                r.get("contact_no"));
        return json(obj("status", "success", "message", "Account created.", "user_id", u.id));
    }

    private Reply forgotPassword(Request r) {
        StubData.User u = data.findUser(r.get("login"));
        if (u == null) return text("failed");
        return text("A link to reset your password was sent to " + u.email.replaceFirst("(?<=.).*@", "***@"));
    }

    /** Registration from the stepper: Gson reads the answer as a map, the app looks for "error=" or "user_id" and "password". */
    private Reply register(Request r) {
        if (data.findUser(r.get("email")) != null) return failure("Email already in use");
        if (data.findUser(r.get("username")) != null) return failure("Username already taken");
        StubData.User u = data.createUser(r.get("username"), r.get("password"), r.get("fullname"), r.get("email"),
                r.get("contact_no"));
        return json(obj("user_id", u.id, "username", u.username, "password", u.passwordHash));
    }

    private Reply firebaseToken(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        if (u == null) return json(401, obj("message", "login not found"));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString(StubFiles.utf8(toJson(obj("alg", "none", "typ", "JWT")))) + "."
                + b64.encodeToString(StubFiles.utf8(toJson(obj("uid", u.id, "name", u.fullname)))) + ".";
        return json(obj("token", token));
    }

    private Reply messagingToken(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        if (u == null || r.get("messaging_token").isEmpty()) return json(401, obj("status", "login not found"));
        u.messagingToken = r.get("messaging_token");
        return json(obj("status", "OK"));
    }

    private Reply profile(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        if (u == null) return json(401, obj("message", "login not found"));
        return json(obj("id", Integer.parseInt(u.id), "username", u.username, "fullname", u.fullname, "email", u.email,
                "contact_no", u.contactNo, "subscribed", u.subscribed, "badge", u.badge, "today_reads", u.todayReads,
                "month_reads", u.monthReads, "lifetime_reads", u.lifetimeReads));
    }

    /** The profile picture ({photo, status, error, id}); a multipart photo_file replaces it first. */
    private Reply picture(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        if (u == null) return json(401, obj("photo", "", "status", "error", "error", "login not found", "id", 0));
        if (r.files.containsKey("photo_file")) u.photo = r.files.get("photo_file");
        return json(obj("photo", StubData.FILES_HOST + "/photos/" + u.id + ".png", "status", "success", "error", "",
                "id", Integer.parseInt(u.id)));
    }

    // ---------------------------------------------------------------- places (registration)

    private Reply states() {
        List<Object> list = new ArrayList<>();
        for (int s = 0; s < data.states.length; s++) list.add(obj("id", s + 1, "name", data.states[s]));
        return json(list);
    }

    private Reply districts(Request r) {
        List<Object> list = new ArrayList<>();
        int state = number(r.get("stateId"), 0);
        if (state >= 1 && state <= data.districts.length) {
            String[] names = data.districts[state - 1];
            for (int d = 0; d < names.length; d++) list.add(obj("id", state * 10 + d + 1, "name", names[d]));
        }
        return json(list);
    }

    /** Three schools per district, filtered by stateId, districtId and name, paged by limit and page. */
    private Reply schools(Request r) {
        List<Object> list = new ArrayList<>();
        String[] kinds = {"Primary School", "Secondary School", "Science College"};
        for (int s = 1; s <= data.states.length; s++) {
            for (int d = 1; d <= data.districts[s - 1].length; d++) {
                int district = s * 10 + d;
                if (number(r.get("stateId"), s) != s || number(r.get("districtId"), district) != district) continue;
                for (int k = 0; k < kinds.length; k++) {
                    String name = data.districts[s - 1][d - 1].substring(4) + " " + kinds[k];
                    if (!name.toLowerCase().contains(r.get("name").toLowerCase())) continue;
                    list.add(obj("id", district * 10 + k + 1, "details",
                            obj("name", name, "district_id", district, "state_id", s)));
                }
            }
        }
        int limit = number(r.get("limit"), 50);
        int from = Math.min(list.size(), (number(r.get("page"), 1) - 1) * limit);
        return json(list.subList(Math.max(0, from), Math.min(list.size(), from + limit)));
    }

    private static int number(String text, int fallback) {
        try {
            return text.isEmpty() ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- books

    /** The user of a request that names its user_id and login_key, or null. */
    private StubData.User caller(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        return u != null && (r.get("user_id").isEmpty() || u.id.equals(r.get("user_id"))) ? u : null;
    }

    private Reply library(Request r) {
        StubData.User u = caller(r);
        return u == null ? text("invalid") : json(data.library(u));
    }

    /** Home shelves: bestseller by average rating, shelf newest first, editors' picks. */
    private Reply shelves(Request r) {
        if (caller(r) == null) return text("invalid");
        List<StubData.Book> all = new ArrayList<>(data.books.values());
        List<Object> bestseller = new ArrayList<>();
        all.stream().sorted((a, b) -> Double.compare(data.averageRating(b.id), data.averageRating(a.id)))
                .limit(4).forEach(b -> bestseller.add(data.bookJson(b, "null", "")));
        List<Object> shelf = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && shelf.size() < 4; i--) shelf.add(data.bookJson(all.get(i), "null", ""));
        List<Object> editors = new ArrayList<>();
        for (String id : data.editorsPicks) editors.add(data.bookJson(data.books.get(id), "null", ""));
        return json(obj("bestseller", bestseller, "shelf", shelf, "editors", editors));
    }

    private Reply beaconBooks(Request r) {
        StubData.User u = caller(r);
        if (u == null) return text("invalid");
        StubData.Beacon beacon = data.beacons.get(r.get("beacon_id").toLowerCase());
        if (beacon == null) return json(new ArrayList<>());
        if (beacon.bookIds.isEmpty()) return json(obj("url", StubData.LIBRARY_HOST + "/elib/" + beacon.libId));
        List<Object> list = new ArrayList<>();
        for (String id : beacon.bookIds) {
            Map<String, Object> book = data.bookJson(data.books.get(id), u.library.getOrDefault(id, "null"), beacon.libId);
            book.put("beacon_id", beacon.id);
            list.add(book);
        }
        return json(list);
    }

    private Reply borrow(Request r) {
        StubData.User u = caller(r);
        if (u == null) return failure("login not found");
        StubData.Beacon beacon = data.beacons.get(r.get("beacon_id").toLowerCase());
        if (beacon == null || !beacon.bookIds.contains(r.get("book_id"))) return failure("This book is not lent here.");
        if (u.library.containsKey(r.get("book_id"))) return failure("You already have this book.");
        u.library.put(r.get("book_id"), beacon.libName);
        return json(obj("status", "success", "message", "Borrowed from " + beacon.libName + ".", "book_id", r.get("book_id")));
    }

    /** The reviews of book_id, their count and average, and whether the caller has reviewed it. */
    private Map<String, Object> reviewList(StubData.User u, String bookId) {
        List<Object> list = new ArrayList<>();
        boolean reviewed = false;
        for (StubData.Review v : data.reviewsOf(bookId)) {
            reviewed |= v.user == u;
            list.add(obj("user_id", v.user.id, "username", v.user.username, "fullname", v.user.fullname,
                    "rating", v.rating, "title", v.title, "comment", v.text, "date", v.date));
        }
        return obj("book_id", bookId, "count", list.size(), "rating", data.averageRating(bookId),
                "reviewed", reviewed, "reviews", list);
    }

    private Reply reviews(Request r) {
        StubData.User u = caller(r);
        if (u == null) return failure("login not found");
        if (!data.books.containsKey(r.get("book_id"))) return failure("book not found");
        return json(reviewList(u, r.get("book_id")));
    }

    private Reply addReview(Request r) {
        StubData.User u = caller(r);
        if (u == null) return failure("login not found");
        String bookId = r.get("book_id");
        if (!data.books.containsKey(bookId)) return failure("book not found");
        int rating = number(r.get("rating"), 0);
        if (rating < 1 || rating > 5 || r.get("title").isBlank() || r.get("comment").isBlank()) {
            return failure("Rating, title and comment are required.");
        }
        if ((Boolean) reviewList(u, bookId).get("reviewed")) return failure("You have already reviewed this book.");
        data.reviewsOf(bookId).add(new StubData.Review(u, rating, r.get("title"), r.get("comment")));
        Map<String, Object> reply = reviewList(u, bookId);
        reply.put("status", "success");
        return json(reply);
    }

    /**
     * The body is the link of the book's file (for an audiobook, of its sections list); the Book-Key
     * header carries the content key of a protected book, sealed with this user's key.
     */
    private Reply downloadLink(Request r) {
        StubData.User u = data.userOf(r.get("login_key"));
        if (u == null || !u.username.equalsIgnoreCase(r.get("username"))) return text("login not found");
        StubData.Book b = data.books.get(r.get("book_id"));
        if (b == null || !data.entitled(u, b)) return text("book not found");
        Reply reply = text("https://apiv2.bookhaven.example/legacy/book/file/" + b.id + "/" + r.get("login_key"));
        if (b.encrypted) reply.headers.put("Book-Key", StubFiles.bookKey(u.username, b.id));
        return reply;
    }

    private Reply bookFile(String bookId, String loginKey) {
        StubData.User u = data.userOf(loginKey);
        StubData.Book b = data.books.get(bookId);
        if (u == null || b == null || !data.entitled(u, b)) return new Reply(401, "text/plain", StubFiles.utf8("not allowed"));
        String type = b.type.equals("audio") ? "application/json" : b.type.equals("pdf") && !b.encrypted
                ? "application/pdf" : "application/zip";
        return new Reply(200, type, files.computeIfAbsent(bookId, id -> StubFiles.bookFile(b)));
    }

    // ---------------------------------------------------------------- media and web pages

    /** The reader's media pages: its clips are one short video shipped in stubs/server. */
    private Reply media(String path) throws IOException {
        if (path.endsWith(".mp4")) {
            File clip = new File("stubs/server/clip.mp4");
            return clip.exists() ? new Reply(200, "video/mp4", Files.readAllBytes(clip.toPath())) : notFound();
        }
        if (path.endsWith("/index.html")) {
            return html("Augmented reality demo", "<video src=\"../vr.mp4\" controls autoplay width=\"100%\"></video>");
        }
        return notFound();
    }

    private static String bookLinks(Collection<StubData.Book> books, String storeRoot) {
        StringBuilder sb = new StringBuilder("<ul>\n");
        for (StubData.Book b : books) {
            sb.append("<li><a href=\"").append(storeRoot).append("/book/").append(b.id).append("\">").append(b.title)
                    .append("</a> by ").append(b.author).append("</li>\n");
        }
        return sb.append("</ul>\n").toString();
    }

    /** The books whose title or author, or also synopsis, holds the query, ignoring case. */
    private List<StubData.Book> matching(String query, boolean synopsis) {
        List<StubData.Book> found = new ArrayList<>();
        for (StubData.Book b : data.books.values()) {
            String text = b.title + " " + b.author + (synopsis ? " " + b.synopsis : "");
            if (text.toLowerCase().contains(query.toLowerCase())) found.add(b);
        }
        return found;
    }

    /** Store, book fair, Sophia and library portal pages, told apart by host. */
    private Reply page(Request r, String[] seg) {
        String store = "https://store.bookstore.example";
        if (r.host.startsWith("store.")) {
            if (r.path.equals("/")) return html("Book store", bookLinks(data.books.values(), store));
            if (seg[0].equals("book") && seg.length == 2 && data.books.containsKey(seg[1])) {
                StubData.Book b = data.books.get(seg[1]);
                return html(b.title, "<img src=\"" + StubData.FILES_HOST + "/covers/" + b.id + ".png\" width=\"150\">"
                        + "<p>" + b.author + ", " + b.publisher + "</p><p>" + b.synopsis + "</p>");
            }
            if (r.path.equals("/search")) {
                return html("Search", "<p>Books matching \"" + r.get("q").replace("\"", "&quot;") + "\"</p>\n"
                        + bookLinks(matching(r.get("q"), false), store));
            }
            if (r.path.equals("/myaccount/library")) return html("My library", "<p>Your books are in the app's library.</p>");
            if (r.path.equals("/home/logout")) {
                return html("Signed out", "<p><a href=\"" + r.get("ret_url") + "\">Back to the store</a></p>");
            }
        } else if (r.host.startsWith("bookfair.") && r.path.equals("/")) {
            StubData.User u = data.users.get(r.get("user_id"));
            return html("Book fair", "<p>Welcome" + (u == null ? "" : ", " + u.fullname) + "!</p>"
                    + bookLinks(data.books.values(), store) + "<p><a href=\"" + store + "/myaccount/library\">My library</a> | "
                    + "<a href=\"" + store + "/home/logout?ret_url=" + store + "\">Sign out</a> | "
                    + "<a href=\"tel:+60300000000\">Call the fair desk</a></p>");
        } else if (r.host.startsWith("sophia.") && r.path.equals("/")) {
            return html("Sophia", "<form><input name=\"q\" value=\"" + r.get("q").replace("\"", "&quot;")
                    + "\"><button>Search</button></form>\n" + bookLinks(matching(r.get("q"), true), store));
        } else if (r.host.startsWith("library-portal.") && seg[0].equals("elib") && seg.length == 2) {
            for (StubData.Beacon b : data.beacons.values()) {
                if (!b.libId.equals(seg[1])) continue;
                List<StubData.Book> lent = new ArrayList<>();
                for (String id : b.bookIds) lent.add(data.books.get(id));
                return html(b.libName, lent.isEmpty() ? "<p>Browse our shelves at the front desk.</p>" : bookLinks(lent, store));
            }
        }
        return notFound();
    }
}
