/*
 * Resolves the package's launch intent to its activity class, builds that activity fully set up,
 * and walks its window's view tree depth-first, printing every non-empty text view.
 */
package com.pelvizo.companion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start, left out of the test run: launches the launcher and prints its texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch entry, so this follows whichever screen is
        // declared as launcher.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        print(Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // Subclasses such as buttons count as TextViews, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The ViewGroup check sits in the loop condition, so leaf views never loop; children are
        // visited in index order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
