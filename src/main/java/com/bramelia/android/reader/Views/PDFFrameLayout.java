/*
 * FrameLayout that also holds an integer position, which callers set and read through the public
 * field or its accessors. The four constructors pass straight to FrameLayout, so it can be built
 * in code or inflated from XML.
 */
package com.bramelia.android.reader.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PDFFrameLayout extends FrameLayout {
    public PDFFrameLayout(Context context) {
        super(context);
    }

    /**
     * Only stored here; nothing in this class reads it for measuring or drawing.
     */
    public int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
