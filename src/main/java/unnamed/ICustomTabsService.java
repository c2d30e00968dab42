/*
 * Binder interface whose descriptor is built at initialization by replacing every '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ICustomTabsService extends IInterface {

     String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

}
