/*
 * Handles the page's activate event by printing the context string and JSON object on one line to
 * standard output, followed by a blank line.
 */
package com.brasaro.tapestry.pages.dojo.dijit;

import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.json.JSONObject;

public class Index {
	@OnEvent("activate")
	void onActive(String context, JSONObject jsonObject) {
		System.out.println(context + " " + jsonObject);
		System.out.println();
	}
}
