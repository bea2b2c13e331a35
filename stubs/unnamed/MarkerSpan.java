// Stand-in: a span marking caption text that StyledNode deletes when it trims (ExoPlayer's DeleteTextSpan).
package unnamed;

public final class MarkerSpan {
}
