/*
 * Answers every activation with a fixed JSON text response instead of rendering a page, ignoring
 * the context values. The response holds an identifier field set to id and an items array of two
 * records.
 */
package com.brasaro.tapestry.pages;

import org.apache.tapestry5.StreamResponse;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;
import org.apache.tapestry5.util.TextStreamResponse;

public class JSONDataStore {
	@OnEvent("activate")
	public StreamResponse onActive(Object[] object){
		JSONObject json = new JSONObject();
		json.put("identifier", "id");
		json.put("items", buildItem());
		return new TextStreamResponse("text/javascript", json.toString());
	}
	public JSONArray buildItem(){
		JSONArray array = new JSONArray();
		array.put(buildItem("name", "12345", "label", "Alaska", "id", "AK"));
		array.put(buildItem("name", "54321", "label", "American Samoa", "id", "AS"));
		return array;
	}
	/** Builds an object from alternating key / value arguments. */
	private JSONObject buildItem(String... keysAndValues){
		JSONObject json = new JSONObject();
		// The loop stops at length - 1, so a trailing key without a value is dropped. Seven
		// arguments put pairs at i = 0, 2 and 4, and the seventh is skipped.
		for(int i = 0; i < keysAndValues.length - 1; i += 2){
			json.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return json;
	}
}
