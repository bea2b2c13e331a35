/*
 * Receives one book over a Wi-Fi Direct socket on a background AsyncTask and reports to a
 * TransferCallback. The group owner listens on port 6789; the other peer connects to the owner's
 * address. The sender first sends "CHECK" plus a book id, which is acknowledged only if it matches
 * this book. Then comes "FILESIZE" plus a byte count, and then the raw bytes, which are written to
 * the book's content path. On success the finally block unzips that file into place and updates
 * the book's status. The result string is "" for success or a message, and onPostExecute maps it
 * to onSuccess or onFailure.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.AsyncTask;

import com.bramelia.android.booklist.Services.BookDownloadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class FileReceiveTask extends AsyncTask<String, Integer, String> {

    public final Context context;
    public final WifiP2pInfo info;
    public final FileReceiveTask.TransferCallback listener;
    public ServerSocket serverSocket = null;
    public Socket socket = null;
    /**
     * Stream and socket fields are kept so closeStreams, including one called from abort on
     * another thread, can close whatever was opened.
     */
    public ObjectOutputStream outputStream = null;
    public ObjectInputStream inputStream = null;
    public BufferedInputStream bufferedInput = null;
    public FileOutputStream fileOutput = null;
    /**
     * Set only once the post-transfer unzip begins, not when bytes finish arriving.
     */
    public boolean done = false;
    public final UserSession session;
    public final BookListItem book;

    public FileReceiveTask(Context context, WifiP2pInfo info, UserSession session, BookListItem book, FileReceiveTask.TransferCallback listener) {
        super();
        this.context = context;
        this.info = info;
        this.session = session;
        this.listener = listener;
        this.book = book;
    }

    @Override
    public String doInBackground(String... args) {
        String result = null;
        try {
            if (info.isGroupOwner) {
                // A backlog of 1 allows a single pending peer connection.
                serverSocket = new ServerSocket(6789, 1);
                socket = serverSocket.accept();
            } else {
                socket = new Socket(InetAddress.getByName(info.groupOwnerAddress.getHostAddress()), 6789);
            }
            // Output is created and flushed before the input stream because ObjectInputStream's
            // constructor blocks until it reads the peer's stream header. If both sides opened
            // input first, they would wait on each other.
            outputStream = new ObjectOutputStream(socket.getOutputStream());
            outputStream.flush();
            // resolveClass and resolveProxyClass reject every class, so only objects that need no
            // class lookup, such as the Strings read here, can be deserialized.
            inputStream = new ObjectInputStream(socket.getInputStream()) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in transfer stream");
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in transfer stream");
                }
            };
            // Example: "CHECKabc" gives bookId "abc", compared with the local id ignoring case.
            String response = (String) inputStream.readObject();
            if (response.contains("CHECK")) {
                String bookId = response.replace("CHECK", "");
                if (bookId.equalsIgnoreCase(book.getBookId())) {
                    outputStream.writeObject("");
                    outputStream.flush();
                } else {
                    outputStream.writeObject("notok");
                    outputStream.flush();
                    // This return leaves result null, so the finally block only closes the streams
                    // and skips the unzip.
                    return context.getString(R.string.p2p_samebook_receive);
                }
                String sizeMessage = (String) inputStream.readObject();
                sizeMessage = sizeMessage.replace("FILESIZE", "");
                // Example: "FILESIZE1024" parses to 1024. A non-numeric remainder throws and is
                // reported as p2p_error.
                int fileSize = Integer.parseInt(sizeMessage);
                // The directory is created and then deleted with its contents. This frees the path
                // for the FileOutputStream below, which writes the received bytes there as one
                // file.
                book.getContentDir().mkdirs();

                // delete residual files
                try {
                    File file = book.getContentDir();
                    AppUtils.deleteDir(file);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                byte[] buffer = new byte[8192];
                bufferedInput = new BufferedInputStream(inputStream, buffer.length);
                fileOutput = new FileOutputStream(book.getContentDir());
                int currentBytes;
                int readBytes = 0;
                long progressStatus = 0;
                // Each write uses the count from the previous read. The first pass writes 0 bytes.
                // A pass after read returns -1 flushes and publishes full progress.
                while (!isCancelled() && !socket.isClosed()) {
                    currentBytes = readBytes;
                    readBytes = 0;
                    if (currentBytes != -1) {
                        fileOutput.write(buffer, readBytes, currentBytes);
                        currentBytes = bufferedInput.read(buffer, readBytes, buffer.length);
                        readBytes = currentBytes;
                        progressStatus += currentBytes;
                        // Reduces to the byte count so far, measured against fileSize. A fileSize
                        // of 0 throws ArithmeticException, which the outer catch reports as
                        // p2p_error.
                        int progress = (int)(progressStatus * fileSize / fileSize);
                        publishProgress(progress, fileSize);
                    } else {
                        fileOutput.flush();
                        publishProgress(fileSize, fileSize );
                        break;
                    }
                }
                // An end of stream or a closed socket that is not a cancel counts as success.
                if (isCancelled())
                    result =  context.getString(R.string.p2p_cancel);
                else
                    result = "";
            } else {
                result = context.getString(R.string.p2p_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result =  context.getString(R.string.p2p_error);
        } finally {
            closeStreams();
            // Only the success value "" leads to unpacking.
            if (result != null && result.equals("")) {
                try {
                    done = true;
                    // Unzips into the content path plus "temp", removes the received file, then
                    // moves the unpacked result onto the content path.
                    File receivedZip = AppUtils.unzip(book.getContentDir().getAbsolutePath(), book.getContentDir().getAbsolutePath() + "temp");
                    book.getContentDir().delete();
                    receivedZip.renameTo(book.getContentDir());
                    BookDownloadService.updateBookStatus(this.context,2, session.userId,book.getBookId());
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception without a message still reports the transfer as failed.
                    result = e.getMessage() != null ? e.getMessage() : context.getString(R.string.p2p_error);
                }
            }
        }
        return result;
    }

    public boolean isDone() {
        return this.done;
    }

    /**
     * cancel(true) interrupts the background thread. Closing the streams also unblocks a socket
     * read or accept that an interrupt would not end.
     */
    public void abort() {
        cancel(true);
        closeStreams();
    }

    /**
     * Each close has its own try, so one failure does not skip the rest. Streams are closed before
     * the sockets.
     */
    public final void closeStreams() {
        try {
            if (bufferedInput != null) bufferedInput.close();
        } catch (Exception e) {
        }
        try {
            if (fileOutput != null) fileOutput.close();
        } catch (Exception e) {
        }
        try {
            if (outputStream != null) outputStream.close();
        } catch (Exception e) {
        }
        try {
            if (inputStream != null) inputStream.close();
        } catch (Exception e) {
        }
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
        }
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is bytes received so far and values[1] is the total size from the FILESIZE
        // message.
        listener.onProgress(values[0], values[1]);
    }

    @Override
    public void onPostExecute(String result) {
        // An empty result means success; any other string goes to the listener as the error text.
        if (result.equalsIgnoreCase("")) {
            listener.onSuccess();
        } else {
            listener.onFailure(result);
        }
    }

    public interface TransferCallback {

        void onProgress(int progress, int maxProgress);
        void onFailure(String error);
        void onSuccess();

    }

}
