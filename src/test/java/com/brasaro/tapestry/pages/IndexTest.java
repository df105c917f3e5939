package com.brasaro.tapestry.pages;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.json.JSONObject;

import com.brasaro.tapestry.XhrPageTester;

/**
 * The explorer: the tree selection and the searches.
 */
public class IndexTest extends TestCase {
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
		values.put(submit, "x");
		return tester.submitForm(doc.getElementById(form), values);
	}

	public void testUnknownNamesShowTheirErrors() {
		assertTrue(search("pagesSearchForm", "autoCompletePages", "autoCompletePagesSubmit", "NoSuchPage")
				.toString().contains("Unknow page [NoSuchPage]"));
		assertTrue(search("componentsSearchForm", "autoCompleteComponents", "autoCompleteComponentsSubmit",
				"NoSuchComponent").toString().contains("Unknow Component [NoSuchComponent]"));
	}

	public void testTreeSelectionUpdatesTheFourZones() {
		tester.renderPage("Index");
		// "0.0.0" is the first page of the first folder, test/MultiZone
		JSONObject zones = tester.clickXhr("/index.pagestree:node?path=0.0.0").getJSONObject("zones");
		assertEquals(4, zones.length());
		assertTrue(zones.getString("UIPaneZone").contains("test/MultiZone"));
		assertTrue(zones.getString("javaPaneZone").contains("/displayjava/S"));
		assertTrue(zones.getString("searchFomrZone").contains("UIPane"));
	}

	public void testFolderNodesDoNothing() {
		tester.renderPage("Index");
		assertFalse(tester.clickXhr("/index.pagestree:node?path=0.0").has("zones"));
	}
}
