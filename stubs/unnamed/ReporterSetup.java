// Stand-in for a reporting SDK's set-up (not served): there is no reporting service here, so it keeps nothing.
package unnamed;

import android.content.Context;

public class ReporterSetup {

    public static void initialize(Context context) {
    }

    public static void configure(Context context, ReporterConfig config) {
    }
}
