package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Helper class to convert an {@link IBinder} to a {@link HsdpService}. */
public final class HsdpServiceFactory implements BinderConverter {
  @Override
  public Object fromBinder(IBinder binder) {
    // Reading this field makes sure the stub class is initialized.
    int marker = HsdpServiceStub.marker;
    // A null binder yields null rather than a proxy.
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
    // A binder in the same process returns its local implementation directly; any other binder is
    // wrapped in a proxy for the same interface descriptor.
    return (iInterface
        instanceof HsdpService)?
        (HsdpService) iInterface:
        new HsdpServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHsdpService", 2);
  }
}
