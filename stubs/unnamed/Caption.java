// Stand-in for a subtitle cue (ExoPlayer's Cue): text or a bitmap, its look and its place.
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public final class Caption {
    public final CharSequence text;
    public final Bitmap bitmap;
    public final Layout.Alignment alignment;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float lineOffset;
    public final float position;
    public final int positionAnchor;
    public final float textSize;
    public final int textSizeUnit;
    public final int textColor;
    public final int backgroundColor;
    public final int textAlignment;
    /** Integer.MIN_VALUE for a horizontal cue. */
    public final int verticalType;

    private Caption(CaptionBuilder b) {
        text = b.text;
        bitmap = b.bitmap;
        alignment = b.alignment;
        line = b.line;
        lineType = b.lineType;
        lineAnchor = b.lineAnchor;
        lineOffset = b.lineOffset;
        position = b.position;
        positionAnchor = b.positionAnchor;
        textSize = b.textSize;
        textSizeUnit = b.textSizeUnit;
        textColor = b.textColor;
        backgroundColor = b.backgroundColor;
        textAlignment = b.textAlignment;
        verticalType = b.verticalType;
    }

    /** A builder holding this cue's values. */
    public CaptionBuilder buildUpon() {
        CaptionBuilder b = new CaptionBuilder();
        b.text = text;
        b.bitmap = bitmap;
        b.alignment = alignment;
        b.line = line;
        b.lineType = lineType;
        b.lineAnchor = lineAnchor;
        b.lineOffset = lineOffset;
        b.position = position;
        b.positionAnchor = positionAnchor;
        b.textSize = textSize;
        b.textSizeUnit = textSizeUnit;
        b.textColor = textColor;
        b.backgroundColor = backgroundColor;
        b.textAlignment = textAlignment;
        b.verticalType = verticalType;
        return b;
    }

    public static final class CaptionBuilder {
        private CharSequence text;
        private Bitmap bitmap;
        private Layout.Alignment alignment;
        /**
         * The line, lineType, lineAnchor, position, positionAnchor, textSize and textSizeUnit
         * fields all start at 0 here, while ExoPlayer's Cue.Builder starts them at DIMEN_UNSET
         * (-Float.MAX_VALUE) or TYPE_UNSET (Integer.MIN_VALUE); only verticalType gets the unset
         * value in this stub.
         */
        private float line;
        private int lineType;
        private int lineAnchor;
        private float lineOffset;
        private float position;
        private int positionAnchor;
        private float textSize;
        private int textSizeUnit;
        private int textColor;
        private int backgroundColor;
        private int textAlignment;
        private int verticalType = Integer.MIN_VALUE;

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setAlignment(Layout.Alignment alignment) {
            this.alignment = alignment;
        }

        public void setLine(float line) {
            this.line = line;
        }

        public void setLine(float line, int lineType) {
            this.line = line;
            this.lineType = lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public void setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
        }

        public void setLineTypeAndAnchor(int lineType, int lineAnchor) {
            this.lineType = lineType;
            this.lineAnchor = lineAnchor;
        }

        public void setLineOffset(float lineOffset) {
            this.lineOffset = lineOffset;
        }

        public void setPosition(float position) {
            this.position = position;
        }

        public void setPositionAnchor(int positionAnchor) {
            this.positionAnchor = positionAnchor;
        }

        public void setTextSize(float textSize, int unit) {
            this.textSize = textSize;
            this.textSizeUnit = unit;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setTextAlignment(int textAlignment) {
            this.textAlignment = textAlignment;
        }

        /**
         * Builds even when both text and bitmap are null or both are set, a state ExoPlayer's Cue
         * rejects when built.
         */
        public Caption build() {
            return new Caption(this);
        }
    }
}
