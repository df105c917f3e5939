/*
 * Renders example pages and an XHR reply, then counts or orders the dojo pieces in the markup.
 * Nested components must share one copy of each include, requires must come before the parse call,
 * and zone replies parse only their own content. The last test builds ITDojoConfiguration objects
 * straight from a settings map to check defaults and overrides without any page.
 */
package net.sourceforge.bravatia;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import net.sourceforge.bravatia.services.ITDojoConfiguration;

import org.apache.tapestry5.dom.Element;

import com.brasaro.tapestry.XhrPageTester;

/**
 * What every dojo component rests on: dojo.js, the theme, the requires and the parser, and the
 * configuration built from the application's settings.
 */
public class DojoRenderingTest extends TestCase {
	/**
	 * One tester for the class, created lazily in setUp because JUnit 3 makes an instance for each
	 * test.
	 */
	private static XhrPageTester tester;

	@Override
	protected void setUp() {
		if (tester == null) {
			tester = new XhrPageTester();
		}
	}

	private int count(String text, String part) {
		// Counts occurrences by splitting on the quoted text; the -1 limit keeps trailing empty
		// pieces, so "x.js a x.js" split on "x.js" gives three pieces and a count of two.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	public void testNestedDojoComponentsOnAFullPage() {
		// A TabContainer holding two ContentPanes and a TabContentPane
		String page = tester.renderPage("dojo/dijit/layout/TabContainer").toString();
		assertEquals(1, count(page, "dojo-release-1.3.0/dojo/dojo.js"));
		assertEquals(1, count(page, "parseOnLoad:false,isDebug:true"));
		assertEquals(1, count(page, "dijit/themes/tundra/tundra.css"));
		assertEquals(1, count(page, "dojo.require('dijit.layout.ContentPane');"));
		// The parser has to run after the requires so that the widget classes it instantiates are
		// already loaded.
		assertTrue(page.indexOf("dojo.parser.parse();") > page.indexOf("dojo.require('dijit.layout.TabContainer');"));
		Element container = tester.renderPage("dojo/dijit/layout/TabContainer").getElementById("tabcontainer");
		assertEquals("tundra", container.getAttribute("class"));
		assertEquals("tabcontainer", container.getAttribute("jsId"));
		// Only the outer container carries the theme class; the inner ContentPane has no class
		// attribute.
		assertNull(tester.renderPage("dojo/dijit/layout/TabContainer").getElementById("contentpane").getAttribute(
				"class"));
	}

	public void testLibWritesTheFilesOfItsComponentsOnceWhereItStands() {
		// Chart2D and Column2D inside a Lib, after a Theme that writes dojo.js
		String page = tester.renderPage("dojo/dojox/charting/Chart2D").toString();
		assertEquals(1, count(page, "dojox/charting/Chart2D.js"));
		assertTrue(page.indexOf("dojox/charting/Chart2D.js") > page.indexOf("dojo/dojo.js"));
		// The Lib writes the chart script where it stands, after dojo.js and inside the body.
		assertTrue(page.indexOf("dojox/charting/Chart2D.js") > page.indexOf("<body"));
	}

	public void testXhrRepliesWriteNoDojoJsAndParseTheZoneOnly() {
		tester.renderPage("dojo/TestAjax");
		String reply = tester.clickXhr("/dojo/testajax.trigger1").toString();
		assertFalse(reply.contains("dojo.js"));
		assertFalse(reply.contains("dojo.parser.parse();"));
		assertTrue(reply.contains("dojo.parser.parse(dojo.byId("));
	}

	private ITDojoConfiguration configure(String... settings) {
		Map<String, String> configuration = new HashMap<String, String>();
		for (int i = 0; i < settings.length; i += 2) {
			// Reads the arguments as key, value pairs; an odd count runs off the end of the array.
			configuration.put(settings[i], settings[i + 1]);
		}
		return new BravaTiaModule(null).buildBravaTiaModule(configuration);
	}

	public void testConfigurationRules() {
		ITDojoConfiguration defaults = configure(BravaTiaConstants.BASE_DOJO_FOLDER, "base");
		assertEquals("tundra", defaults.getTheme());
		assertFalse(defaults.isDebugModel());
		assertFalse(defaults.isClassPathResource());
		assertEquals("context:base/dojo/dojo.js", defaults.getDojoJsFile());
		assertEquals("context:base/dijit/themes/soria/soria.css", defaults.getCSSFile("soria"));

		ITDojoConfiguration set = configure(BravaTiaConstants.BASE_DOJO_FOLDER, "base", BravaTiaConstants.THEME,
				"nihilo", BravaTiaConstants.RESOUCE_LOCATION, "classpath", "nihilo", "context:css/nihilo.css");
		assertEquals("nihilo", set.getTheme());
		assertEquals("classpath:base/", set.getPathBase());
		assertEquals("context:css/nihilo.css", set.getCSSFile("nihilo"));
		// A setting keyed by a theme name replaces that theme's CSS file, while other themes still
		// get the path under the base folder with the classpath prefix.
		assertEquals("classpath:base/dijit/themes/tundra/tundra.css", set.getCSSFile("tundra"));
	}
}
