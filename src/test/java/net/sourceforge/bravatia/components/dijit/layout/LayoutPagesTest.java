/*
 * Renders the layout example pages and looks up elements by attribute value to check the URLs and
 * ids the components write.
 */
package net.sourceforge.bravatia.components.dijit.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.dom.Visitor;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The layout example pages: the href of a ContentPane given a page, and the containerId of a
 * StackController. PageTester serves the application under the context path /foo.
 */
public class LayoutPagesTest {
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
	 * Walks every element of the document. When several elements match, the last one visited is
	 * kept, and no match fails the assertion.
	 */
	private static Element find(Document document, final String attribute, final String value) {
		final Element[] found = new Element[1];
		document.getRootElement().visit(new Visitor() {
			public void visit(Element element) {
				if (value.equals(element.getAttribute(attribute))) {
					found[0] = element;
				}
			}
		});
		assertNotNull(attribute + "=" + value, found[0]);
		return found[0];
	}

	@Test
	public void contentPaneLoadsThePageWithItsContext() {
		// The ContentPane's href is the context path, then the page name, then the context value
		// fromTab as a path segment.
		assertEquals("/foo/dojo/dummy/fromTab", find(tester.renderPage("dojo/dijit/layout/TabContainer"), "title", "Page tab").getAttribute("href"));
	}

	@Test
	public void contentPaneLoadsThePageWithoutContext() {
		// Without a context, the href stops at the page name.
		assertEquals("/foo/dojo/dummy", find(tester.renderPage("dojo/dijit/layout/AccordionContainer"), "title", "Page pane").getAttribute("href"));
	}

	@Test
	public void stackControllerNamesTheClientIdOfItsContainer() {
		Document document = tester.renderPage("dojo/dijit/layout/StackContainer");
		Element controller = find(document, "dojoType", "dijit.layout.StackController");
		// The containerId must name an element that exists in the same render and is the
		// StackContainer widget.
		Element container = document.getElementById(controller.getAttribute("containerId"));
		assertNotNull(controller.toString(), container);
		assertEquals("dijit.layout.StackContainer", container.getAttribute("dojoType"));
	}
}
