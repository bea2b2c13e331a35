// Stand-in: draws one cue into a canvas area in a caption style (ExoPlayer's SubtitlePainter).
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class SubtitlePainter {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();

    /**
     * The context is ignored, unlike ExoPlayer's painter, which reads line spacing and outline,
     * shadow and corner sizes from it.
     */
    public SubtitlePainter(Context context) {
    }

    /**
     * Text is laid out across the area, at its line when that is a fraction (line type 0) of the
     * area's height, else above the bottom padding; a bitmap cue fills the area's width.
     */
    public void draw(Caption cue, CaptionStyleCompat style, float defaultTextSize, float cueTextSize,
                     float bottomPaddingFraction, Canvas canvas, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (cue.text == null) {
            if (cue.bitmap != null) {
                int bitmapHeight = width * cue.bitmap.getHeight() / Math.max(1, cue.bitmap.getWidth());
                int y = bottom - (int) (bottomPaddingFraction * height) - bitmapHeight;
                canvas.drawBitmap(cue.bitmap, null, new Rect(left, y, right, y + bitmapHeight), null);
            }
            return;
        }
        paint.setTextSize(cueTextSize > 0 ? cueTextSize : defaultTextSize);
        paint.setColor(style.foregroundColor);
        paint.setTypeface(style.typeface);
        StaticLayout layout = StaticLayout.Builder.obtain(cue.text, 0, cue.text.length(), paint, width)
                .setAlignment(cue.alignment != null ? cue.alignment : Layout.Alignment.ALIGN_CENTER)
                .build();
        // Line numbers (type 1), position and size are ignored here, unlike ExoPlayer, which
        // places the text box by them.
        int y = cue.lineType == 0 && cue.line > 0 && cue.line <= 1
                ? top + (int) (cue.line * height) - layout.getHeight()
                : bottom - (int) (bottomPaddingFraction * height) - layout.getHeight();
        background.setColor(style.backgroundColor);
        canvas.drawRect(left, y, right, y + layout.getHeight(), background);
        canvas.save();
        canvas.translate(left, y);
        layout.draw(canvas);
        canvas.restore();
    }
}
