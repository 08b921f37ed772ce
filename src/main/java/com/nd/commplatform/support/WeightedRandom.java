package com.nd.commplatform.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 按权重随机选取
 */
public final class WeightedRandom {

	private static final Random random = new Random();

	public static class WeightedItem {
		private Object item;
		private int weight;

		public WeightedItem(Object item, int weight) {
			this.item = item;
			this.weight = weight;
		}
	}

	/**
	 * 按权重随机选出最多count个不同的项
	 * <p>
	 * Each draw takes an item with a chance of its weight over the weights left; an item with a
	 * weight of 0 or less is never taken. A null or empty list gives an empty list.
	 */
	public static List<Object> pickWeighted(List<WeightedItem> items, int count) {
		List<Object> result = new ArrayList<Object>();
		// A count of 0 or less also returns an empty list.
		if (items == null) {
			return result;
		}
		List<WeightedItem> left = new ArrayList<WeightedItem>(items);
		while (result.size() < count) {
			int total = 0;
			for (WeightedItem w : left) {
				total += Math.max(w.weight, 0);
			}
			// The loop stops early once the remaining items have no positive weight, so fewer than
			// count may come back.
			if (total <= 0) {
				break;
			}
			// Weights 3, 1 and 0: r from 0 to 2 picks the first item and 3 picks the second. The
			// zero-weight item can never make r drop below 0.
			int r = random.nextInt(total);
			for (int i = 0; i < left.size(); i++) {
				r -= Math.max(left.get(i).weight, 0);
				if (r < 0) {
					// The item is removed, so it cannot be picked again.
					result.add(left.remove(i).item);
					break;
				}
			}
		}
		return result;
	}
}
