/*
 * Declares the single accessor through which an object hands out its ActivityResultRegistry.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public interface ActivityResultRegistryOwner {
	ActivityResultRegistry getActivityResultRegistry();
}
