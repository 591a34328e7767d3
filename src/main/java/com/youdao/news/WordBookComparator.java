/*
 * Orders word books by their word with String.compareTo, which is case-sensitive, so Zoo sorts
 * before apple.
 */
package com.youdao.news;

import com.youdao.sw.data.WordBook;

import java.util.Comparator;

class WordBookComparator implements Comparator {
    public int compareBooks(WordBook a, WordBook b) {
        return a.getWord().compareTo(b.getWord());
    }

	final WordBookActivity activity;

	WordBookComparator(WordBookActivity activity){
		this.activity = activity;
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareBooks((WordBook)o1,(WordBook)o2);
	}
}
