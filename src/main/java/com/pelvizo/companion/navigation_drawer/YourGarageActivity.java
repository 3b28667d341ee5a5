/*
 * Lists the brands string array and stores the tapped row as the app's current brand, then closes.
 */
package com.pelvizo.companion.navigation_drawer;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chrysler.companion.R;
import com.pelvizo.companion.PelvizoApp;

/** Brand selection: a pick becomes the app's current brand. */
public class YourGarageActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.brands)));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The position is used directly as the brand number, so the array's order must match
        // BrandUtil's indices; row 4 gives brand 4 and Jeep art.
        PelvizoApp.getInstance().setCurrentBrand(position);
        finish();
    }
}
