package com.pelvizo.companion.statemanagement;

/** The app's user: signed in, or a guest. */
public class UserManager implements UserManagerInterface {

    private final boolean guestUser;

    public UserManager(boolean guestUser) {
        this.guestUser = guestUser;
    }

    @Override
    public boolean isGuestUser() {
        return guestUser;
    }
}
