/*
 * Exposes one id, label and gender record twice: as a raw string in single-quoted, unquoted-key
 * notation, and as a JSONObject.
 */
package com.brasaro.tapestry.pages.dojo;

import org.apache.tapestry5.json.JSONObject;

public class InlineDataTest {
	public String getStrJson() {
		return "{id:'jdoe',label:'JDOE',gender:'male'}";
	}

	public JSONObject getJson() {
		JSONObject json = new JSONObject();
		json.put("id", "jdoe");
		json.put("label", "JDOE");
		json.put("gender", "male");
		return json;
	}

}
