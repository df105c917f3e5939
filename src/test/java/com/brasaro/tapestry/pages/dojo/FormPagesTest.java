/*
 * Renders each dojo form example page, submits one of its forms with the given values, and checks
 * that the markup of the reply shows them. A second test enters letters in a number field and
 * expects the translator's message, with the rejected text kept in the field. One PageTester
 * serves every test: it is started before the class and shut down after it.
 */
package com.brasaro.tapestry.pages.dojo;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;


import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One submit of each form example page: the value entered comes back on the page.
 */
public class FormPagesTest {

	private static PageTester tester;

	@BeforeClass
	public static void start() throws Exception {
		// Unlike XhrPageTester, no extra module is given, so plain requests are all these tests
		// send.
		tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp");
	}

	@AfterClass
	public static void stop() {
		// Shutting down releases the tester started in start, once all tests have run.
		tester.shutdown();
	}

	/**
	 * Submits the form of the page with the fields and values given in pairs
	 */
	private static String submit(String page, String form, String... fields) {
		// Each submit starts from a fresh render of the page, and the form is found by its element
		// id in that document.
		Document document = tester.renderPage(page);
		Map<String, String> parameters = new HashMap<String, String>();
		// The fields are read as name/value pairs. For example, "value1","AK","value2","AS" gives
		// {value1=AK, value2=AS}. An odd count fails on the last name with an index out of bounds.
		for (int i = 0; i < fields.length; i += 2) {
			parameters.put(fields[i], fields[i + 1]);
		}
		return tester.submitForm(document.getElementById(form), parameters).toString();
	}

	private static void assertShown(String markup, String text) {
		// The whole markup is the failure message, so a failed check shows what the page rendered.
		assertTrue(markup, markup.contains(text));
	}

	@Test
	public void eachPageShowsTheSubmittedValues() {
		assertShown(submit("dojo/dijit/form/TextBox", "form", "value", "abc"), "Value: abc");
		// The checkbox sent as "on" shows as true. The NumberSpinnerBox line below sends no check,
		// so false is shown.
		assertShown(submit("dojo/dijit/form/CheckBox", "form", "value", "cb", "check", "on"), "Value: cb check: true");
		assertShown(submit("dojo/dijit/form/NumberSpinnerBox", "form", "value", "12"), "Value: 12 check: false");
		assertShown(submit("dojo/dijit/form/TextArea", "form", "value", "area"), "Value: area");
		assertShown(submit("dojo/dijit/form/DropDownButton", "form", "value", "drop"), "<p>Value: drop</p>");
		assertShown(submit("dojo/dijit/form/Select", "form", "value1", "AK", "value2", "AS"), "Value1: AK value2: AS");
		// The Select page holds three forms, and each one is submitted on its own by its id.
		assertShown(submit("dojo/dijit/form/Select", "form2", "intValue", "2"), "Int value: 2");
		assertShown(submit("dojo/dijit/form/Select", "form3", "color", "Green", "color2", "Yellow"),
				"Color: Green color2: Yellow");
		assertShown(submit("dojo/dojox/form/DateTextBox", "form1", "date", "2024-03-05"), "Date: 2024-03-05");
		assertShown(submit("dojo/Form", "form", "intValue", "42", "doubleValue", "2.5", "stringValue", "s"),
				"int: 42 double: 2.5 string: s");
		String inline = submit("dojo/dijit/InlineEditor", "form", "stringValue", "ie", "integerValue", "7",
				"doubleValue", "1.5");
		// The InlineEditor values are checked as the text that closes a span element.
		assertShown(inline, ">ie</span>");
		assertShown(inline, ">7</span>");
		assertShown(inline, ">1.5</span>");
	}

	@Test
	public void lettersInANumberFieldGetTheTranslatorMessage() {
		String markup = submit("dojo/dijit/form/NumberSpinnerBox", "form", "value", "abc");
		assertShown(markup, "You must provide an integer value for Value.");
		// The rejected text comes back as the field's value, so the user can correct it.
		assertShown(markup, "value=\"abc\"");
	}
}
