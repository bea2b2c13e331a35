// Stand-in for Google Analytics' HitBuilders.EventBuilder (not served): an event hit.
package unnamed;

public class StatsEventBuilder extends AnalyticsEventBuilder<StatsEventBuilder> {
    public StatsEventBuilder() {
        set("t", "event");
    }

    /**
     * These keys lack the "&" prefix that HitBuilders uses, as in "&ec".
     */
    public StatsEventBuilder setCategory(String category) {
        return set("ec", category);
    }

    public StatsEventBuilder setAction(String action) {
        return set("ea", action);
    }

    public StatsEventBuilder setLabel(String label) {
        return set("el", label);
    }
}
