// Stand-in for ExoPlayer's SubtitleView (not served): only its Output, the view that draws the cues it is given.
package com.google.android.exoplayer2.ui;

import java.util.List;
import unnamed.Caption;
import unnamed.CaptionStyleCompat;

/**
 * Not a View here, unlike ExoPlayer's.
 */
public final class SubtitleView {
    public interface Output {
        void update(List<Caption> cues, CaptionStyleCompat style, float textSize, int textSizeType,
                    float bottomPaddingFraction);
    }
}
