/*
 * Named chart element holding a list of points plus mutable tags, status, listener, visibility,
 * selection and alignment.
 */
package unnamed;

import java.util.List;

public final class AnchoredOverlay extends ChartElement {

    public final List points;

    public List tags;

    public OverlayStatus status;

    public OverlayListener listener;

    public boolean visible;

    public boolean selected;

    public Alignment alignment;

    /**
     * Defaults: empty tags, UNKNOWN status, TOP_RIGHT alignment; the listener stays null and both
     * booleans false.
     */
    public AnchoredOverlay(String name, List points) {
        super(name);
        this.points = points;
        this.tags = EmptyItems.INSTANCE;
        this.status = OverlayStatus.UNKNOWN;
        this.alignment = Alignment.TOP_RIGHT;
    }

    @Override
    public final ChartElement self() {
        return this;
    }
}
