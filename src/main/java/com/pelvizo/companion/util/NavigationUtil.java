/*
 * Signs out by replacing the current user with a guest and restarting at the landing screen.
 */
package com.pelvizo.companion.util;

import android.app.Activity;
import android.content.Intent;

import com.pelvizo.companion.PelvizoApp;
import com.pelvizo.companion.features.landing.LandingActivity;
import com.pelvizo.companion.statemanagement.UserManager;

public class NavigationUtil {

    public static void signOutToLanding(Activity activity) {
        PelvizoApp.getInstance().setCurrentUser(new UserManager(true));
        Intent landingIntent = new Intent(activity, LandingActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so Back cannot return to signed-in
        // screens.
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(landingIntent);
    }
}
