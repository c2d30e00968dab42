/*
 * Builds CommandSet objects from integer ids held in a StateHolder. add, addIf and removeIf change
 * the pending ids, and build passes the holder's result to a new CommandSet. REQUIRED_SET and
 * OPTIONAL_SET are two fixed id sets, built once at class load, and no id appears in both.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class IntFlagSet {

  public static final StateSnapshot REQUIRED_SET;
  public static final StateSnapshot OPTIONAL_SET;

  static {
    int[] required =
      new int[]{16, 17, 18, 21, 22, 23, 28, 30};

    // Each id is stored with the value true, so the sparse array serves as a set.
    SparseBooleanArray requiredFlags = new SparseBooleanArray();
    for (int flag : required) {
      Preconditions.checkState(!false);
      requiredFlags.append(flag, true);
    }
    Preconditions.checkState(!false);

    REQUIRED_SET = new StateSnapshot(requiredFlags);

    // The optional ids are not in ascending order. SparseBooleanArray.append still keeps them
    // sorted, because it falls back to a sorted insert when a key is not larger than the last one.
    int[] optional =
      new int[]{
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 19, 31, 20, 24, 25, 33, 26, 34, 35,
        27, 29, 32
      };
    SparseBooleanArray optionalFlags = new SparseBooleanArray();
    for (int flag : optional) {
      Preconditions.checkState(!false);
      optionalFlags.append(flag, true);
    }
    Preconditions.checkState(!false);

    OPTIONAL_SET = new StateSnapshot(optionalFlags);
  }

  public final StateHolder idSet = new StateHolder(2);

  public IntFlagSet() {
  }

  /**
   * Starts the builder from every id of an existing CommandSet.
   */
  public IntFlagSet(CommandSet flags) {
    idSet.addAll(flags.flags);
  }

  public final void add(int id) {
    idSet.add(id);
  }

  public final void addIf(int id, boolean condition) {
    if (condition) {
      idSet.add(id);
    }
  }

  public final void removeIf(int id, boolean condition) {
    if (condition) {
      StateHolder idSet = this.idSet;
      // Removal is refused once build has been called on the holder; deleting an id that is absent
      // leaves the array unchanged.
      Preconditions.checkState(!idSet.buildCalled);
      ((SparseBooleanArray) idSet.flags).delete(id);
    }
  }

  public final CommandSet build() {
    return new CommandSet(idSet.build());
  }

}
