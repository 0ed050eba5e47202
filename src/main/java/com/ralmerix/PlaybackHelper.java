/*
 * Turns seek bar percentages into millisecond positions, builds the feedback and store intents,
 * and keeps per-action counts in a private preferences file; every launch goes through start.
 */
package com.ralmerix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Seek arithmetic and the menu's outside actions. It holds the application context, so every
 * intent it starts needs FLAG_ACTIVITY_NEW_TASK.
 */
public class PlaybackHelper {
    private final Context context;

    public PlaybackHelper(final Context context) {
        this.context = context;
    }

    /**
     * Maps the seek bar's percentage (0 to 100) to a position in milliseconds within
     * totalDuration.
     */
    public int progressToTimer(final int progress, final int totalDuration) {
        // The long product keeps large durations from overflowing before the division: 50 of
        // 375086 gives 18754300 / 100 = 187543. Progress is not clamped, so values past 100 give
        // positions past the end.
        return (int)((long)progress * totalDuration / 100L);
    }

    public void sendFeedback() {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + this.context.getString(R.string.contact_email)));
        // The subject is the app name with " Feedback" appended, so "108 Names" becomes "108 Names
        // Feedback".
        intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getString(R.string.app_name) + " Feedback");
        this.start(intent);
    }

    /**
     * Opens this app's page in the store app, or on the store's web site where no store app is
     * installed.
     */
    public void rateApp() {
        final String id = this.context.getPackageName();
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the market:
            // link, which sends control to the web fallback.
            this.start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        }
        catch (ActivityNotFoundException ex) {
            this.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * Counts how often each action was taken, in the app's own preferences.
     */
    public void onUserAction(final String action) {
        // This is a separate file from the default preferences that LocaleHelper uses, so the
        // counts and the language never share keys.
        final SharedPreferences preferences = this.context.getSharedPreferences("user_actions", Context.MODE_PRIVATE);
        // A missing key counts as 0, so the first call for an action stores 1.
        preferences.edit().putInt(action, preferences.getInt(action, 0) + 1).apply();
    }

    private void start(final Intent intent) {
        // The flag is added to the caller's own intent object before it is launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
