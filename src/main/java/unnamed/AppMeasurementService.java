/*
 * Declares a remote interface that extends IInterface so it can be passed across Android's binder.
 * By their names, its methods log events, read and set user properties and conditional user
 * properties, and register an app or start, stop and reset its collection. Most calls identify the
 * app by a zzp value, and the rest take a package name and origin string instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzat;
import com.google.android.gms.measurement.internal.zzkv;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public interface AppMeasurementService extends IInterface {
    List<zzab> getConditionalUserPropertiesForApp(String packageName, String origin, String propertyName);

    List<zzkv> getUserPropertiesByOrigin(String packageName, String origin, String propertyName, boolean includeInternal);

    List<zzkv> getUserProperties(zzp app, boolean includeInternal);

    void logEventWithOrigin(zzat event, String packageName, String origin);

    List<zzab> getConditionalUserProperties(String origin, String propertyName, zzp app);

    void registerApp(zzp app);

    List<zzkv> queryUserProperties(String origin, String propertyName, boolean includeInternal, zzp app);

    void logTimedEvent(long timestamp, String name, String origin, String packageName);

    String getAppInstanceId(zzp app);

    void setDefaultEventParameters(Bundle parameters, zzp app);

    void startCollection(zzp app);

    /**
     * The only method here that returns raw bytes, built from one zzat value and a package name.
     */
    byte[] getEventBytes(zzat event, String packageName);

    void setConditionalUserProperty(zzab property);

    void logEvent(zzat event, zzp app);

    void resetData(zzp app);

    void stopCollection(zzp app);

    void setUserProperty(zzkv property, zzp app);

    void clearConditionalUserProperty(zzab property, zzp app);




}
