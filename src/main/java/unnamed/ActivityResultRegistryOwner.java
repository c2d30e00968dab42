package unnamed;

/**
 * Implemented by anything that hands out the ActivityResultRegistry used to register result
 * callbacks.
 */
public interface ActivityResultRegistryOwner {
	ActivityResultRegistry getActivityResultRegistry();
}
