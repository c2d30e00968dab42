/*
 * On any event, ignoring its contents, refreshes the holder's four parts in a fixed order, first
 * through fourth.
 */
package unnamed;

public final class ComponentHolderListener implements ComponentListener {
    public final ComponentHolder holder;

    public ComponentHolderListener(ComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(ComponentEvent componentEvent) {
        ((FirstPart)holder.firstPart).refresh();
        ((SecondPart)holder.secondPart).refresh();
        ((ThirdPart)holder.thirdPart).refresh();
        ((FourthPart)holder.fourthPart).refresh();
    }
}
