/*
 * Downloads an image over HTTPS in the background and stores it in the app's external directory
 * under the given file name. doInBackground opens the connection and branches on content type:
 * GIFs are fetched again through AppUtils.downloadFile and saved unchanged, while other images are
 * decoded, scaled to the cover cell dimensions by scaleToFit and written by saveBitmap. The decode
 * options live in a field so that onCancelled can abort a decode already running on the worker
 * thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Async Task to download an image from a URL
 */
public class BitmapDownloadTask extends AsyncTask<String, Integer, Bitmap> {

  public final HttpRequestTask.DownloadCallback callback;
  public BitmapFactory.Options decodeOptions;
  public final Context context;
  public final String fileName;

  public BitmapDownloadTask(Context context, String fileName, HttpRequestTask.DownloadCallback callback) {
    this.context = context;
    this.fileName = fileName;
    this.callback = callback;
  }

  /**
   * Returns null for any failure, including a response that is not HTTPS, which fails the cast.
   */
  public static Bitmap downloadBitmap(String url) {
    try {
      HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      return BitmapFactory.decodeStream(input);
    }
    catch (Exception e) {
        return null;
    }
  }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onCancelled()
     */
  @Override
  public void onCancelled() {
    // decodeOptions is only set once decoding has begun, so a cancel that comes earlier has
    // nothing to abort.
    if (decodeOptions != null)
      decodeOptions.requestCancelDecode();
  }


  public static Bitmap scaleToFit(Bitmap source, float targetWidth, float targetHeight) {
      try {
           Matrix matrix = new Matrix();
           RectF src = new RectF(0, 0, source.getWidth(), source.getHeight());
           RectF dest = new RectF(0, 0, targetWidth, targetHeight);
           // CENTER keeps the aspect ratio, so the smaller of the two scale factors wins: a
           // 200x100 source fit into 100x100 gets scale 0.5 and comes out 100x50.
           matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);

           return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                   source.getHeight(), matrix, true);
       } catch (Exception e) {
           e.printStackTrace();
           // A null source also ends up here, because getWidth throws, so callers get null.
           return null;
       }
   }
    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
  @Override
  public void onPostExecute(Bitmap result) {
    callback.onResult(null, null);
  }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
  @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        HttpsURLConnection connection = null;

        try {
            URL url = new URL(params[0]);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            // A response with no content type throws here; the exception is caught below and the
            // method returns null.
            System.out.println("get connection header : " + connection.getContentType().contains("gif") + "  |" + fileName + "|");
            // GIFs are stored as downloaded; other images are decoded, scaled and saved
            if (connection.getContentType().contains("gif")) {
                // The GIF is requested a second time by URL rather than read from this connection,
                // and bitmap stays null, so the task's result is null for GIFs.
                AppUtils.downloadFile(context, params[0], fileName);
            } else {
                decodeOptions = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeStream(connection.getInputStream(), null, decodeOptions);
                // If decoding fails, decodeStream returns null and scaleToFit returns null, which
                // saveBitmap then skips.
                bitmap = scaleToFit(bitmap, context.getResources().getDimension(Dimens.booklist_mylibrary_cell_cover_width), context.getResources().getDimension(Dimens.booklist_mylibrary_cell_cover_height));

                saveBitmap(context, bitmap, fileName);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, so the connection is released even when
                // decoding or saving throws.
                connection.disconnect();
            }
        }
        return bitmap;
    }


  public static void saveBitmap(Context context, Bitmap bitmap, String name) {
    if (bitmap == null)
      return;

    // The directory is created on demand so that the first save works on a fresh install.
    if (!AppUtils.getExternalAppDir(context).exists())
      AppUtils.getExternalAppDir(context).mkdirs();

    AppUtils.saveBitmap(bitmap, new File(AppUtils.getExternalAppDir(context), name));
  }


}
