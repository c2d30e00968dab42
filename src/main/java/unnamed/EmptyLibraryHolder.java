/*
 * A final LibraryHolder subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyLibraryHolder extends LibraryHolder {
}
