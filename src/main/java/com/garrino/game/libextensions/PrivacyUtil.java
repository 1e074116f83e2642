/*
 * Opens fixed web pages through the system ACTION_VIEW intent, or shows a short toast for the
 * account entry. Every method is static and keeps no state, so callers only pass the current
 * Activity.
 */
package com.garrino.game.libextensions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class PrivacyUtil {
    /**
     * startActivity is called directly, so a device with no app that can resolve the intent throws
     * ActivityNotFoundException here.
     */
    static public void openPrivacy(Activity activity) {
        Uri uri = Uri.parse("https://gameprivacy.studio.example/docs/privacy");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    static public void openUser(Activity activity) {
        Uri uri = Uri.parse("https://gameprivacy.studio.example/docs/user");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    static public void openAccount(Activity activity) {
        // A Toast must be shown on the UI thread, which lets this method be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "单机游戏，请卸载软件，删除账号", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static public void openBeian(Activity activity) {
        Uri uri = Uri.parse("https://beian.miit.gov.cn/");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
