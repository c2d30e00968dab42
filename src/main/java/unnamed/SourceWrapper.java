/*
 * invoke only calls getClass() on the held fragment, throwing NullPointerException if it is null.
 */
package unnamed;

public final class SourceWrapper implements Action{

    public final BaseFragment delegate;

    public SourceWrapper(BaseFragment baseFragment) {
        super();
        this.delegate = baseFragment;
    }

    @Override
    public final void invoke() {
        this.delegate.getClass();
    }
}
