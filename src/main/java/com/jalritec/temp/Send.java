/*
 * Holds a backend URL, the JSON payload it takes and a time value. toString returns only the
 * payload, which is what listsToString joins into one JSON array string.
 */
package com.jalritec.temp;

import java.util.List;

public final class Send {
	private String url;//后台接口地址
	private String json;//接口需要的json数据
	private long time;
	
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getJson() {
		return json;
	}
	public String getUrl() {
		return url;
	}
	public String toString() {
		return json;
	}
	/**
	 * Wraps each element's toString in brackets with commas between, so payloads {"a":1} and
	 * {"b":2} give [{"a":1},{"b":2}]. An empty list gives [] and a null list throws
	 * NullPointerException.
	 */
	public static String listsToString(List<Send> mSends){
		if (mSends == null) 
	    {
	        throw new NullPointerException("null pointer"); 
	    }
		int size=mSends.size();
		String jsonStr;
		if(size==0){
			jsonStr="[]";
		}else{
			jsonStr="[";
		for (int i = 0; i < size; i++) 
	    {
	        if( i==size-1){
	        	jsonStr=jsonStr+mSends.get(i).toString()+"]";
	        }else{
	        	jsonStr=jsonStr+mSends.get(i).toString()+",";
	        }
	    }
		}
		return jsonStr;
	}
}
