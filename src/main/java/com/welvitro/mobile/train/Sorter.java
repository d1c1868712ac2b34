package com.welvitro.mobile.train;

/** In-place stable sort (insertion sort: the arrays are short, a few trains). */
public class Sorter {

	public static void sort(Object[] items, TrainComparator comparator) {
		for (int i = 1; i < items.length; i++) {
			Object item = items[i];
			int j = i - 1;
			while (j >= 0 && comparator.compare(items[j], item) > 0) {
				items[j + 1] = items[j];
				j--;
			}
			items[j + 1] = item;
		}
	}
}
