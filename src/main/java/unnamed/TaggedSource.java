/*
 * Marker interface that extends SerializableType and adds no members of its own.
 */
package unnamed;

public interface TaggedSource extends SerializableType {
}
