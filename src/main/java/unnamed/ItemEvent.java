package unnamed;

/**
 * A row event handed to ActionListener.onItemEvent: the row's holder and the event's code.
 */
public final class ItemEvent {
    public final BaseViewHolder holder;
    public final int code;

    public ItemEvent(BaseViewHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }
}
