package androidx.core.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the AndroidX permission helpers, which no registry reachable here serves. Both
 * calls hand on to the platform's own methods.
 */
public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
