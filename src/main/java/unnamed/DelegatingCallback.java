/*
 * Forwards list change events to one delegate whose type depends on mode. In mode 0 it casts the
 * delegate to WidgetUpdater and calls syncFragmentVisibility(true) for every event; in any other
 * mode it casts it to ChangeNotifier and calls onDataChanged. Positions and counts in range events
 * are ignored.
 */
package unnamed;

public final class DelegatingCallback extends ListDataObserver {
    public final Object delegate;
    public final int mode;

    /**
     * The delegate is cast only when an event arrives. A delegate of the wrong type for mode
     * therefore fails with ClassCastException at the first notification, not here.
     */
    public DelegatingCallback(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged() {
        switch (this.mode) {
            case 0:
                ((WidgetUpdater) this.delegate).syncFragmentVisibility(true);
                return;
            default:
                ((ChangeNotifier) this.delegate).onDataChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        switch (this.mode) {
            case 0:
                // Mode 0 routes range events through onChanged so that they get the same
                // visibility sync.
                onChanged();
                return;
            default:
                ((ChangeNotifier) this.delegate).onDataChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        switch (this.mode) {
            case 0:
                onChanged();
                return;
            default:
                ((ChangeNotifier) this.delegate).onDataChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeRemoved(int i) {
        switch (this.mode) {
            case 0:
                onChanged();
                return;
            default:
                ((ChangeNotifier) this.delegate).onDataChanged();
                return;
        }
    }
}
