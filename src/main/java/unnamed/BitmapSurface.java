/*
 * Contract for a surface that holds a bitmap, draws it at a destination or onto a Canvas, and
 * exposes its size, scale and color.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BitmapSurface {

    void drawBitmap(Bitmap bitmap, float destinationLeft, float destinationTop, float destinationRight);

    void drawBitmapOnCanvas(Canvas canvas, Bitmap bitmap);

    void setBitmap(Bitmap bitmap);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    float getScale();

    void setColor(int color);
}
