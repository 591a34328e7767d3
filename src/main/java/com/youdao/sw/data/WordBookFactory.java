/*
 * Builds a local WordBook from a ServerWordBook by copying the word, news id and context line.
 * Meaning and spelling come from the server when its meaning is non-empty, and from a local
 * dictionary lookup otherwise.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.youdao.sw.dict.LocalDictQuery;

public class WordBookFactory{
		
		public static WordBook createWordBook(ServerWordBook serverbook){
			WordBook wordBook = new WordBook();
			wordBook.setWord(serverbook.getWord());
 			wordBook.setNewsId(serverbook.getCtId());
			wordBook.setLine(serverbook.getContext());
			String means = serverbook.getMeans();
			if(!TextUtils.isEmpty(means)){
				wordBook.setMeans(serverbook.getMeans());
				wordBook.setSpell(serverbook.getSpell());
			}else{
				// no meaning from the server: look the word up locally
				WordQuery query = LocalDictQuery.toWordQuery(serverbook.getWord());
				// If the local dictionary has no entry, meaning and spelling stay unset.
				if(query != null){
					wordBook.setMeans(query.getMean());
					wordBook.setSpell(query.getSpell());
				}
			}
			return wordBook;
		}
		
}
