package test.updaters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.Configuration;
import org.apache.tapestry5.ioc.annotations.InjectService;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;
import org.apache.tapestry5.services.AliasContribution;
import org.apache.tapestry5.services.ComponentEventResultProcessor;
import org.apache.tapestry5.services.PartialMarkupRenderer;
import org.apache.tapestry5.services.Request;
import org.apache.tapestry5.services.RequestGlobals;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The updaters, the zones and the card bag as the example pages use them. XHR requests are sent by
 * a Request that answers isXHR() as {@link XhrModule#xhr} says; the reply and the event result are
 * kept for the asserts.
 */
public class UpdatersTest {
	private static PageTester tester;

	public static class XhrModule {
		static boolean xhr;
		static JSONObject reply;
		static Object result;

		public static void contributeAliasOverrides(Configuration<AliasContribution> configuration,
				@InjectService("RequestGlobals") final RequestGlobals globals) {
			Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
					new Class[] { Request.class }, (proxy, method, args) -> xhr && method.getName().equals("isXHR")
							? Boolean.TRUE : method.invoke(method.getDeclaringClass() == Object.class ? globals
							: globals.getRequest(), args));
			configuration.add(AliasContribution.create(Request.class, request));
		}

		public static PartialMarkupRenderer decoratePartialMarkupRenderer(final PartialMarkupRenderer delegate) {
			return (MarkupWriter writer, JSONObject json) -> {
				reply = json;
				delegate.renderMarkup(writer, json);
			};
		}

		public static ComponentEventResultProcessor decorateAjaxComponentEventResultProcessor(
				final ComponentEventResultProcessor<Object> delegate) {
			return value -> {
				result = value;
				delegate.processResultValue(value);
			};
		}
	}

	@BeforeClass
	public static void start() {
		tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp", XhrModule.class);
	}

	@AfterClass
	public static void stop() {
		tester.shutdown();
	}

	private static String url(Document document, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(document.toString());
		assertTrue(regex, matcher.find());
		return matcher.group(1);
	}

	private static Document click(Document document, String url, boolean xhr) {
		XhrModule.xhr = xhr;
		try {
			// PageTester reads no query string: the page activation context (t:ac) is dropped
			return tester.clickLink(document.getRootElement().element("a", "href", url.split("\\?")[0]));
		} catch (RuntimeException e) {
			// An XHR reply is no document
			if (!xhr) {
				throw e;
			}
			return null;
		} finally {
			XhrModule.xhr = false;
		}
	}

	private static String text(Document document, String id) {
		return document.getElementById(id).getChildMarkup();
	}

	@Test
	public void zoneUpdaterFiresWithItsContext() {
		Document page = tester.renderPage("dojo/Temp");
		String url = url(page, "tzoneupdater= new TZoneUpdater\\(\"zone\",\"(/foo/dojo/temp\\.tzoneupdater/[^\"]*)\"");
		String expected = url.split("\\?")[0].substring("/foo/dojo/temp.tzoneupdater/".length()).replace('/', ';') + ";";
		assertEquals(expected, text(click(page, url, false), "displayValue"));
	}

	@Test
	public void actionUpdaterSendsThreeAndTwoValues() {
		Document page = tester.renderPage("dojo/Temp");
		String three = url(page, "tactionupdater = new TUpdater\\('action', '([^']*)'");
		String two = url(page, "tactionupdater_0 = new TUpdater\\('action', '([^']*)'");
		assertEquals("a:b:c", text(click(page, three, false), "displayValue2"));
		assertEquals("d:[1,2]", text(click(page, two, false), "displayValue2"));
	}

	@Test
	public void formSubmitsIntoZone2() {
		Document page = tester.renderPage("dojo/Temp");
		Document after = tester.submitForm(page.getElementById("form"), Collections.singletonMap("value", "hello"));
		assertEquals("hello", text(after, "shownValue"));
		assertTrue(text(after, "shownValue2").endsWith("submited"));
	}

	@Test
	public void jsonRequesterHandsBackTheHandlersJson() {
		Document page = tester.renderPage("dojo/Temp");
		Element form = page.getRootElement().element("form", "action",
				url(page, "new TJSONRequester\\('([^'?]*)"));
		XhrModule.xhr = true;
		try {
			tester.submitForm(form, Collections.singletonMap("param", "{\"name\":\"Tom\",\"age\":30}"));
		} catch (RuntimeException e) {
			// An XHR reply is no document
		} finally {
			XhrModule.xhr = false;
		}
		assertEquals(new JSONArray("Tom", 30).toString(), XhrModule.result.toString());
	}

	@Test
	public void zoneGetBodyReplacesTheContentOnly() {
		Document page = tester.renderPage("dojo/Temp");
		click(page, url(page, "href=\"(/foo/dojo/temp\\.actionlink[^\"]*)\""), true);
		String content = XhrModule.reply.getString("content");
		assertTrue(content, content.contains("action link"));
		assertFalse(content, content.contains("t-zone"));
		assertTrue(XhrModule.reply.getString("script").contains("dojo.parser.parse("));
	}

	@Test
	public void zoneBodyParsesWhatItReceives() {
		assertTrue(tester.renderPage("dojo/TestAjax").toString().contains(
				"$('zoneBody').observe(Tapestry.ZONE_UPDATED_EVENT"));
	}

	@Test
	public void tabFetchesItsContentCardIntoTheBag() {
		Document page = tester.renderPage("dojo/dijit/layout/TabContainer");
		click(page, url(page, "updater = new TUpdater\\('zone', '([^']*)', 'cardBag_tab1'\\)"), true);
		String content = XhrModule.reply.getJSONObject("zones").getString("cardBag_tab1");
		assertTrue(content, content.contains("Content fetched when the tab is first shown."));
	}
}
