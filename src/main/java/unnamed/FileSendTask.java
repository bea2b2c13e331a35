/*
 * Runs one book transfer on a background thread and reports back on the main thread.
 * doInBackground opens the socket according to its Wi-Fi Direct role and exchanges String messages
 * over object streams. It then zips the content folder to a temporary cache file and streams its
 * bytes while publishing progress. The result is an empty string on success or a localized message
 * otherwise. cancel shares the socket and stream fields with closeStreams.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends a downloaded book to the FileReceiveTask of a Wi-Fi Direct peer: "CHECK" + book id, the
 * peer's reply ("" when it waits for that book), "FILESIZE" + size, then the book's content as a
 * zip. The group owner listens on port 6789 and the other side connects.
 */
public class FileSendTask extends AsyncTask<String, Integer, String> {

    public final Context context;
    public final WifiP2pInfo info;
    public final BookListItem book;
    public final FileReceiveTask.TransferCallback listener;
    public ServerSocket serverSocket = null;
    public Socket socket = null;
    public ObjectOutputStream outputStream = null;
    public ObjectInputStream inputStream = null;
    public InputStream fileInput = null;

    public FileSendTask(Context context, WifiP2pInfo info, BookListItem book, FileReceiveTask.TransferCallback listener) {
        this.context = context;
        this.info = info;
        this.book = book;
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... args) {
        String result;
        File zip = null;
        try {
            if (info.isGroupOwner) {
                // A backlog of 1 means the owner waits in accept for the single peer connection.
                serverSocket = new ServerSocket(6789, 1);
                socket = serverSocket.accept();
            } else {
                socket = new Socket(InetAddress.getByName(info.groupOwnerAddress.getHostAddress()), 6789);
            }
            // The output stream is created and flushed before the input stream because
            // ObjectInputStream's constructor blocks until it reads the header that the peer's
            // ObjectOutputStream writes. Opening the input stream first on both ends would stall
            // both of them.
            outputStream = new ObjectOutputStream(socket.getOutputStream());
            outputStream.flush();
            inputStream = new ObjectInputStream(socket.getInputStream()) {
                // Strings are read without any class lookup, so refusing every class still lets
                // String messages through, while any other object fails with
                // InvalidClassException.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in transfer stream");
                }
            };
            outputStream.writeObject("CHECK" + book.getBookId());
            outputStream.flush();
            String reply = (String) inputStream.readObject();
            if (!reply.equals("")) {
                return context.getString(StringResourceIds.p2p_samebook_send);
            }

            // The zip is built in full first so that its size can be sent ahead of the bytes. The
            // finally block deletes the zip whatever the outcome.
            zip = File.createTempFile("p2p", ".zip", context.getCacheDir());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                // An empty path puts the content folder's children at the zip root. For example,
                // content/a.html becomes a.html and content/img/x.png becomes img/x.png.
                addToZip(out, book.getContentDir(), "");
            }
            int total = (int) zip.length();
            outputStream.writeObject("FILESIZE" + total);
            outputStream.flush();

            fileInput = new FileInputStream(zip);
            byte[] buffer = new byte[8192];
            int sent = 0;
            int count;
            // isCancelled is checked before each read, so a cancel ends the loop after the chunk
            // already in flight.
            while (!isCancelled() && (count = fileInput.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                sent += count;
                publishProgress(sent, total);
            }
            outputStream.flush();
            result = isCancelled() ? context.getString(StringResourceIds.p2p_cancel) : "";
        } catch (Exception e) {
            e.printStackTrace();
            result = context.getString(StringResourceIds.p2p_error);
        } finally {
            closeStreams();
            if (zip != null) zip.delete();
        }
        return result;
    }

    /**
     * Adds a file, or a directory's files under their relative paths.
     */
    public static void addToZip(ZipOutputStream out, File file, String path) throws IOException {
        // listFiles returns null for a path that is not a directory, which marks a leaf here. An
        // empty directory gives an empty array and adds no entry.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addToZip(out, child, path + child.getName() + (child.isDirectory() ? "/" : ""));
            }
            return;
        }
        out.putNextEntry(new ZipEntry(path.isEmpty() ? file.getName() : path));
        try (InputStream in = new FileInputStream(file)) {
            AppUtils.copy(in, out);
        }
        out.closeEntry();
    }

    public void cancel() {
        // Blocking java.net socket I/O does not respond to thread interrupts, so closing the
        // streams is what breaks a pending accept or read.
        cancel(true);
        closeStreams();
    }

    public final void closeStreams() {
        // Each close is tried on its own and its error is ignored, so one failed close does not
        // leave the rest open. This method can run twice, from cancel and from the finally block.
        for (Closeable closeable : new Closeable[] {fileInput, outputStream, inputStream, socket, serverSocket}) {
            try {
                if (closeable != null) closeable.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0], values[1]);
    }

    @Override
    public void onPostExecute(String result) {
        if (result.equals("")) {
            listener.onSuccess();
        } else {
            listener.onFailure(result);
        }
    }
}
