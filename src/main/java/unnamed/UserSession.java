/*
 * Keeps signed-in accounts in the default shared preferences. save writes the account's JSON under
 * its userId, adds that id to the LOGIN_TAG_ACCOUNTS set, marks it signed in and stores an
 * encrypted copy. restoreSession later decrypts that copy and passes it to LoginHelper.
 * clearSessions drops only the signed-in markers, while removeSession also deletes the account
 * itself. crypt derives its key from the device id, so decrypting needs the same device id that
 * encrypting used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A signed-in account. Each account is kept as JSON in the default preferences under its user id,
 * which is the user key; LOGIN_TAG_SIGNEDIN holds the key of the signed-in one, and
 * LOGIN_TAG_SESSION an encrypted copy of its JSON that the start screen reads.
 */
public class UserSession {

    /**
     * Also the preference key of this account's JSON and its entry in the accounts set.
     */
    public String userId;
    public String passwordHash;
    public String username;
    public String contactno;
    public String email;
    public String encryptKey;
    public String loginKey;
    public String fullname;
    public String googleToken;
    public String facebookId;
    public ArrayList<LibraryInfo> libraries;
    public boolean subscribed;

    public UserSession(String userId, String passwordHash, String username, String contactno, String email,
            String encryptKey, String loginKey, String fullname, String googletoken,
            ArrayList<LibraryInfo> libraries, boolean subscribed) {
        this.userId = userId;
        this.passwordHash = passwordHash;
        this.username = username;
        this.contactno = contactno;
        this.email = email;
        this.encryptKey = encryptKey;
        this.loginKey = loginKey;
        this.fullname = fullname;
        this.googleToken = googletoken;
        // Facebook sessions are read with the password hash "FB" and the Facebook id as token.
        this.facebookId = "FB".equals(passwordHash) ? googletoken : null;
        this.libraries = libraries;
        this.subscribed = subscribed;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    /**
     * Stores this account, makes it the signed-in one and keeps it in the accounts list.
     */
    public void save(Context context) {
        // The same JSON is stored in plain form under userId and encrypted under
        // LOGIN_TAG_SESSION.
        String json = new JsonSerializer().toJson(this);
        // Copied because the set that getStringSet returns must not be modified; an edited copy is
        // what gets saved.
        Set<String> keys = new HashSet<>(accountKeys(context));
        keys.add(userId);
        // One editor and one apply write all four keys together; apply writes to disk
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(userId, json)
                .putStringSet("LOGIN_TAG_ACCOUNTS", keys)
                .putString("LOGIN_TAG_SIGNEDIN", userId)
                .putString("LOGIN_TAG_SESSION", crypt(context, Cipher.ENCRYPT_MODE, json))
                .apply();
    }

    /**
     * Returns the username; the login field completes and filters on it.
     */
    @Override
    public String toString() {
        return username;
    }

    /**
     * Returns the stored session of the signed-in account, encrypted, or null.
     */
    public static String getEncryptedSession(Context context) {
        return PreferenceHelper.getString2(context, "LOGIN_TAG_SESSION", null);
    }

    /**
     * Returns the session JSON of a string from {@link #getEncryptedSession}.
     */
    public static String decrypt(Context context, String encryptedSession) {
        return crypt(context, Cipher.DECRYPT_MODE, encryptedSession);
    }

    /**
     * Opens home when a session is still signed in.
     */
    public static void restoreSession(Activity activity) {
        String encryptedSession = getEncryptedSession(activity);
        // Null means nobody is signed in, so the current screen stays.
        if (encryptedSession != null) {
            LoginHelper.openSession(activity, decrypt(activity, encryptedSession), null, null);
        }
    }

    public static ArrayList<UserSession> getAccounts(Context context) {
        ArrayList<UserSession> accounts = new ArrayList<>();
        // Accounts come back in the stored set's iteration order, which is not defined.
        for (String key : accountKeys(context)) {
            // A null from getUser is skipped, so a listed key with no stored JSON drops out of the
            // list.
            UserSession session = getUser(context, key);
            if (session != null) {
                accounts.add(session);
            }
        }
        return accounts;
    }

    /**
     * The list is already Iterable; this method only returns it under a wider type.
     */
    public static Iterable<UserSession> getSessions(Context context) {
        return getAccounts(context);
    }

    /**
     * Signs out: the accounts stay listed for the next login.
     */
    public static void clearSessions(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("LOGIN_TAG_SIGNEDIN")
                .remove("LOGIN_TAG_SESSION")
                .apply();
    }

    /**
     * Forgets the account, and signs out when it is the signed-in one.
     */
    public static void removeSession(Context context, UserSession session) {
        // Copied for the same reason as in save, before the id is removed.
        Set<String> keys = new HashSet<>(accountKeys(context));
        keys.remove(session.userId);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(session.userId)
                .putStringSet("LOGIN_TAG_ACCOUNTS", keys)
                .apply();
        // Checked after the edit. clearSessions then also drops the signed-in key and the
        // encrypted copy.
        if (session.userId.equals(getCurrentUserKey(context))) {
            clearSessions(context);
        }
    }

    public static String getCurrentUserKey(Context context) {
        return PreferenceHelper.getString2(context, "LOGIN_TAG_SIGNEDIN", null);
    }

    public static UserSession getUser(Context context, String userKey) {
        // A null key returns null without reading preferences.
        return userKey == null ? null : PreferenceHelper.loadObject(context, UserSession.class, userKey);
    }

    public static void saveUserId(Context context, String userId) {
        PreferenceHelper.saveString(context, userId, "LOGIN_TAG_SIGNEDIN", null);
    }

    static Set<String> accountKeys(Context context) {
        // Empty when no account has been saved yet; callers copy it before changing it.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet("LOGIN_TAG_ACCOUNTS", new HashSet<String>());
    }

    /**
     * AES under a key made from the device id; the random IV leads the Base64 text.
     */
    static String crypt(Context context, int mode, String text) {
        try {
            // SHA-256 gives 32 bytes; only the first 16 are used below, which makes an AES-128
            // key.
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(AppUtils.getDeviceUuid(context).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key, 0, 16, "AES");
            if (mode == Cipher.ENCRYPT_MODE) {
                // A fresh random IV on every call means the same JSON encrypts to different text
                // each time.
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
                byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                // Layout: bytes 0-15 hold the IV and the rest the ciphertext. For example, 40
                // bytes of JSON pad to 48, giving 64 bytes in total and 88 Base64 characters.
                byte[] out = Arrays.copyOf(iv, 16 + data.length);
                System.arraycopy(data, 0, out, 16, data.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            }
            // Decryption reads the IV back from the first 16 bytes and deciphers the rest. Any
            // failure, such as a different device id or damaged text, surfaces as
            // IllegalStateException.
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            cipher.init(mode, keySpec, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
