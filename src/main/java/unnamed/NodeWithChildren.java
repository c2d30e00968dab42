package unnamed;

/**
 * Node that can have child nodes
 *
 */
public interface NodeWithChildren extends Node{

    /**
     * Children come back as an array; the interface sets no rule for null or empty results.
     */
    Node[] getChildren();
}
