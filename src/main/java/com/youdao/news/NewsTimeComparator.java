/*
 * Orders history entries newest first. compare returns -1 when the first is later, 1 when it is
 * earlier and 0 when the times are equal, so times 200 and 100 sort as 200, 100.
 */
package com.youdao.news;

import com.youdao.sw.data.HistoryNews;

import java.util.Comparator;

class NewsTimeComparator implements Comparator {
	final HistoryNewsActivity activity;

	NewsTimeComparator(final HistoryNewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both arguments must be HistoryNews, or the casts fail.
	 */
	public int compare(final Object o1, final Object o2) {
		return this.compareTime((HistoryNews) o1, (HistoryNews) o2);
	}

	public int compareTime(final HistoryNews news1, final HistoryNews news2) {
		return news1.getTime() < news2.getTime() ? 1 : (news1.getTime() > news2.getTime() ? -1 : 0);
	}
}
