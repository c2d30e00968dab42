/*
 * An adapter whose rows have a title the fast scroller shows while it is dragged.
 */
package unnamed;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
