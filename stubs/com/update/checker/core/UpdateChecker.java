// Stand-in for the update checker library. The store it asks can't be reached here, so the
// installed version stands as the latest one the store reports.
package com.update.checker.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

public class UpdateChecker {
    private final Activity activity;
    private final Handler handler;
    private boolean interactive;

    public UpdateChecker(final Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** An interactive check tells the user its result; otherwise an up-to-date app hears nothing. */
    public UpdateChecker setInteractive(final boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public void start() {
        this.handler.post(new Runnable() {
            public void run() {
                final String installed;
                try {
                    installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                }
                catch (PackageManager.NameNotFoundException ex) {
                    return;
                }
                if (interactive) {
                    Toast.makeText(activity, "Version " + installed + " is the latest version", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
