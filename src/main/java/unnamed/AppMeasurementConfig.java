/*
 * Holds settings for a measurement client, built from the application context, a session id and an
 * optional zzcl config whose fields are copied in. Without a config, analyticsEnabled stays true
 * and the other copied fields keep their Java defaults of null, false or zero.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcl;

public final class AppMeasurementConfig {

    public String appInstanceId;

    public String appId;

    /** Read from the "dataCollectionDefaultEnabled" extra of the config, defaulting to true. */
    public Boolean dataCollectionEnabled;

    public boolean analyticsEnabled = true;

    public String appName;

    public long timestamp;

    public String origin;

    public final Context appContext;

    public final Long sessionId;
    public zzcl config;

    public AppMeasurementConfig(Context context, zzcl config, Long sessionId) {
        // Both the given context and its application context must be non-null. Only the
        // application context is kept, so the caller's own context is not held.
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.sessionId = sessionId;
        if (config != null) {
            this.config = config;
            this.appId = config.x;
            this.appInstanceId = config.w;
            this.appName = config.v;
            this.analyticsEnabled = config.u;
            this.timestamp = config.t;
            this.origin = config.z;
            Bundle bundle = config.y;
            // dataCollectionEnabled stays null when there is no config or the config has no
            // bundle. The default of true applies only when a bundle is present but lacks the key.
            if (bundle != null) {
                this.dataCollectionEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
