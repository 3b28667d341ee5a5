/*
 * Opens WebActivity on a url by putting it under WebActivity's EXTRA_URL key.
 */
package com.pelvizo.companion.util;

import android.app.Activity;
import android.content.Intent;

import com.pelvizo.companion.components.WebActivity;

public class Util {

    public static void startWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(WebActivity.EXTRA_URL, url));
    }
}
