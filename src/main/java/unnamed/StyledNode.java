package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A node of timed styled text: either a tag or a run of text.
 */
public final class StyledNode {

  /**
   * -9223372036854775807L marks an unset time throughout this class.
   */
  public final String tag;
  @Nullable public final String text;
  @Nullable public final String imageKey;
  @Nullable public final CssStyle style;
  public final String[] classes;
  public final boolean hasText;
  public final long beginTimeUs;
  public final long endTimeUs;
  @Nullable public final StyledNode parent;
  @Nullable public List<StyledNode> children;

  /** The identifier of the region that this node is represented within */
  public final String nodeId;

  /** Maps region ids to the number of characters in that region at the start/end of this node */
  public final HashMap<String, Integer> startCounts;
  public final HashMap<String, Integer> endCounts;

  /**
   * Creates a new StyledNode for the supplied tag, and with the supplied type.
   *
   * @param tag The tag of the node.
   * @param beginTimeUs The starting display time of the node.
   * @param endTimeUs the ending display time of the node.
   * @param style The style owned by the node.
   * @param classes The classes of the associated tag.
   * @param parent The parent node.
   */
  public static StyledNode create(
      String tag,
      long beginTimeUs,
      long endTimeUs,
      @Nullable CssStyle style,
      String[] classes,
      String nodeId,
      @Nullable String imageKey,
      @Nullable StyledNode parent) {
    return new StyledNode(
        tag, null, beginTimeUs, endTimeUs, style, classes, nodeId, imageKey, parent);
  }

  /**
   * Creates a new StyledNode for the supplied text.
   *
   * @param text The text of the new node.
   */
  public static StyledNode fromText(String text) {
    // Text nodes have no tag, no times and no region of their own. They are always active and take
    // their parent's region.
    return new StyledNode(
        /* tag= */ null,
        StyleUtils.normalizeText(text),
        /* beginTimeUs= */ -9223372036854775807L,
        /* endTimeUs= */ -9223372036854775807L,
        /* style= */ null,
        /* classes= */ null,
        /* nodeId= */ "",
        /* imageKey= */ null,
        /* parent= */ null);
  }

  /**
   * @param tag The tag of the node.
   * @param text The node text.
   * @param beginTimeUs The starting display time of the node.
   * @param endTimeUs the ending display time of the node.
   * @param style Style of the node, may be {@code null} for text.
   * @param classes The classes of the associated tag.
   * @param parent The parent node.
   */
  public StyledNode(
      String tag,
      @Nullable String text,
      long beginTimeUs,
      long endTimeUs,
      @Nullable CssStyle style,
      String[] classes,
      String nodeId,
      String imageKey,
      @Nullable StyledNode parent) {
    this.tag = tag;
    this.text = text;
    this.imageKey = imageKey;
    this.style = style;
    this.classes = classes;
    // hasText is true exactly when the node was built with text.
    this.hasText = text != null;
    this.beginTimeUs = beginTimeUs;
    this.endTimeUs = endTimeUs;
    Preconditions.checkNotNull(nodeId);
    this.nodeId = nodeId;
    this.parent = parent;

    this.startCounts = new HashMap<>();
    this.endCounts = new HashMap<>();
  }

  /**
   * Returns the sorted times collected by {@link #collectTimes}.
   */
  public long[] getTimes() {
    // The TreeSet sorts and removes duplicates. For example, p 0–2,000,000 with a span
    // 1,000,000–2,000,000 gives [0, 1000000, 2000000].
    TreeSet<Long> times = new TreeSet<>();
    collectTimes(times, false);
    long[] timesArray = new long[times.size()];
    int i = 0;
    for (long time : times) {
      timesArray[i] = time;
      i++;
    }
    return timesArray;
  }

  public String[] getClasses() {
    return this.classes;
  }

  /**
   * Checks whether a node is active at a given time.
   *
   * @param timeUs A time in microseconds.
   * @return Whether the node is active.
   */
  public boolean isActive(long timeUs) {
    // An unset bound is open. Begin is inclusive and end is exclusive, so a node from 1,000,000 to
    // 2,000,000 is active at 1,000,000 but not at 2,000,000.
    return ((beginTimeUs == -9223372036854775807L && endTimeUs == -9223372036854775807L)
        || (beginTimeUs <= timeUs && endTimeUs == -9223372036854775807L)
        || (beginTimeUs == -9223372036854775807L && timeUs < endTimeUs)
        || (beginTimeUs <= timeUs && timeUs < endTimeUs));
  }

