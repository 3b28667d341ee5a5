/*
 * Activity with no content of its own; it inherits everything.
 */
package com.pelvizo.companion.navigation_drawer;

import android.app.Activity;

public class YourAccountActivity extends Activity {
}
