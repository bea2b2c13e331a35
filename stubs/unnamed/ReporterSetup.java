// Stand-in for a reporting SDK's set-up (not served): keeps the application context and configuration.
package unnamed;

import android.content.Context;

public class ReporterSetup {
    public static Context context;
    public static ReporterConfig config;

    public static void initialize(Context context) {
        ReporterSetup.context = context.getApplicationContext();
    }

    public static void configure(Context context, ReporterConfig config) {
        ReporterSetup.config = config;
    }
}
