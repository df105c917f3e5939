/*
 * Checks, through the services of a shared XhrPageTester, how ComponentNameList builds the page
 * and component trees and resolves names, how ComponentResource loads a node's template and Java
 * source, and what ScriptUtil.buildTabOrgnization writes for a tab selection. Each test fetches
 * the services it needs from the tester, so the tests do not depend on their order.
 */
package com.brasaro.tapestry.services;

import java.util.List;

import junit.framework.TestCase;

import com.brasaro.tapestry.XhrPageTester;
import com.brasaro.tapestry.services.ComponentNameList.ComponentNameNode;
import com.brasaro.tapestry.util.ScriptUtil;

/**
 * The explorer's trees, searches and sources, and its tab script.
 */
public class ExplorerServicesTest extends TestCase {
	/**
	 * Static because JUnit 3 makes a new instance for each test method; setUp creates the tester
	 * on the first test only, and later tests reuse it.
	 */
	private static XhrPageTester tester;

	@Override
	protected void setUp() {
		if (tester == null) {
			tester = new XhrPageTester();
		}
	}

	/**
	 * Maps nodes to their short names so that a membership check can work on plain strings.
	 */
	private List<String> labels(List<ComponentNameNode> nodes) {
		List<String> labels = new java.util.ArrayList<String>();
		for (ComponentNameNode node : nodes) {
			labels.add(node.getShortName());
		}
		return labels;
	}

	public void testTreesPutFoldersFirst() {
		ComponentNameList list = tester.getService(ComponentNameList.class);
		ComponentNameNode pages = list.getPageNameTree();
		assertEquals("folder", pages.getChildren().get(0).getType());
		assertEquals("page", pages.getChildren().get(pages.getChildren().size() - 1).getType());
		assertTrue(labels(list.getPageNameList()).contains("TabContainer"));
		assertEquals(4, list.getComponentNameTree().getChildren().size());
	}

	public void testSearchesIgnoreCaseAndAnswerNullForUnknownNames() {
		ComponentNameList list = tester.getService(ComponentNameList.class);
		// Mixed case and a slash-separated path still resolve to the page class whose package path
		// matches when case is ignored.
		ComponentNameNode page = list.searchPageByComponentName("DOJO/dijit/LAYOUT/tabcontainer");
		assertEquals("com.brasaro.tapestry.pages.dojo.dijit.layout.TabContainer", page.getFullPath());
		assertEquals("component", list.searchComponentByComponentName("contrib/Tree").getType());
		assertNull(list.searchComponentByComponentName("NoSuch"));
		try {
			// An empty name is refused with IllegalArgumentException instead of being answered
			// with null.
			list.searchPageByComponentName("");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	public void testResourcesOfAPageAndAComponent() {
		ComponentNameList list = tester.getService(ComponentNameList.class);
		ComponentResource resource = tester.getService(ComponentResource.class);
		ComponentNameNode index = list.searchPageByComponentName("Index");
		assertTrue(resource.loadTemplateResource(index).contains("t:id=\"PagesTree\""));
		assertTrue(resource.loadJavaResource(index).contains("public class Index"));
		ComponentNameNode column = list.searchComponentByComponentName("dojox/charting/Column2D");
		assertTrue(resource.loadJavaResource(column).contains("2D 直方图显示组件"));
		try {
			// The test expects no template for ContentPane, so loading one throws a
			// RuntimeException.
			resource.loadTemplateResource(list.searchComponentByComponentName("dijit/layout/ContentPane"));
			fail();
		} catch (RuntimeException e) {
		}
	}

	public void testTabOrgnizationScript() {
		assertEquals("try{var tabContainer = dijit.byId(\"centerPane\");"
				+ "tabContainer.selectChild(dijit.byId(\"javaPane\"));}catch(e){}", ScriptUtil.buildTabOrgnization(
				new String[] { "UIPane", "javaPane" }, new boolean[] { false, true }, "javaPane"));
		// With no panes and a null selection, no selectChild call is written; name and flag arrays
		// of different lengths throw IllegalArgumentException.
		assertFalse(ScriptUtil.buildTabOrgnization(new String[0], new boolean[0], null).contains("selectChild"));
		try {
			ScriptUtil.buildTabOrgnization(new String[] { "UIPane" }, new boolean[0], null);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
