// Stand-in: a TrackComponent that can be started, stopped and bound to a session, and how such components are made.
package unnamed;

import com.google.android.exoplayer2.Timeline;

public interface ChunkSource extends TrackComponent {
    void start();

    void stop();

    void bindSession(PlaybackEvent session);

    interface ComponentFactory {
        TrackComponent create(ComponentBuilder builder, PlaybackEvent session);
    }

    /** What every factory of one period is given: the timeline and the period. */
    final class ComponentBuilder {
        public final Timeline timeline;
        public final MediaPeriodInfo period;

        ComponentBuilder(Timeline timeline, MediaPeriodInfo period) {
            this.timeline = timeline;
            this.period = period;
        }

        public static BuilderSession newSession() {
            return new BuilderSession();
        }

        public static final class BuilderSession {
            private Timeline timeline;
            private MediaPeriodInfo period;

            public void setTimeline(Timeline timeline) {
                this.timeline = timeline;
            }

            public void setPeriod(MediaPeriodInfo period) {
                this.period = period;
            }

            public ComponentBuilder build() {
                return new ComponentBuilder(timeline, period);
            }
        }
    }
}
