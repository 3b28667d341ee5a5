/*
 * Hosts the main screen: a content frame that gets ShopFragmentHome on first creation, a toolbar
 * driven through PelvizoFragmentCallback, and a navigation drawer list. The hamburger button shows
 * the drawer. A row tap hides it and forwards the row index to the fragment in the content frame
 * if that fragment implements NavigationDrawerListener, so the fragment decides what each row
 * does. Both toolbar buttons go through one helper that sets visibility, content description and
 * listener.
 */
package com.pelvizo.companion.features.main;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chrysler.companion.R;
import com.pelvizo.companion.base.PelvizoFragmentCallback;
import com.pelvizo.companion.features.shop.ShopFragmentHome;

/** The main screen: toolbar, Shop tab and navigation drawer. */
public class MainActivity extends Activity implements PelvizoFragmentCallback {

    /**
     * Implemented by content fragments that want drawer taps; receives the zero-based row
     * position.
     */
    public interface NavigationDrawerListener {
        void getClickedNavigationDrawerItem(int navIndex);
    }

    private ListView lvDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lvDrawer = findViewById(R.id.lv_main_navigation_drawer);

        lvDrawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.navigation_drawer_items)));
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hidden before forwarding, so the drawer closes even when no fragment listens.
                lvDrawer.setVisibility(View.GONE);
                // Whatever fragment currently occupies the content frame.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.fl_main_content);
                if (fragment instanceof NavigationDrawerListener) {
                    ((NavigationDrawerListener) fragment).getClickedNavigationDrawerItem(position);
                }
            }
        });

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_main_content, new ShopFragmentHome()).commit();
        }
    }

    /**
     * When fine location is already granted, no request is made, so no permission result arrives
     * for this requestCode.
     */
    public void askForLocationPermission(int requestCode) {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
    }

    @Override
    public void showToolbarBackButton(boolean show, String description, View.OnClickListener listener) {
        showToolbarButton(R.id.btn_main_toolbar_back, show, description, listener);
    }

    @Override
    public void setToolbarTitle(String title, String heading, boolean showHeading) {
        ((TextView) findViewById(R.id.txv_main_toolbar_title)).setText(title);
        TextView txvHeading = findViewById(R.id.txv_main_toolbar_heading);
        txvHeading.setText(heading);
        // GONE also frees the heading's layout space.
        txvHeading.setVisibility(showHeading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToolbarHamburgerIcon(boolean show, String description, final View.OnClickListener listener) {
        // Wraps the caller's listener so the drawer opens first and the listener runs after;
        // listener must be non-null, or a tap throws.
        showToolbarButton(R.id.btn_main_toolbar_hamburger, show, description, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvDrawer.setVisibility(View.VISIBLE);
                listener.onClick(view);
            }
        });
    }

    private void showToolbarButton(int id, boolean show, String description, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setContentDescription(description);
        button.setOnClickListener(listener);
    }
}
