/*
 * What a list screen hears from its rows: onItemClick(action, position) for a row tap, long press
 * or more-button tap (action is a ClickAction code), and beginDrag for a row whose drag handle was
 * touched.
 */
package unnamed;

public interface ItemEventListener {

    void onItemClick(int action, int position);

    void beginDrag(BaseViewHolder holder);
}