  /**
   * Adds a child node.
   *
   * @param child The child node to be added.
   */
  public void addChild(StyledNode child) {
    if (children == null) {
      children = new ArrayList<>();
    }
    children.add(child);
  }

  /**
   * Returns the child node at the index.
   *
   * @param index The child node's index.
   */
  public StyledNode getChild(int index) {
    // With no children list, any index is out of range.
    if (children == null) {
      throw new IndexOutOfBoundsException();
    }
    return this.children.get(index);
  }

  /**
   * Returns the number of children.
   *
   * @return The number of children.
   */
  public int getChildCount() {
    return (children == null) ? 0 : children.size();
  }

  /**
   * Recursively adds to {@code times} the begin and end times of p nodes, of nodes inside a p and
   * of div nodes with an image, for this node and all its descendants.
   */
  public void collectTimes(TreeSet<Long> times, boolean descendantInP) {
    boolean isP = "p".equals(tag);
    // Nodes outside a p add no times unless they are an image div. body and plain div only pass
    // the search down.
    boolean addedThisNode =
        descendantInP || isP || ("div".equals(tag) && imageKey != null);
    if (addedThisNode) {
      if (beginTimeUs != -9223372036854775807L) {
        times.add(beginTimeUs);
      }
      if (endTimeUs != -9223372036854775807L) {
        times.add(endTimeUs);
      }
    }

    if (children == null) {
      return;
    }
    for (int i = 0; i < children.size(); i++) {
      StyledNode child = children.get(i);
      child.collectTimes(times, descendantInP || isP);
    }
  }

  /**
   * Builds a list of {@link Caption}s unique to the timeUs.
   *
   * @param timeUs The time in microseconds at which to query the node.
   */
  public List<Caption> buildCues(
      long timeUs,
      Map<String, CssStyle> globalStyles,
      Map<String, ElementStyle> regionInfoMap,
      Map<String, String> imageByteMap) {

    List<Pair<String, String>> regionImages = new ArrayList<>();
    // collectText must run before applyStyles, which reads the start and end counts it records.
    collectImages(timeUs, nodeId, regionImages);

    // The TreeMap orders text captions by region id. Image captions always come first in the
    // result.
    Map<String, Caption.CaptionBuilder> regionToCueBuilderMap = new TreeMap<>();
    collectText(timeUs, false, nodeId, regionToCueBuilderMap);
    applyStyles(timeUs, globalStyles, regionInfoMap, nodeId, regionToCueBuilderMap);

    List<Caption> cueList = new ArrayList<>();
    for (Pair<String, String> regionImage : regionImages) {
      String base64 = imageByteMap.get(regionImage.second);
      // An image key missing from the map is skipped, with no caption.
      if (base64 == null) {
        continue;
      }
      byte[] bitmapData = Base64.decode(base64, Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, /* offset=*/ 0, bitmapData.length);
      ElementStyle imageInfo = regionInfoMap.get(regionImage.first);
      Preconditions.checkNotNull(imageInfo);
      Caption.CaptionBuilder cueBuilder = new Caption.CaptionBuilder();
      cueBuilder.setBitmap(bitmap);
      cueBuilder.setLine(imageInfo.line);
      // Image captions use line type 0 and text size unit 0, taking the rest from their region.
      cueBuilder.setLineType(0);
      cueBuilder.setTextSize(imageInfo.textSize, 0);
      cueBuilder.setTextColor(imageInfo.textColor);
      cueBuilder.setPosition(imageInfo.position);
      cueBuilder.setBackgroundColor(imageInfo.backgroundColor);
      cueBuilder.setTextAlignment(imageInfo.textAlignment);

      cueList.add(cueBuilder.build());
    }
    for (Map.Entry<String, Caption.CaptionBuilder> entry : regionToCueBuilderMap.entrySet()) {
      ElementStyle info = regionInfoMap.get(entry.getKey());
      Preconditions.checkNotNull(info);
      Caption.CaptionBuilder cueBuilder = entry.getValue();

      CharSequence cueText = cueBuilder.getText();
      Preconditions.checkNotNull(cueText);
      // The text is trimmed here, after styling, so the spans move with the deleted characters.
      trimWhitespace((SpannableStringBuilder) cueText);
      cueBuilder.setTextSize(info.textSize, info.textSizeUnit);
      cueBuilder.setTextColor(info.textColor);
      cueBuilder.setLine(info.line);
      cueBuilder.setPosition(info.position);
      cueBuilder.setLineTypeAndAnchor(info.lineType, info.lineAnchor);
      cueBuilder.setTextAlignment(info.textAlignment);
      cueList.add(cueBuilder.build());
    }
    return cueList;
  }

