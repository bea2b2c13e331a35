/*
 * Launch screen that applies the saved language and then routes the user. With a stored session,
 * it decrypts it and opens it, passing on the intent extras and the path of any launching link;
 * otherwise it opens login.
 */
package com.bramelia.android;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.LoginHelper;
import unnamed.UserSession;

public class SplashScreenActivity extends BaseActivity {

    public final boolean handleRedirect(String link) {
        Bundle extras = getIntent().getExtras();
        String redirectType = extras != null ? extras.getString("redirect_type") : null;

        // A launch from recents that has no redirect_type passes no extras, so the original
        // launch's extras are not acted on again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 && redirectType == null) {
            extras = null;
        }

        String encryptedSession = UserSession.getEncryptedSession(this);
        if (encryptedSession != null) {
            String sessionJson = UserSession.decrypt(this, encryptedSession);
            LoginHelper.openSession(this, sessionJson, extras, link);
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ((BaseApplication) getApplication()).applyLanguage(this);

        String link = null;
        // An intent without a data URI throws here, and the empty catch leaves link null.
        try {
            link = getIntent().getData().getPath();
        }
        catch (Exception e) {
        }


        if (!handleRedirect(link)) {
            LoginHelper.openLogin(this);
        }

    }
}
