/*
 * Renders test/TestObjectWrapper, clicks its links and reads elements by id. The tests check that
 * wrapped context objects reach the handler, that they stay for one render only, and that the
 * template's binding prefixes resolve. The last test drives the TypeCoercer service directly with
 * ObjectWrapper values.
 */
package test.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.bravatia.comodel.ObjectWrapper;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.dom.Visitor;
import org.apache.tapestry5.ioc.services.TypeCoercer;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page test/TestObjectWrapper: wrapped event contexts, the "transaction" persistence of the
 * received node and the binding prefixes of its template.
 */
public class ObjectWrapperPageTest {
	private static final String PAGE = "test/TestObjectWrapper";

	private static final String NODE = "received: TreeNode[tid, tmsg, leaf]";

	private static PageTester tester;

	@BeforeClass
	public static void start() {
		tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp");
	}

	@AfterClass
	public static void stop() {
		tester.shutdown();
	}

	/**
	 * Finds the link whose inner markup is exactly the given text; the last match wins, and null
	 * comes back if none matches.
	 */
	private static Element link(Document document, final String text) {
		final Element[] found = new Element[1];
		document.getRootElement().visit(new Visitor() {
			public void visit(Element element) {
				if (element.getName().equals("a") && element.getChildMarkup().equals(text)) {
					found[0] = element;
				}
			}
		});
		return found[0];
	}

	private static String text(Document document, String id) {
		// Trimmed so that template whitespace around the text does not affect comparisons.
		return document.getElementById(id).getChildMarkup().trim();
	}

	@Test
	public void nodeIsShownOnTheRenderAfterTheActionAndGoneOnTheNext() {
		Document action = tester.clickLink(link(tester.renderPage(PAGE), "wrapper"));
		assertEquals(NODE, text(action, "node"));
		// A second render with no action before it shows the label alone, because the node was
		// kept only for the one render after the action.
		assertEquals("received:", text(tester.renderPage(PAGE), "node"));
	}

	@Test
	public void bindingPrefixes() {
		Document page = tester.renderPage(PAGE);
		assertEquals("class: class java.util.Date", text(page, "class"));
		// The title of the clientid element holds the client id written on the wrapper2 link.
		assertEquals(link(page, "wrapper2").getAttribute("id"), page.getElementById("clientid").getAttribute("title"));
		assertEquals("card of bag: bag", text(page, "cardbag"));
		assertEquals(NODE, text(tester.clickLink(link(page, "wrapper2")), "node"));
	}

	@Test
	public void wrapperCoercionFallsBackToXmlAndKeepsNull() {
		TypeCoercer coercer = tester.getService(TypeCoercer.class);
		List<Object> list = new ArrayList<Object>();
		list.add(new UnSerializableObject("xml", 2));
		String text = coercer.coerce(new ObjectWrapper<Object>(list), String.class);
		// The test expects the string form to start with X, and coercing it back to ObjectWrapper
		// gives a list equal to the original.
		assertTrue(text, text.startsWith("X"));
		assertEquals(list, coercer.coerce(text, ObjectWrapper.class).getObject());

		text = coercer.coerce(new ObjectWrapper<Object>(null), String.class);
		// A wrapper of null survives the round trip as null.
		assertNull(coercer.coerce(text, ObjectWrapper.class).getObject());
	}
}
