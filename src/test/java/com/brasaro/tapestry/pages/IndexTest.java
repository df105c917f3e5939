/*
 * Drives the Index page through XhrPageTester. Unknown page and component names are searched, and
 * the errors must show. A node of the page tree is clicked by XHR, and the zone updates in the
 * JSON reply are checked. The path of a node is read from the JSON data that the page writes on
 * its "store" element, and is then sent as the path parameter of the tree's node event link.
 */
package com.brasaro.tapestry.pages;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

import com.brasaro.tapestry.XhrPageTester;

/**
 * The explorer: the tree selection and the searches.
 */
public class IndexTest extends TestCase {
	/**
	 * Static and built only in the first setUp, so every test shares one tester even though JUnit
	 * 3 makes a new instance for each test.
	 */
	private static XhrPageTester tester;

	@Override
	protected void setUp() {
		if (tester == null) {
			tester = new XhrPageTester();
		}
	}

	private Document search(String form, String field, String submit, String value) {
		Document doc = tester.renderPage("Index");
		Map<String, String> values = new HashMap<String, String>();
		values.put(field, value);
		// The submit gets a value as well as the field, as a browser sends the name of the pressed
		// button.
		values.put(submit, "x");
		return tester.submitForm(doc.getElementById(form), values);
	}

	public void testUnknownNamesShowTheirErrors() {
		assertTrue(search("pagesSearchForm", "autoCompletePages", "autoCompletePagesSubmit", "NoSuchPage")
				.toString().contains("Unknow page [NoSuchPage]"));
		assertTrue(search("componentsSearchForm", "autoCompleteComponents", "autoCompleteComponentsSubmit",
				"NoSuchComponent").toString().contains("Unknow Component [NoSuchComponent]"));
	}

	/**
	 * @return the path of the node with the label in the page tree's store data
	 */
	private String path(JSONArray items, String label) {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			// Depth first: a matching label wins before its children are searched, and a leaf
			// without a match gives null. For example, the third child of the root has the path
			// "0.2".
			String path = label.equals(item.getString("label")) ? item.getString("path") : item.has("children")
					? path(item.getJSONArray("children"), label) : null;
			if (path != null) {
				return path;
			}
		}
		return null;
	}

	private JSONObject clickPagesTree(String label) {
		Document doc = tester.renderPage("Index");
		String path = path(new JSONObject(doc.getElementById("store").getAttribute("data")).getJSONArray("items"),
				label);
		// An unknown label makes the path null, which the concatenation turns into "path=null".
		return tester.clickXhr("/index.pagestree:node?path=" + path);
	}

	public void testTreeSelectionUpdatesTheFourZones() {
		JSONObject zones = clickPagesTree("MultiZone").getJSONObject("zones");
		// "zones" maps each updated zone's id to its new markup.
		assertEquals(4, zones.length());
		assertTrue(zones.getString("UIPaneZone").contains("test/MultiZone"));
		assertTrue(zones.getString("javaPaneZone").contains("/displayjava/S"));
		assertTrue(zones.getString("searchFomrZone").contains("UIPane"));
	}

	public void testFolderNodesDoNothing() {
		// A folder node gives a reply without any zone update.
		assertFalse(clickPagesTree("layout").has("zones"));
	}
}
