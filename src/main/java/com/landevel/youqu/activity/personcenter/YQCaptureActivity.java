/*
 * Empty activity that adds no behavior to the platform Activity.
 */
package com.landevel.youqu.activity.personcenter;

import android.app.Activity;

public class YQCaptureActivity extends Activity {
}
