/*
 * Builds a screen model regardless of the requested class: kind 0 gives FlagStateModel(true), any
 * other kind a DefaultModel.
 */
package unnamed;

public final class ViewModelFactory implements ModelFactory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final ScreenModel create(Class modelClass) {
        switch (kind) {
            case 0:
                return new FlagStateModel(true);
        }
        return new DefaultModel();
    }
}
