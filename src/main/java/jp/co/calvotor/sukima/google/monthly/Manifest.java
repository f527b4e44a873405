/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package jp.co.calvotor.sukima.google.monthly;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.calvotor.sukima.google.monthly.permission.C2D_MESSAGE";
    }
}
