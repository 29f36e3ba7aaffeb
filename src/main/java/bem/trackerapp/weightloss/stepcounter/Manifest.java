/*
 * Holds one permission name string, grouped under a nested permission class.
 */
package bem.trackerapp.weightloss.stepcounter;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "bem.trackerapp.stepcounter.weightloss.permission.C2D_MESSAGE";
    }
}
