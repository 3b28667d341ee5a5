/*
 * Base for fragments hosted by MainActivity, caching the host and its toolbar callback when
 * attached.
 */
package com.pelvizo.companion.base;

import android.app.Fragment;
import android.content.Context;

import com.pelvizo.companion.features.main.MainActivity;

/** Base of the main screen's fragments. */
public abstract class MainActivityFragment extends Fragment {

    protected MainActivity activity;
    protected PelvizoFragmentCallback pelvizoFragmentCallback;

    public interface MainActivityTabHomeFragmentInterface {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host; both fields stay null before
        // attach.
        activity = (MainActivity) context;
        pelvizoFragmentCallback = activity;
    }
}
