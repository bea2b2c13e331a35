/*
 * Draws subtitle cues onto a plain Android View. update stores the cues and style settings, grows
 * a pool of SubtitlePainter objects to at least one per cue, and asks for a redraw. dispatchDraw
 * then works out a default text size from the view's padded height, works out each cue's own size,
 * and hands the cue to the painter at the same index. Painters are kept across updates and never
 * removed, so the pool only grows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubtitleOverlayView extends View implements SubtitleView.Output {
    public final List<SubtitlePainter> cueViews = new ArrayList<>();
    /**
     * Starts empty, so dispatchDraw draws nothing until update has been called.
     */
    public List<Caption> cues = Collections.emptyList();
    public CaptionStyleCompat cueStyle = CaptionStyleCompat.DEFAULT;
    public int lineType = 0;
    public float textSizeFraction = 0.0533f;
    public float bottomPaddingFraction = 0.08f;

    public SubtitleOverlayView(Context context) {
        this(context, null);
    }

    public SubtitleOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void update(List<Caption> cues, CaptionStyleCompat captionStyle, float textSizeFraction, int lineType, float bottomPaddingFraction) {
        this.cues = cues;
        this.cueStyle = captionStyle;
        this.textSizeFraction = textSizeFraction;
        this.lineType = lineType;
        this.bottomPaddingFraction = bottomPaddingFraction;
        // Painter i is paired with cue i in dispatchDraw; painters beyond the current cue count
        // stay idle.
        while (this.cueViews.size() < cues.size()) {
            this.cueViews.add(new SubtitlePainter(getContext()));
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        List<Caption> cues = this.cues;
        if (cues.isEmpty()) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = height - getPaddingBottom();
        // Nothing is drawn when padding leaves no area. For example, height 100 with paddingTop 60
        // and paddingBottom 40 gives bottom 60, which is not above the top of 60.
        if (bottom <= paddingTop || right <= paddingLeft) {
            return;
        }
        float defaultTextSize = SubtitleViewUtils.resolveTextSize(this.lineType, this.textSizeFraction, height, bottom - paddingTop);
        // A non-positive default size skips every cue, not just one.
        if (defaultTextSize <= 0.0f) {
            return;
        }
        int size = cues.size();
        int i = 0;
        // The loop uses the list and size read at the start, so a later update that replaces
        // this.cues does not change the current pass.
        while (i < size) {
            Caption cue = cues.get(i);
            // cues whose verticalType is not Integer.MIN_VALUE are drawn from a copy made by
            // resetPosition; the stored cue list is left as is.
            if (cue.verticalType != Integer.MIN_VALUE) {
                cue = resetPosition(cue);
            }
            // each cue also gets its own size from its textSizeUnit and textSize, against the same
            // heights.
            float cueTextSize = SubtitleViewUtils.resolveTextSize(cue.textSizeUnit, cue.textSize, height, bottom - paddingTop);
            SubtitlePainter painter = this.cueViews.get(i);
            painter.draw(cue, this.cueStyle, defaultTextSize, cueTextSize, this.bottomPaddingFraction, canvas, paddingLeft, paddingTop, right, bottom);
            i++;
        }
    }

    /**
     * builds a modified copy and never changes the passed cue.
     */
    public static Caption resetPosition(Caption cue) {
        Caption.CaptionBuilder builder = cue.buildUpon();
        builder.setPosition(-Float.MAX_VALUE);
        builder.setPositionAnchor(Integer.MIN_VALUE);
        builder.setAlignment(null);
        int lineKind = cue.lineType;
        // line is mirrored: with lineType 0, line 0.9 gives 0.1; otherwise line 2 gives -3.
        if (lineKind == 0) {
            builder.setLine(1.0f - cue.line, 0);
        } else {
            builder.setLine((-cue.line) - 1.0f, 1);
        }
        int anchor = cue.lineAnchor;
        // Anchors 0 and 2 are swapped; any other value, such as 1, keeps what buildUpon copied.
        if (anchor == 0) {
            builder.setLineAnchor(2);
        } else if (anchor == 2) {
            builder.setLineAnchor(0);
        }
        return builder.build();
    }
}
