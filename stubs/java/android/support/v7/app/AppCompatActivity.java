/*
 * Stand-in for the support library's AppCompatActivity, which is served only as an AAR: the app
 * uses only Activity members from it, so it is a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
