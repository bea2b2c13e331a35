// Stand-in: counters a WidgetContainer keeps about its layout passes.
package unnamed;

public class LayoutStats {
    public long passCount;
}