  public void collectImages(
      long timeUs, String inheritedRegion, List<Pair<String, String>> regionImages) {
    // An empty nodeId inherits the parent's region.
    String resolvedRegionId = "".equals(nodeId) ? inheritedRegion : nodeId;

    if (isActive(timeUs) && "div".equals(tag) && imageKey != null) {
      regionImages.add(new Pair<>(resolvedRegionId, imageKey));
      // An active image div ends the search, so images below it are not collected.
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      getChild(i).collectImages(timeUs, resolvedRegionId, regionImages);
    }
  }

  /**
   * Recursively collect character data contained in this node and its children in time order.
   * Different regions (some of which may belong to this node) are separated and accumulate into the
   * region builder that is set on the passed in map.
   *
   * @param timeUs The time in microseconds at which to query the node.
   * @param descendantInP True if the node has a p ancestor.
   * @param inheritedRegionId The region id inherited from the parent node.
   * @param regionBuilders A map of accumulating cue builders assigned to their region. Each
   *     subsequent call that uses the same region id appends the text at that point in time to the
   *     cue builder.
   */
  public void collectText(
      long timeUs,
      boolean descendantInP,
      String inheritedRegionId,
      Map<String, Caption.CaptionBuilder> regionBuilders) {
    startCounts.clear();
    endCounts.clear();

    // Metadata and its subtree add no text, and with the cleared counts they get no styles either.
    if ("metadata".equals(tag)) {
      // Ignore metadata.
      return;
    }
    String resolvedRegionId = "".equals(nodeId) ? inheritedRegionId : nodeId;

    boolean isP = "p".equals(tag);
    // Text outside a p is never appended. br adds a newline only inside a p.
    if (!hasText || !descendantInP) {
      if ("br".equals(tag) && descendantInP) {
        getOrCreateBuilder(resolvedRegionId, regionBuilders).append('\n');
      } else if (isActive(timeUs)) {
        // This is a container node. Store the number of characters in each cue builder in this time
        // period to startCounts.
        for (Map.Entry<String, Caption.CaptionBuilder> entry : regionBuilders.entrySet()) {
          CharSequence builderText = entry.getValue().getText();
          Preconditions.checkNotNull(builderText);
          startCounts.put(entry.getKey(), builderText.length());
        }
        // Recursive call to process children.
        for (int i = 0; i < getChildCount(); i++) {
          getChild(i).collectText(timeUs, descendantInP || isP, resolvedRegionId, regionBuilders);
        }
        if (isP) {
          SpannableStringBuilder builder = getOrCreateBuilder(resolvedRegionId, regionBuilders);
          // Called after the paragraph's children, so each p ends its block in its region.
          StyleUtils.finishBlock(builder);
        }
        // Store the number of characters in each cue builder in this time period to endCounts.
        for (Map.Entry<String, Caption.CaptionBuilder> entry : regionBuilders.entrySet()) {
          CharSequence builderText = entry.getValue().getText();
          Preconditions.checkNotNull(builderText);
          endCounts.put(entry.getKey(), builderText.length());
        }
      }
    } else {
      // This node has text for an in-range region. Append the text to the builder for the node's
      // region.
      SpannableStringBuilder builder = getOrCreateBuilder(resolvedRegionId, regionBuilders);
      String nodeText = text;
      Preconditions.checkNotNull(nodeText);
      builder.append(nodeText);
    }
  }

  /**
   * Return the SpannableStringBuilder for the given region in builderMap. If no mapping for the
   * region exists then create one. If a mapping exists use that.
   */
  public static SpannableStringBuilder getOrCreateBuilder(
      String regionId, Map<String, Caption.CaptionBuilder> regionToCueBuilderMap) {
    if (!regionToCueBuilderMap.containsKey(regionId)) {
      Caption.CaptionBuilder missingCueBuilder = new Caption.CaptionBuilder();
      missingCueBuilder.setText(new SpannableStringBuilder());
      regionToCueBuilderMap.put(regionId, missingCueBuilder);
    }
    CharSequence cueText = regionToCueBuilderMap.get(regionId).getText();
    Preconditions.checkNotNull(cueText);
    return (SpannableStringBuilder) cueText;
  }

