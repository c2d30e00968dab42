package unnamed;

/**
 * What a songs screen (ReviewSongsActivity, SelectSongsActivity) hears: the rows' taps through
 * ItemEventListener.onItemClick (the code says tap, long press or more button), and onAction for
 * the selection menu, dialogs and background tasks. The screens have no drag.
 */
public interface ActionListener extends ItemEventListener {

    void onItemEvent(ItemEvent event);

    void onAction(int id);

    @Override
    default void beginDrag(BaseViewHolder holder) {
    }
}
