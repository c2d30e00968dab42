/*
 * Immutable snapshot of a weighted item list, with a current index, an end index, the total weight
 * and a limit. It also records how many items in the inclusive range from the current index to the
 * end index have zero weight.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemWindow {
	public final List items;

	public ItemWindow(float totalWeight, ArrayList list, int currentIndex, int endIndex, int maxCount) {
		this.totalWeight = totalWeight;
		this.items = Collections.unmodifiableList(list);
		this.currentIndex = currentIndex;
		this.endIndex = endIndex;
		// Requires endIndex to be below the list size. For example, weights [1, 0, 0, 2] with
		// indices 1 and 3 give a count of 2, and a current index past the end gives 0. The count
		// is taken once, here.
		int index = currentIndex;
		// count items in [currentIndex, endIndex] with zero weight
		while (index <= endIndex) {
			if (((WeightedItem) list.get(index)).weight == 0.0F) {
				++this.zeroWeightCount;
			}

			++index;
		}

		this.maxCount = maxCount;
	}

	public final WeightedItem current() {
		return (WeightedItem) this.items.get(this.currentIndex);
	}

	public final WeightedItem end() {
		return (WeightedItem) this.items.get(this.endIndex);
	}

	public final WeightedItem first() {
		return (WeightedItem) this.items.get(0);
	}

	public final WeightedItem last() {
		List items = this.items;
		return (WeightedItem) items.get(items.size() - 1);
	}

	public final float totalWeight;
	public final int currentIndex;
	public final int endIndex;
	public int zeroWeightCount;
	public final int maxCount;
}
