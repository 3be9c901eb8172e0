/*
 * Holds the app's own C2D message permission name as a constant.
 */
package com.solladex.applock.fingerprint;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.solladex.applock.fingerprint.permission.C2D_MESSAGE";
    }

}
