// Stand-in for the codemybrainsout rating dialog (its served build needs the old support library): counts app sessions and asks for a rating on the chosen one.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

public class RatingDialog extends AppCompatDialog implements RatingBar.OnRatingBarChangeListener {
    private static final String PREFS = "RatingDialog";
    private final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Rate this app");
        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setOnRatingBarChangeListener(this);
        LinearLayout layout = new LinearLayout(getContext());
        layout.addView(ratingBar);
        setContentView(layout);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        prefs().edit().putBoolean("rated", true).apply();
        if (rating >= builder.threshold) {
            if (builder.thresholdClearedListener != null) {
                builder.thresholdClearedListener.onThresholdCleared(this, rating, true);
                return;
            }
        }
        // Below the threshold this stub just closes, where the library shows its feedback form
        // instead.
        dismiss();
    }

    /** Shows the dialog only on every session-th call, and never again once the user has rated. */
    @Override
    public void show() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean("rated", false)) return;
        int count = prefs.getInt("session_count", 0) + 1;
        if (count >= builder.session) {
            prefs.edit().putInt("session_count", 0).apply();
            super.show();
        } else {
            prefs.edit().putInt("session_count", count).apply();
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Context context;
        private float threshold = 1;
        private int session = 1;
        private RatingThresholdClearedListener thresholdClearedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        /**
         * The URL is ignored in this stub; the library opens the store page at that URL when a
         * rating clears the threshold and no listener is set.
         */
        public Builder playstoreUrl(String playstoreUrl) {
            return this;
        }

        public Builder onThresholdCleared(RatingThresholdClearedListener listener) {
            this.thresholdClearedListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }

        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }
    }
}
