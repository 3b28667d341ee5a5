/*
 * Shows the environments string array as a single-choice list with the saved index checked. A tap
 * stores the tapped position in default shared preferences and closes the screen. The saved value
 * is only a position into that array, so reordering the array changes which entry it means.
 */
package com.pelvizo.companion.components;

import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chrysler.companion.R;

/** Lists the environments, the saved one marked; a pick is saved. */
public class EnvironmentSwitcher extends ListActivity {

    /**
     * Key under which the chosen position lives in default shared preferences.
     */
    private static final String KEY_ENVIRONMENT = "environment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.environments)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A default of 0 checks the first row when nothing has been saved yet.
        getListView().setItemChecked(PreferenceManager.getDefaultSharedPreferences(this).getInt(KEY_ENVIRONMENT, 0), true);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // apply writes in the background; finish closes without waiting for the write.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_ENVIRONMENT, position).apply();
        finish();
    }
}
