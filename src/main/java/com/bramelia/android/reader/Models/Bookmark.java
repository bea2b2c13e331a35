/*
 * Plain data holder for one reading position: an integer position, a label and a completion
 * fraction. It has a no-argument constructor and getter/setter pairs so a serializer can rebuild
 * it, and @Keep keeps the class and its members from being removed or renamed by code shrinking.
 */
package com.bramelia.android.reader.Models;

import androidx.annotation.Keep;

@Keep
public class Bookmark {
    public static final String TAG_BOOKMARKS = "TAG_BOOKMARKS";
    public int pos;
    public String label;
    /**
     * Stays 0 unless the three-argument constructor or setPercent supplies a value.
     */
    public float percent = 0;

    public Bookmark() {
    }

    public String getLabel() {
        return label;
    }
    public float getPercent() {
        return percent;
    }

    public int getPos() {
        return pos;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "Bookmark{" +
                "pos=" + pos +
                ", label='" + label + '\'' +
                ", percent=" + percent +
                '}';
    }

    /**
     * Leaves percent at its field default of 0.
     */
    public Bookmark(int pos, String label) {
        this.pos = pos;
        this.label = label;
    }

    public Bookmark(int pos, float percent, String label) {
        this.pos = pos;
        this.percent = percent;
        this.label = label;
    }
}
