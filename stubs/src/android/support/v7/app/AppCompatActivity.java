// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7 is
// served only as AARs that Maven can't put on a class path). The screens use only Activity's
// members, so this is Activity and nothing more.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
