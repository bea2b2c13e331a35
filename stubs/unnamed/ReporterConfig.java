// Stand-in for a reporting SDK's configuration (not served): built and handed to ReporterSetup, which keeps nothing.
package unnamed;

public class ReporterConfig {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public ReporterConfig build() {
            return new ReporterConfig();
        }
    }
}