  /**
   * Applies the styles to their corresponding builder in accordance with the start and end points
   * of that style in this node.
   */
  public void applyStyles(
      long timeUs,
      Map<String, CssStyle> globalStyles,
      Map<String, ElementStyle> regionInfoMap,
      String inheritedRegion,
      Map<String, Caption.CaptionBuilder> regionToCueBuilderMap) {
    // Early out if the node is not active.
    if (!isActive(timeUs)) {
      return;
    }
    String resolvedRegionId = "".equals(nodeId) ? inheritedRegion : nodeId;

    // Apply this node's style to each region whose text grew while visiting this node.
    for (Map.Entry<String, Integer> entry : endCounts.entrySet()) {
      String region = entry.getKey();
      int end = entry.getValue();
      // A region first created inside this node has no start count, so it starts at 0. For
      // example, start 5 and end 12 styles characters 5 to 11.
      int start = startCounts.containsKey(region) ? startCounts.get(region) : 0;
      if (start == end) {
        // This node added no text to this region.
        continue;
      }
      Caption.CaptionBuilder builder = regionToCueBuilderMap.get(region);
      Preconditions.checkNotNull(builder);
      // Uses the region info of this node's own resolved region, not of the region being styled.
      ElementStyle info = regionInfoMap.get(resolvedRegionId);
      Preconditions.checkNotNull(info);
      applyStyle(globalStyles, builder, start, end, info.textAlignment);
    }
    // Recursive call.
    for (int i = 0; i < getChildCount(); i++) {
      getChild(i).applyStyles(timeUs, globalStyles, regionInfoMap, resolvedRegionId, regionToCueBuilderMap);
    }
  }

  /**
   * Applies the style and alignment to the range {@code start} (inclusive) to {@code end}
   * (exclusive) in {@code builder}.
   */
  public void applyStyle(
      Map<String, CssStyle> globalStyles, Caption.CaptionBuilder cueBuilder, int start, int end, int textAlignment) {
    CssStyle resolvedStyle = StyleUtils.resolveStyle(style, classes, globalStyles);
    SpannableStringBuilder builder = (SpannableStringBuilder) cueBuilder.getText();
    if (builder == null) {
      builder = new SpannableStringBuilder();
      cueBuilder.setText(builder);
    }
    if (resolvedStyle != null) {
      StyleUtils.applySpan(builder, start, end, resolvedStyle, parent, globalStyles, textAlignment);
      // Only a p sets caption-wide line offset, alignment and background.
      if ("p".equals(tag)) {
        if (resolvedStyle.getLineHeight() != Float.MAX_VALUE) {
          // Float.MAX_VALUE means no line height. The offset is -90% of it, so a line height of 20
          // gives -18.
          cueBuilder.setLineOffset(resolvedStyle.getLineHeight() * -90f / 100f);
        }
        if (resolvedStyle.getTextAlignment() != null) {
          cueBuilder.setAlignment(resolvedStyle.getTextAlignment());
        }
        if (resolvedStyle.getBackgroundColor() != null) {
          cueBuilder.setBackgroundColor(resolvedStyle.getBackgroundColor());
        }
      }
    }
  }

  /**
   * Trims any leading/trailing whitespace within {@code builder}, and collapses/normalizes any
   * internal whitespace.
   */
  public static void trimWhitespace(SpannableStringBuilder builder) {
    int len = builder.length();

    // Remove the text covered by marker spans
    MarkerSpan[] markerSpans = builder.getSpans(0, len, MarkerSpan.class);
    for (MarkerSpan span : markerSpans) {
      int spanStart = builder.getSpanStart(span);
      int spanEnd = builder.getSpanEnd(span);
      builder.replace(spanStart, spanEnd, "");
    }

    // Collapse any internal whitespace runs to a single space
    for (int i = 0; i < builder.length(); i++) {
      if (builder.charAt(i) == ' ') {
        int j = i + 1;
        while (j < builder.length() && builder.charAt(j) == ' ') {
          j++;
        }
        len = j - (i + 1);
        if (len > 0) {
          builder.delete(i, i + len);
        }
      }
    }

    // Remove a leading space, if present
    if (builder.length() > 0 && builder.charAt(0) == ' ') {
      builder.delete(0, 1);
    }

    // Remove spaces after newlines, if present
    for (int i = 0; i < builder.length() - 1; i++) {
      if (builder.charAt(i) == '\n') {
        int j = i + 1;
        if (builder.charAt(j) == ' ') {
          builder.delete(j, j + 1);
        }
      }
    }

    // Remove a trailing space, if present
    if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
      builder.delete(builder.length() - 1, builder.length());
    }

    // Remove spaces before newlines, if present
    for (int i = 0; i < builder.length() - 1; i++) {
      if (builder.charAt(i) == ' ') {
        int j = i + 1;
        if (builder.charAt(j) == '\n') {
          builder.delete(i, j);
        }
      }
    }

    // Remove a trailing newline, if present
    if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
      builder.delete(builder.length() - 1, builder.length());
    }
  }
}
