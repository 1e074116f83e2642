package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the AndroidX AppCompat activity, which no registry reachable here serves. It is
 * the platform's Activity and adds nothing.
 */
public class AppCompatActivity extends Activity {
}
