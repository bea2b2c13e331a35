/*
 * The static request method does the blocking POST and can also be called alone from any
 * background thread. The task calls request in doInBackground and delivers the body to the
 * callback. The URL is kept in a field so onPostExecute can pass it back, which lets one callback
 * tell several requests apart.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a form-encoded body to the URL given to execute, off the main thread, and hands the reply
 * body (null when the request failed) and that URL to the callback on the main thread.
 */
public class HttpRequestTask extends AsyncTask<String, Void, String> {

    public final String body;
    public final DownloadCallback callback;
    public String url;

    public HttpRequestTask(String body, DownloadCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        url = urls[0];
        // No header name is requested, so response.header stays null here.
        HttpResponse response = request(url, body, null);
        return response == null ? null : response.body;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onResult(result, url);
        }
    }

    /**
     * POSTs the form-encoded body and returns the reply body with the value of the named header,
     * or null when the request failed. Blocks: call it off the main thread.
     */
    public static HttpResponse request(String url, String body, String headerName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The connection waits 15 s to connect and 30 s for each read. A timeout is an
            // IOException, so request returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // A null body sends an empty request body instead of failing.
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            HttpResponse response = new HttpResponse();
            // HttpURLConnection's getInputStream throws for error statuses of 400 and above, so
            // such a reply also gives null instead of its body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                AppUtils.copy(in, bytes);
                response.body = bytes.toString("UTF-8");
            }
            response.header = headerName == null ? null : connection.getHeaderField(headerName);
            return response;
        } catch (IOException e) {
            Log.w("HttpRequestTask", "request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including failure, to release the connection.
                connection.disconnect();
            }
        }
    }

    public static class HttpResponse {
        public String body;
        public String header;
    }

    public interface DownloadCallback {
        void onResult(String result, String url);
    }
}
