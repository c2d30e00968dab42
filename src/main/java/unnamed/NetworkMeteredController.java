package unnamed;

public final class NetworkMeteredController extends ConstraintController {
    static {
        LogTag.create("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        // Applies only to work specs asking for network type 5.
        return workSpec.constraints.networkType == 5;
    }

    @Override
    public final boolean isValueConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Constrained while offline or unmetered; work may run only when connected and metered.
        return !networkState.connected || !networkState.metered;
    }
}
