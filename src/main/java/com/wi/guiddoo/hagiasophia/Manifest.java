/*
 * Exposes the app's C2D_MESSAGE permission name as a constant string.
 */
package com.wi.guiddoo.hagiasophia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.wi.guiddoo.hagiasophia.singaporecityguide.permission.C2D_MESSAGE";
    }
}
