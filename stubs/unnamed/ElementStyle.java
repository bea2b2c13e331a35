// Stand-in for a subtitle region (ExoPlayer's TtmlRegion): where and how the captions of a region show.
package unnamed;

public class ElementStyle {
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float textSize;
    public int textSizeUnit;
    public int textColor;
    public int backgroundColor;
    public int textAlignment;
}
