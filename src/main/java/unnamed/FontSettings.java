/*
 * Holds a book's five text settings and turns them into CSS strings. The index fields select
 * entries from fixed arrays, and colours are resolved from resources into hex. Each index must
 * stay within the bounds of its array, or the getters throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A book's text settings, turned into the CSS values the reflowable page injects.
 * Faces and alignments follow the entries of the font dialog's spinners. Themes: 0 white,
 * 1 black, 2 sepia.
 */
public class FontSettings {
    public static final String[] FACES = {"inherit", "serif", "sans-serif", "monospace"};
    public static final String[] ALIGNS = {"justify", "left", "center", "right"};
    /**
     * THEME_FONTS and THEME_BACKGROUNDS are parallel arrays, so one theme index gives both text
     * and background. For example, theme 1 gives white text on black.
     */
    public static final int[] THEME_FONTS = {R.color.black, R.color.white, R.color.reader_theme_sepia_text};
    public static final int[] THEME_BACKGROUNDS = {R.color.white, R.color.black, R.color.reader_theme_sepia};

    public int fontFace;
    public int align;
    /**
     * Text size in percent, 100 being the book's own size.
     */
    public int textZoom;
    public int theme;
    public float lineSpacing;

    public FontSettings(int fontFace, int align, int textZoom, int theme, float lineSpacing) {
        this.fontFace = fontFace;
        this.align = align;
        this.textZoom = textZoom;
        this.theme = theme;
        this.lineSpacing = lineSpacing;
    }

    public String getFace() {
        return FACES[fontFace];
    }

    public String getAlign() {
        return ALIGNS[align];
    }

    /**
     * The CSS line-height. The smallest spacing, 0.5, shown as "Auto", keeps the normal one.
     */
    public String getSpace() {
        return lineSpacing <= 0.5f ? "normal" : String.valueOf(lineSpacing);
    }

    public String getThemeFont(Context context) {
        return cssColor(context, THEME_FONTS[theme]);
    }

    public String getBackground(Context context) {
        return cssColor(context, THEME_BACKGROUNDS[theme]);
    }

    public static String cssColor(Context context, int colorRes) {
        // Masking with 0xFFFFFF drops the alpha byte so the value fits the six-digit CSS form. For
        // example, opaque red 0xFFFF0000 becomes #FF0000.
        return String.format("#%06X", ContextCompat.getColor(context, colorRes) & 0xFFFFFF);
    }
}
