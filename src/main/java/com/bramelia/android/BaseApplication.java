/*
 * Application subclass that sets up process-wide services and keeps the user's chosen UI language.
 * onCreate starts the Facebook, Firebase and Stetho libraries, and getTracker lazily builds one
 * shared analytics tracker. The language code is stored under the LANGUAGE_TAG preference.
 * showLanguageDialog writes it and relaunches the app, and applyLanguage reads it back into a
 * context's resources, which the splash screen does first thing in onCreate.
 */
package com.bramelia.android;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;

import java.util.Locale;

import unnamed.AnalyticsProvider;
import unnamed.AnalyticsTracker;
import unnamed.PreferenceHelper;
import unnamed.StringResourceIds;
import unnamed.StyleResources;

public class BaseApplication extends Application {
    public Class homeActivityClass = BooklistActivity.class;
    public AnalyticsTracker tracker;

    /**
     * Synchronized so that concurrent first calls build only one tracker, and later calls return
     * that same instance. The tracker reports exceptions but collects no advertising ID and tracks
     * no screens on its own.
     */
    public synchronized AnalyticsTracker getTracker() {
        if (tracker == null) {
            tracker = AnalyticsProvider.getInstance(this).newTracker("UA-XXXXXXXXX-X");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(false);
            tracker.enableAutoActivityTracking(false);
        }
        return tracker;
    }

    @Override
    public void attachBaseContext (Context context) {
        // super must attach the base context before MultiDex can install the extra dex files, and
        // doing it here makes their classes loadable before onCreate runs.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
    public void showLanguageDialog(Context context) {
        // The labels must stay in the order the index switch below expects, so reordering them
        // changes which code gets saved.
        final CharSequence[] items = {"English", "Bahasa Melayu"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleResources.AlertDialogCustom);
        builder.setTitle(getString(StringResourceIds.language_select));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // With no saved choice, the default language resource is used, so picking that
                // language the first time counts as no change.
                String currentLanguage = PreferenceHelper.getString2(BaseApplication.this, "LANGUAGE_TAG", null);
                String newLanguage = "en";
                if (currentLanguage == null) {
                    currentLanguage = getString(StringResourceIds.language_default);
                }
                // The index follows the order of items: 0 is English ("en") and 1 is Bahasa Melayu
                // ("ms"). Choosing the language already in use leaves newLanguage null, so
                // nothing is saved and nothing restarts.
                switch (index) {
                    case 0:
                        if (!currentLanguage.equals(newLanguage)) {
                            newLanguage = "en";
                        } else {
                            newLanguage = null;
                        }
                        break;
                    case 1:
                        if (!currentLanguage.equals("ms")) {
                            newLanguage = "ms";
                        } else {
                            newLanguage = null;
                        }
                        break;
                    default:
                        newLanguage = null;
                }
                if (newLanguage != null) {
                    PreferenceHelper.saveString(BaseApplication.this, newLanguage, "LANGUAGE_TAG", null);
                    // Relaunches the package's launcher activity with CLEAR_TOP, and screens
                    // opened afterwards pick up the saved code when they call applyLanguage.
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is initialised first because activateApp logs the app activation through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // The default Firebase app, from the google_app_id and related string resources.
        FirebaseApp.initializeApp(this);
        Stetho.initializeWithDefaults(this);
        // WebView content debugging is turned on only on API 19 and up, where the call exists, and
        // only when the build is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Resolves the code the same way the dialog does: the saved value first, otherwise the default
     * resource. For example, a saved "ms" becomes new Locale("ms") in the given context's
     * configuration, and strings loaded from those resources afterwards follow it.
     */
    public void applyLanguage(Context context) {
        String selectedLanguage = PreferenceHelper.getString2(this, "LANGUAGE_TAG", null);
        if (selectedLanguage == null) {
            selectedLanguage = getString(StringResourceIds.language_default);
        }

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(selectedLanguage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
