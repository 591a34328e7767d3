/*
 * A lazily created, synchronized single instance of SuperDataMan with no members of its own.
 */
package com.youdao.sw.data;

public class HistoryNewsDataMan extends SuperDataMan {

	private static HistoryNewsDataMan dataMan = null; 
	
	private HistoryNewsDataMan(){
		super();
	}
	public static synchronized HistoryNewsDataMan getDataMan()
	{
		if (dataMan == null) {
			dataMan = new HistoryNewsDataMan();
		}
		return dataMan;
	}
	
	
}
