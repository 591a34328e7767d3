/*
 * Looks up words in a dictionary held by the native dictParser library, and opens that dictionary
 * from the app assets on first use. The status check is repeated inside the class lock, so only
 * one thread runs open. A failed open returns null, and the next call tries to open again.
 */
package com.youdao.dict.queryserver.local;

import android.content.res.AssetManager;

import com.youdao.news.SwApplication;

import java.util.ArrayList;

public class LocalDictParser {
	
	static{ 
		System.loadLibrary("dictParser");
	}
	
	public static final int OPEN_FAILED = -1;
	public static final int OPEN_SUCCEEDED = 0;
	public static final int FILE_CORRUPTED = -2;
	
	private static int mStatus = OPEN_FAILED;

	public static ArrayList<SYDDictResult> lookUpDict(String word, int level){
		
		if(mStatus != OPEN_SUCCEEDED){
			synchronized (LocalDictParser.class) {
				if(mStatus != OPEN_SUCCEEDED){
					mStatus = open(SwApplication.getInstance().getAssets(), 
							SwApplication.dictName + "/" + SwApplication.dictIndexFile, SwApplication.dictName);
					if(mStatus != OPEN_SUCCEEDED)
						return null;
				}
			}
			
		}
		
		return lookUp(word, level);
	}
	
	/**
	 * Being static synchronized, each lookup holds the same class monitor as the open block in
	 * lookUpDict.
	 */
	private static synchronized native ArrayList<SYDDictResult> lookUp(String word, int level);
	
	private static native int open(AssetManager mgr,String indexPath, String dataPath);
	public static native void close();
	
}
