/*
 * Renders the Temp, TestAjax and TabContainer example pages and pulls event URLs out of the markup
 * with regular expressions. It then follows those URLs as plain links, form submits or XHR
 * requests and checks the zone contents or JSON that come back. One XhrPageTester serves the whole
 * class.
 */
package test.updaters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brasaro.tapestry.XhrPageTester;

/**
 * The updaters, the zones and the card bag as the example pages use them.
 */
public class UpdatersTest {
	private static XhrPageTester tester;

	@BeforeClass
	public static void start() {
		tester = new XhrPageTester();
	}

	@AfterClass
	public static void stop() {
		tester.shutdown();
	}

	/**
	 * Returns the first capture group of the first match in the rendered markup, and fails if
	 * nothing matches.
	 */
	private static String url(Document document, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(document.toString());
		assertTrue(regex, matcher.find());
		return matcher.group(1);
	}

	private static Document click(Document document, String url) {
		// PageTester reads no query string: the page activation context (t:ac) is dropped
		return tester.clickLink(document.getRootElement().element("a", "href", url.split("\\?")[0]));
	}

	/**
	 * @return the reply to the link of the page, sent as an XHR request
	 */
	private static String clickXhr(String url) {
		// The URLs in the markup start with the context path /foo, which is cut off before
		// sending.
		return tester.sendXhr(url.substring("/foo".length()));
	}

	private static String text(Document document, String id) {
		return document.getElementById(id).getChildMarkup();
	}

	@Test
	public void zoneUpdaterFiresWithItsContext() {
		Document page = tester.renderPage("dojo/Temp");
		String url = url(page, "tzoneupdater= new TZoneUpdater\\(\"zone\",\"(/foo/dojo/temp\\.tzoneupdater/[^\"]*)\"");
		// The handler writes each context value followed by ';', so a URL ending in
		// temp.tzoneupdater/a/b?x gives "a;b;".
		String expected = url.split("\\?")[0].substring("/foo/dojo/temp.tzoneupdater/".length()).replace('/', ';') + ";";
		assertEquals(expected, text(click(page, url), "displayValue"));
	}

	@Test
	public void actionUpdaterSendsThreeAndTwoValues() {
		Document page = tester.renderPage("dojo/Temp");
		String three = url(page, "tactionupdater = new TUpdater\\('action', '([^']*)'");
		String two = url(page, "tactionupdater_0 = new TUpdater\\('action', '([^']*)'");
		assertEquals("a:b:c", text(click(page, three), "displayValue2"));
		// The second updater sends two values, and the last one is a list shown as [1,2].
		assertEquals("d:[1,2]", text(click(page, two), "displayValue2"));
	}

	@Test
	public void formSubmitsIntoZone2() {
		Document page = tester.renderPage("dojo/Temp");
		// The form's value field is posted as hello and read back from the zone shownValue.
		Document after = tester.submitForm(page.getElementById("form"), Collections.singletonMap("value", "hello"));
		assertEquals("hello", text(after, "shownValue"));
		assertTrue(text(after, "shownValue2").endsWith("submited"));
	}

	@Test
	public void jsonRequesterHandsBackTheHandlersJson() {
		Document page = tester.renderPage("dojo/Temp");
		// The regex stops before any query, so the JSON parameter is added only once; both sides
		// are re-serialised so that spacing does not affect the comparison.
		String reply = clickXhr(url(page, "new TJSONRequester\\('([^'?]*)") + "?param={\"name\":\"Tom\",\"age\":30}");
		assertEquals(new JSONArray("Tom", 30).toString(), new JSONArray(reply).toString());
	}

	@Test
	public void zoneGetBodyReplacesTheContentOnly() {
		Document page = tester.renderPage("dojo/Temp");
		// The XHR reply to the action link is a JSON object with content and script keys.
		JSONObject reply = new JSONObject(clickXhr(url(page, "href=\"(/foo/dojo/temp\\.actionlink[^\"]*)\"")));
		String content = reply.getString("content");
		assertTrue(content, content.contains("action link"));
		// The content holds only the zone body, not the t-zone wrapper element.
		assertFalse(content, content.contains("t-zone"));
		assertTrue(reply.getString("script").contains("dojo.parser.parse("));
	}

	@Test
	public void zoneBodyParsesWhatItReceives() {
		// The TestAjax page must register a listener for Tapestry's zone update event on zoneBody.
		assertTrue(tester.renderPage("dojo/TestAjax").toString().contains(
				"$('zoneBody').observe(Tapestry.ZONE_UPDATED_EVENT"));
	}

	@Test
	public void tabFetchesItsContentCardIntoTheBag() {
		Document page = tester.renderPage("dojo/dijit/layout/TabContainer");
		JSONObject reply = new JSONObject(clickXhr(url(page, "updater = new TUpdater\\('zone', '([^']*)', 'cardBag_tab1'\\)")));
		// The tab's reply puts its markup under zones, keyed by the card id cardBag_tab1.
		String content = reply.getJSONObject("zones").getString("cardBag_tab1");
		assertTrue(content, content.contains("Content fetched when the tab is first shown."));
	}
}
