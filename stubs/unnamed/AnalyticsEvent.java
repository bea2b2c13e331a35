// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (not served): a screen-view hit.
package unnamed;

public class AnalyticsEvent extends AnalyticsEventBuilder<AnalyticsEvent> {
    public AnalyticsEvent() {
        set("t", "screenview");
    }
}
