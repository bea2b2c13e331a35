// Stand-in for the app's servers: the data behind server.StubServer (users, books, shelves, reviews, beacons, places).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All state lives in memory and starts afresh with each server; callers hold the StubData lock. */
final class StubData {

    static final String LIBRARY_HOST = "https://library-portal.example";
    static final String MEDIA_HOST = "https://media-downloads.example";
    static final String FILES_HOST = "https://downloads.example";

    static final class User {
        final String id, username, fullname, email, contactNo;
        final String passwordHash;
        final boolean subscribed, deactivated;
        /** How many devices may be logged in at once. */
        int maxDevices = 3;
        String facebookId, googleId, messagingToken;
        /** The reading record the profile shows: a badge and the books read today, in 30 days and ever. */
        String badge = "";
        int todayReads, monthReads, lifetimeReads;
        byte[] photo;
        /** Book id to borrowed_to: "null" for an owned book, else the lending library's name. */
        final Map<String, String> library = new LinkedHashMap<>();
        final Set<String> devices = new LinkedHashSet<>();

        User(String id, String username, String password, String fullname, String email, String contactNo,
             boolean subscribed, boolean deactivated) {
            this.id = id;
            this.username = username;
            this.passwordHash = passwordHash(password);
            this.fullname = fullname;
            this.email = email;
            this.contactNo = contactNo;
            this.subscribed = subscribed;
            this.deactivated = deactivated;
        }
    }

    static final class Book {
        final String id, title, author, publisher, type, categories, synopsis;
        final boolean encrypted, fixedLayout, subscription, shareable;
        final int color;

        Book(String id, String title, String author, String publisher, String type, String flags, int color,
             String synopsis, String... categories) {
            this.id = id;
            this.title = title;
            this.author = author;
            this.publisher = publisher;
            this.type = type;
            this.encrypted = flags.contains("encrypted");
            this.fixedLayout = flags.contains("fixed");
            this.subscription = flags.contains("subscription");
            this.shareable = flags.contains("share");
            this.color = color;
            this.synopsis = synopsis;
            this.categories = "[\"" + String.join("\",\"", categories) + "\"]";
        }
    }

    static final class Review {
        final User user;
        final int rating;
        final String title, text, date;

        Review(User user, int rating, String title, String text) {
            this.user = user;
            this.rating = rating;
            this.title = title;
            this.text = text;
            this.date = LocalDate.now().toString();
        }
    }

    /** A beacon zone: a library lending some books, or one that sends readers to its portal. */
    static final class Beacon {
        final String id, libId, libName;
        final List<String> bookIds;

        Beacon(String id, String libId, String libName, String... bookIds) {
            this.id = id;
            this.libId = libId;
            this.libName = libName;
            this.bookIds = Arrays.asList(bookIds);
        }
    }

    static final class Session {
        final User user;
        final String device;

