/*
 * Toolbar controls that MainActivity implements and fragments reach through MainActivityFragment.
 * Each button call sets visibility, description and listener together.
 */
package com.pelvizo.companion.base;

import android.view.View;

/** The main screen's toolbar. */
public interface PelvizoFragmentCallback {

    void showToolbarBackButton(boolean show, String description, View.OnClickListener listener);

    void setToolbarTitle(String title, String heading, boolean showHeading);

    void showToolbarHamburgerIcon(boolean show, String description, View.OnClickListener listener);
}
