/*
 * Holds process-wide state: a static handle to the running Application, plus the current user and
 * brand that screens read and replace. The user starts as a guest, and the brand starts from the
 * flavor's integer resource when onCreate runs.
 */
package com.pelvizo.companion;

import android.app.Application;

import com.adobe.mobile.Config;
import com.chrysler.companion.R;
import com.pelvizo.companion.statemanagement.UserManager;
import com.pelvizo.companion.statemanagement.UserManagerInterface;

/** The application: the current user and brand. */
public class PelvizoApp extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever was last assigned here.
     */
    private static PelvizoApp instance;

    /**
     * Starts as a guest (true) until a screen replaces it.
     */
    private UserManagerInterface currentUser = new UserManager(true);
    private int currentBrand;

    public static PelvizoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Hands Adobe's client the application context before any tracking call.
        Config.setContext(this);
        // Read through the overridable getter, so a subclass such as the test's FlavourOneApp can
        // change the starting brand.
        currentBrand = getAppFlavorBrand();
    }

    public int getAppFlavorBrand() {
        return getResources().getInteger(R.integer.app_flavor_brand);
    }

    public int getCurrentBrand() {
        return currentBrand;
    }

    public void setCurrentBrand(int currentBrand) {
        this.currentBrand = currentBrand;
    }

    public UserManagerInterface getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserManagerInterface currentUser) {
        this.currentUser = currentUser;
    }
}