        Session(User user, String device) {
            this.user = user;
            this.device = device;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, List<Review>> reviews = new LinkedHashMap<>();
    final Map<String, Beacon> beacons = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<String> editorsPicks = Arrays.asList("106", "102", "107");
    final String[] states = {"Northland", "Midvale", "Coastal"};
    final String[][] districts = {{"PPD Riverside", "PPD Hillcrest"}, {"PPD Oldtown", "PPD Greenfield"},
            {"PPW Harbour", "PPD Sandy Bay"}};
    int nextUserId = 1004;

    StubData() {
        add(new Book("101", "The River Path", "Ana Lim", "Lantern Press", "epub", "share", 0x2e7d32,
                "A quiet walk along a river, told in three short chapters.", "16"));
        add(new Book("102", "Colours of the Sea", "Ben Tan", "Lantern Press", "epub", "fixed encrypted", 0x1565c0,
                "A picture book for small readers, one colour on every page.", "35", "12"));
        add(new Book("103", "Field Notes on Weather", "Chen Wei", "Northwind Books", "pdf", "share", 0x6a1b9a,
                "Simple experiments with wind, rain and sun.", "25"));
        add(new Book("104", "Ledger Basics", "Dara Osman", "Northwind Books", "pdf", "encrypted", 0xef6c00,
                "Bookkeeping for a first small business.", "4", "8"));
        add(new Book("105", "Night Stories", "Eli Noor", "Lantern Audio", "audio", "encrypted", 0x37474f,
                "Three bedtime stories, read aloud.", "35"));
        add(new Book("106", "Weekly Reader", "Editorial Team", "Lantern Press", "epub", "subscription", 0xc62828,
                "This week's stories for subscribers.", "43"));
        add(new Book("107", "Harbour Guide", "Faye Goh", "Northwind Books", "pdf", "", 0x00838f,
                "Walks and sights around the old harbour.", "27"));

        User dina = add(new User("1001", "demoreader", "reader123", "Dina Reader", "dina@mail.example", "0123456701",
                true, false));
        dina.facebookId = "10001";
        dina.googleId = "g-10001";
        dina.maxDevices = Integer.MAX_VALUE;
        dina.badge = "Bookworm";
        dina.todayReads = 2;
        dina.monthReads = 14;
        dina.lifetimeReads = 126;
        for (String id : new String[]{"101", "102", "103", "104", "105"}) dina.library.put(id, "null");
        User sam = add(new User("1002", "student01", "school123", "Sam Student", "sam@mail.example", "0123456702",
                false, false));
        sam.maxDevices = 2;
        sam.badge = "Explorer";
        sam.monthReads = 3;
        sam.lifetimeReads = 9;
        sam.library.put("101", "null");
        sam.library.put("103", "null");
        add(new User("1003", "olduser01", "olduser123", "Old User", "old@mail.example", "0123456703", false, true));

        reviewsOf("101").add(new Review(sam, 4, "Calm and clear", "A gentle story that reads well on the phone."));
        reviewsOf("103").add(new Review(dina, 5, "Fun experiments", "We tried the rain gauge at home."));

        String region = "2a51ad56-7592-47da-9171-d73c0d39a1d7";
        beacons.put(region + "-00011", new Beacon(region + "-00011", "11", "Zone A Library", "107", "103"));
        beacons.put(region + "-00012", new Beacon(region + "-00012", "12", "Harbour Public Library"));
    }

    private void add(Book book) {
        books.put(book.id, book);
    }

    private User add(User user) {
        users.put(user.id, user);
        return user;
    }

    /** The hash the app keeps for offline logins: md5 of "PASSWORD_SALT" + password, as lower-case hex. */
    static String passwordHash(String password) {
        return StubFiles.hex(StubFiles.md5("PASSWORD_SALT" + password));
    }

    User findUser(String login) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(login) || u.email.equalsIgnoreCase(login)) return u;
        }
        return null;
    }

    User createUser(String username, String password, String fullname, String email, String contactNo) {
        User user = new User(String.valueOf(nextUserId++), username, password, fullname, email, contactNo, false, false);
        return add(user);
    }

    List<Review> reviewsOf(String bookId) {
        return reviews.computeIfAbsent(bookId, k -> new ArrayList<>());
    }

    /** A new login key for the user on this device, or null when the device is one too many. */
    String openSession(User user, String device) {
        if (!user.devices.contains(device) && user.devices.size() >= user.maxDevices) return null;
        user.devices.add(device);
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, new Session(user, device));
        return key;
    }

    /** Ends a login; the device is released when no other login of the user uses it. */
    boolean closeSession(String loginKey) {
        Session s = sessions.remove(loginKey);
        if (s == null) return false;
        if (sessions.values().stream().noneMatch(o -> o.user == s.user && o.device.equals(s.device))) {
            s.user.devices.remove(s.device);
        }
        return true;
    }

    User userOf(String loginKey) {
        Session s = sessions.get(loginKey);
        return s == null ? null : s.user;
    }

    /** Whether the user may download the book: in their library, or a subscriber's subscription book. */
    boolean entitled(User user, Book book) {
        return user.library.containsKey(book.id) || (user.subscribed && book.subscription);
    }

    /** The fields BookListItem reads. */
    Map<String, Object> bookJson(Book b, String borrowedTo, String libId) {
        return StubServer.obj("book_id", b.id, "title", b.title, "a_name", b.author, "p_name", b.publisher,
                "synopsis", b.synopsis, "is_subscription", b.subscription, "s3_cover", FILES_HOST + "/covers/" + b.id + ".png",
                "category_id", b.categories, "borrowed_to", borrowedTo, "epub_type", b.type, "language", "en",
                "share", b.shareable ? "yes" : "", "lib_id", libId);
    }

    /** The user's library: owned and borrowed books, then the subscription books of a subscriber. */
    List<Object> library(User user) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : user.library.entrySet()) {
            list.add(bookJson(books.get(e.getKey()), e.getValue(), libIdOf(e.getValue())));
        }
        for (Book b : books.values()) {
            if (b.subscription && user.subscribed && !user.library.containsKey(b.id)) list.add(bookJson(b, "null", ""));
        }
        return list;
    }

    private String libIdOf(String libName) {
        for (Beacon b : beacons.values()) {
            if (b.libName.equals(libName)) return b.libId;
        }
        return "";
    }

    double averageRating(String bookId) {
        return reviewsOf(bookId).stream().mapToInt(r -> r.rating).average().orElse(0);
    }

    /** The sections list of an audiobook: one encrypted WAV chapter per section. */
    static Map<String, Object> sections(Book book) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(StubServer.obj("title", "Story " + i, "heading_level", "1", "audio_file",
                    StubServer.obj("remote_path", MEDIA_HOST + "/audio/" + book.id + "/ch" + i + ".wav",
                            "path", "ch" + i + ".wav", "length", "1")));
        }
        return StubServer.obj("book_id", book.id, "title", book.title, "sections", list);
    }
}
