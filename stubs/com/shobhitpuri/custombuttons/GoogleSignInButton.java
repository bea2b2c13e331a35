// Stand-in for the custom Google sign-in button (not served): a plain button with the sign-in text.
package com.shobhitpuri.custombuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GoogleSignInButton extends Button {

    /**
     * A plain Button here, without the Google logo that the library's button draws.
     */
    public GoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Sign in with Google");
        }
    }
}
