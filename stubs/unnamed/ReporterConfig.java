// Stand-in for a reporting SDK's configuration (not served): holds the debug switch.
package unnamed;

public class ReporterConfig {
    public final boolean debug;

    public ReporterConfig(boolean debug) {
        this.debug = debug;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ReporterConfig build() {
            return new ReporterConfig(debug);
        }
    }
}
