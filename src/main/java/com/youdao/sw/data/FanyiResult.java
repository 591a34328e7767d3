/*
 * Wraps a translation JSON response and splices each returned explanation into the source text
 * right after its word.
 */
package com.youdao.sw.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanyiResult {
	private JSONObject json;
	public FanyiResult(JSONObject json){
		this.json = json;
	}
	
	public String fanyi(String oldStr,Long id){
		if(isSuccess()){
			return replaceAll(String.valueOf(id),oldStr);
		}else{
			return oldStr;
		}
	}
	
	public boolean isSuccess(){
		return json !=null;
	}
	
	public String replaceAll(String id,String oldStr){
		String newStr = oldStr;
		
		try {
			// Both "errorCode" and "data" must be present and non-null, otherwise the text is
			// returned untouched.
			if(json.isNull("errorCode") || json.isNull("data")){
				return oldStr;
			}
			JSONObject dataObj = json.getJSONObject("data");
			if(dataObj.isNull(id)){
				return newStr;
			}
			JSONArray jarray = dataObj.getJSONArray(id);
			if(jarray == null){ return newStr; }

			int offset = 0;
			for(int i=0;i<jarray.length();i++){
				JSONObject item = jarray.getJSONObject(i);
				
				int end = item.getInt("end");
				String word = item.getString("word");
				String explain = item.getString("explain");

				// 已插入的释义会使后面的位置后移
				int insert = offset + end;
				
				explain = "(("+explain+"))";
				
				newStr = newStr.substring(0, insert) + explain + newStr.substring(insert);
					
				offset += explain.length();
			}
		} catch (Exception e) {

		}
		// Any parse or index error ends the loop, and the text is returned with the insertions
		// made so far.
		return newStr;
		
	}
	
}
