/*
 * Reports whether the current user is a guest or signed in.
 */
package com.pelvizo.companion.statemanagement;

public interface UserManagerInterface {

    boolean isGuestUser();
}
