package com.brasaro.tapestry.pages.dojo.contrib;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TreeEventTest {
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
	 * Renders the page, and fires the event that a click on the node at the path sends
	 * 
	 * @return the page as reloaded
	 */
	private static String click(String pageName, String tree, String path) {
		String page = tester.renderPage(pageName).toString();
		Matcher matcher = Pattern.compile("BravaTiaTree.fire\\(this, item, '([^']*" + tree + ":node)', 'reload'")
				.matcher(page);
		assertTrue(page, matcher.find());
		// PageTester 5.1 drops the query of a link's href: the node's path goes as a form field
		Element form = new Document().newRootElement("form");
		form.attribute("action", matcher.group(1));
		return tester.submitForm(form, Collections.singletonMap("path", path)).toString();
	}

	@Test
	public void clickOnNodeReachesHandlerWithBean() {
		String page = click("dojo/contrib/TestTreeEvent", "beantree", "0.0.1");
		assertTrue(page, page.contains("A @TreeNode bean: TreeNode[bean12, Bean 1.2, leaf]"));
	}

	/**
	 * The onClick handler gives no result, so the action handler follows it
	 */
	@Test
	public void actionFollowsEventWithoutResult() {
		String page = click("dojo/contrib/TreeAjax", "actionupdatetree", "0.1");
		assertTrue(page, page.contains("value2: nullsubmitedsubmited<"));
	}
}
