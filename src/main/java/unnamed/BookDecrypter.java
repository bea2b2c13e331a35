/*
 * Turns encrypted book files into plain copies in the app's private files directory. Each entry
 * point first unwraps a content key with decryptKey. It then streams the file through a Base64
 * decoder and an AES/CBC/PKCS7 cipher into a "temp"-prefixed file, which is renamed to the final
 * name. Existing outputs are reused when their length equals the input's length or when
 * decryptedFrom records the same source. For HTML, the decrypted page is parsed with Jsoup, and
 * the stylesheets and images it references are decrypted the same way. Their paths are resolved
 * from the encrypted file's folder and confined with isInside.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BookDecrypter {

    // The source file each decrypted copy in the private files was made from. A copy is named by
    // its file name alone, so a same-named file from another folder or book is decrypted anew.
    private static final Map<File, File> decryptedFrom = new ConcurrentHashMap<>();

    /**
     * Each failure is printed and replaced by a new Exception carrying only a message, so callers
     * see which stage failed but not the original cause.
     */
    public static File decryptAudioFile(Context context, String bookId, File inputFile, String isbnCode, String base64EncryptedKey) throws Exception {
        byte[] simpleKey;
        try{
        simpleKey = decryptKey(isbnCode, base64EncryptedKey);
    } catch(Exception e){
        e.printStackTrace();
        throw new Exception("Error Decrypting Key - decryptAudioFile");
    }
        try{
            return decryptAudioWithKey(context, bookId, inputFile, simpleKey);
        } catch(Exception ex){
            ex.printStackTrace();
            throw new Exception("Error Decrypting Audio");
        }
}

    //for html module only
    public static File decryptOnlyHtml(Context context, File cipherHtmlFile, String isbn, String base64EncryptedKey) throws Exception {
        // Unlike decryptHtmlFile, this decrypts only the page itself and leaves its stylesheets
        // and images untouched.
        byte[] simpleKey;
        try{
            simpleKey = decryptKey(isbn, base64EncryptedKey);
        } catch(Exception e){
            e.printStackTrace();
            throw new Exception("Error Decrypting Key - decryptOnlyHtml");
        }
        try{
            return decryptCipherFile(context, cipherHtmlFile, simpleKey);
        } catch(Exception ex){
            ex.printStackTrace();
            throw new Exception("Error Decrypting HTML");
        }
    }

    //for pdf
    public static File decryptPdf(Context context, File cipherPdfFile, String isbn, String base64EncryptedKey) throws Exception {
        // Same flow as decryptOnlyHtml; only the failure messages differ.
        byte[] simpleKey;
        try{
            simpleKey = decryptKey(isbn, base64EncryptedKey);
        } catch(Exception e){
            e.printStackTrace();
            throw new Exception("Error Decrypting Key");
        }
        try{
            return decryptCipherFile(context, cipherPdfFile, simpleKey);
        } catch(Exception ex){
            ex.printStackTrace();
            throw new Exception("Error Decrypting PDF");
        }
    }

    //Reads the decrypted html by storing it in memory and returning the file
    public static File decryptAndReadHtml(Context context, File cipherHtmlFile, String isbn, String base64EncryptedKey) throws IOException {
        // A key failure becomes an IOException that keeps its cause. A file decryption failure is
        // only printed below.
        byte[] decryptedHtmlKey = null;
        try {
            decryptedHtmlKey = decryptKey(isbn, base64EncryptedKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Error Decrypting Key - decryptAndReadHtml", e);
        }

        try {
            // If decryptCipherFile throws, the variable still holds the input file, so that file
            // is the one read and returned below.
            cipherHtmlFile = decryptCipherFile(context, cipherHtmlFile, decryptedHtmlKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        FileInputStream fis = new FileInputStream(cipherHtmlFile);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        return cipherHtmlFile;
    }

    /**
     * Only key and page failures end the call. Stylesheet and image failures are printed, and the
     * decrypted page is still returned.
     */
    public static File decryptHtmlFile(Context context, File encryptedFile, String isbn, String base64EncryptedKey)throws Exception {
        byte[] decryptedHtmlKey = null;
        try {
            decryptedHtmlKey = decryptKey(isbn, base64EncryptedKey);
        } catch (Exception e){
            e.printStackTrace();
            throw new Exception("Error Decrypting Key - decryptHtmlFile");
        }
        File file = null;
        try{
            file = decryptCipherFile(context, encryptedFile, decryptedHtmlKey);
        } catch(Exception ex){
            ex.printStackTrace();
            throw new Exception("Error Decrypting HTML");
        }
        try {
            // Both steps parse the decrypted page, so they must run after decryptCipherFile. They
            // resolve relative links from the encrypted file's folder.
            decryptStylesheets(context, file, encryptedFile.getParentFile(), decryptedHtmlKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            decryptImages(context, file, encryptedFile.getParentFile(), decryptedHtmlKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static byte[] decryptKey(String isbn, String base64EncryptedKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The isbn argument is read as hex and decrypted as data, and the result becomes the
        // content key. The key text itself holds the AES key under two layers of Base64.
        byte[] key = base64EncryptedKey.getBytes();

        byte[] input = hexToBytes(isbn);

        SecretKeySpec skeySpec = new SecretKeySpec(Base64.decode(Base64.decode(key, Base64.DEFAULT), Base64.DEFAULT), "AES");

        // With ECB and NoPadding, the hex-decoded input must be a multiple of 16 bytes, or doFinal
        // throws IllegalBlockSizeException. The doubly decoded key must be 16, 24 or 32 bytes, or
        // init throws InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(input);
    }

    public static void decryptImages(Context context, File file, File folder, byte[] decryptedHtmlKey) throws IOException {
        Document document = Jsoup.parse(file, "UTF-8");
        // Matches both img elements and SVG image elements, which is why xlink:href is the
        // fallback below.
        Elements images = document.select("img , image");

        for(int i = 0; i < images.size(); i++){

            Element img = images.get(i);

            String attribute = img.attr("src");

            if (attribute == null || attribute.isEmpty()) {
                attribute = img.attr("xlink:href");
            }

            // URL-decodes the path so that escapes such as %20 match the names on disk.
            attribute = URLDecoder.decode(attribute, "utf-8");

            File imgFolder = folder;

            int index = 0;

            // Each "../" moves one folder up. For example, "../../img/a.png" from folder /b/c/d
            // gives /b, and then the file /b/img/a.png. replace later strips every "../",
            // including any in the middle of the path.
            while (index != -1) {

                index = attribute.indexOf("../", index);

                if (index != -1) {
                    index += 3;
                    imgFolder = imgFolder.getParentFile();
                }
            }

            File imageFile = new File(imgFolder, attribute.replace("../", ""));

            // Skips any path whose canonical form leaves the folder reached above. This includes
            // the case where climbing passed the root and left imgFolder null.
            if (!isInside(imgFolder, imageFile)) {
                continue;
            }

            try {
                imageFile = decryptCipherFile(context, imageFile, decryptedHtmlKey);
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing stops at the first bad image, so later images in the page are not
                // decrypted.
                throw e;
            }
        }

    }

    public static File decryptAudioWithKey(Context context, String bookId, File file, byte[] keydecryption) throws IOException
    {
        File tempAudioOutput = new File(context.getFilesDir(), "temp" + file.getName());

        File outputAudioFolder = new File(context.getFilesDir(), "audio");

        if (!outputAudioFolder.exists())
            outputAudioFolder.mkdirs();

        File book = new File(outputAudioFolder.getAbsolutePath(), bookId);

        if (!book.exists())
            book.mkdirs();

        File outOutput = new File(book.getAbsolutePath(), file.getName());
        System.out.println("decryptAudioFile (tempOutFile):"+tempAudioOutput);
        System.out.println("decryptAudioFile (outFile):"+outOutput);

        // An output whose length equals the encrypted input's length is returned without being
        // decrypted again.
        if (outOutput.exists() && outOutput.length() == file.length()) {
            Log.d("BookDecrypter", "decryptCipherFile: decryption exist!");
            Log.d("BookDecrypter", "decryptCipherFile: " + outOutput);
            return outOutput;
        } else {

            try{
                CipherInputStream cipherInputStream = null;

                InputStream inputStream = new FileInputStream(file);
                Base64InputStream base64InputStream = new Base64InputStream(inputStream, Base64.DEFAULT);

                OutputStream fos = new FileOutputStream(tempAudioOutput);

                // The AES key is the unwrapped key bytes followed by the IV bytes, so its length
                // is the unwrapped key length plus 16.
                byte[] initVector = hexToBytes("00000000000000000000000000000000");

                byte[] keysize = new byte[keydecryption.length + initVector.length];

                System.arraycopy(keydecryption, 0, keysize, 0, keydecryption.length);
                System.arraycopy(initVector, 0, keysize, keydecryption.length, initVector.length);

                SecretKeySpec key = new SecretKeySpec(keysize, "AES");
                Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
                c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(initVector));


                // Data flows from the file through Base64 decoding and AES decryption into the
                // temp file, 8 KB per read.
                cipherInputStream = new CipherInputStream(base64InputStream, c);

                byte buffer[] = new byte[1024 * 8];

                int r;
                while ((r = cipherInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, r);
                }
                fos.flush();
                fos.close();
                cipherInputStream.close();
                // Writing under the temp name first means an interrupted run never leaves a
                // partial file under the final name for the length check to reuse.
                tempAudioOutput.renameTo(outOutput);
            } catch (Exception catcher) {
                Log.e("decryptaudiofiles:","Error catch");
                catcher.printStackTrace();
                // Any failure is rethrown as an IOException naming the file and keeping the cause.
                throw new IOException("Error Decrypting " + file.getName(), catcher);
            }

            System.out.print("outFile can read: "+outOutput.canRead());

            if(outOutput.canRead() && outOutput.exists()) {Log.d("BookDecrypter", "Finished Decrypt Successflly..");};

            System.out.print("outFile in decryptor : "+ outOutput);

            return outOutput;
        }


    }

    public static File decryptCipherFile(Context context, File file, byte[] decryptedHtmlKey) throws IOException {
        // Outputs are named by the file name alone, directly in the files directory.
        File tempDecryptedHtmlFile = new File(context.getFilesDir(), "temp" + file.getName());
        File decryptedHtmlFile = new File(context.getFilesDir(), file.getName());

        System.out.println("decryptCipherFile (tempOutFile):"+tempDecryptedHtmlFile);
        System.out.println("decryptCipherFile (outFile):"+decryptedHtmlFile);

        // A matching length means the output is reused without consulting decryptedFrom.
        if (decryptedHtmlFile.exists() && decryptedHtmlFile.length() == file.length()) {
            Log.d("BookDecrypter", "decryptCipherFile: decryption exist!");
            Log.d("BookDecrypter", "decryptCipherFile: " + decryptedHtmlFile);
            return decryptedHtmlFile;
        } else {
            // Decrypts when there is no output or when decryptedFrom does not name this source. If
            // the map names this file, the existing output is returned even though its length
            // differs. The map lives only in memory, so after a restart every length mismatch
            // leads to a new decryption.
            if (!decryptedHtmlFile.exists() || !file.equals(decryptedFrom.get(decryptedHtmlFile))) {
                CipherInputStream cipherInputStream = null;
                try {
                    InputStream is = new FileInputStream(file);
                    Base64InputStream base64InputStream = new Base64InputStream(is, Base64.DEFAULT);
                    OutputStream fos = new FileOutputStream(tempDecryptedHtmlFile);

                    byte[] initVector = hexToBytes("00000000000000000000000000000000");

                    byte[] keysize = new byte[decryptedHtmlKey.length + initVector.length];
                    System.arraycopy(decryptedHtmlKey, 0, keysize, 0, decryptedHtmlKey.length);
                    System.arraycopy(initVector, 0, keysize, decryptedHtmlKey.length, initVector.length);

                    SecretKeySpec key = new SecretKeySpec(keysize, "AES");
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(initVector));
                    cipherInputStream = new CipherInputStream(base64InputStream, c);

                    // Reads and writes at most 8 bytes per iteration.
                    byte buffer[] = new byte[8];
                    int r;
                    while ((r = cipherInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, r);
                    }
                    fos.flush();
                    fos.close();
                    cipherInputStream.close();
                    tempDecryptedHtmlFile.renameTo(decryptedHtmlFile);
                    // Recorded only after a complete write and the rename, so the map names only
                    // sources whose copy finished.
                    decryptedFrom.put(decryptedHtmlFile, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IOException("Error Decrypting " + file.getName(), e);
                }
                InputStream inputStream = new FileInputStream(decryptedHtmlFile);

                Log.d("BookDecrypter", "decryptCipherFile: decrypting first time!");

                System.out.print("outFile in decryptor : "+ decryptedHtmlFile);
            }
            return  decryptedHtmlFile;
        }

    }

    public static void decryptStylesheets(Context context, File file, File folder, byte[] decryptedHtmlKey) throws IOException {
        Document document = Jsoup.parse(file, "UTF-8");
        Elements links = document.select("link");
        for (int i = 0; i < links.size(); i++) {
            Element link = links.get(i);
            // Both attributes must match, ignoring case. A link without type="text/css" is left
            // encrypted.
            if (link.attr("rel").equalsIgnoreCase("stylesheet") && link.attr("type").equalsIgnoreCase("text/css")) {
                String attribute = URLDecoder.decode(link.attr("href"), "utf-8");
                File cssFolder = folder;
                int index = 0;
                while (index != -1) {
                    index = attribute.indexOf("../", index);
                    if (index != -1) {
                        index += 3;
                        cssFolder = cssFolder.getParentFile();
                    }
                }
                // Path resolution and the containment check work as in decryptImages.
                File cssFile = new File(cssFolder, attribute.replace("../", ""));
                if (!isInside(cssFolder, cssFile)) {
                    continue;
                }
                try {
                    cssFile = decryptCipherFile(context, cssFile, decryptedHtmlKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Returns false for a null base, which occurs when "../" climbed past the root.
     */
    private static boolean isInside(File base, File target) throws IOException {
        if (base == null) {
            return false;
        }
        String basePath = base.getCanonicalPath();
        // The trailing separator stops /a/b from counting as a prefix of /a/bc. Canonical paths
        // resolve ".." segments and symbolic links before the comparison.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Packs two hex digits into each byte, the first into the high nibble. For example, "1f" gives
     * (1<<4)+15 = 31. An odd length throws StringIndexOutOfBoundsException on the last pair.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }
}
