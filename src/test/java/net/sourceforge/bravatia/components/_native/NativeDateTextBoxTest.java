/*
 * Submits form2 of the DateTextBox example page with a date2 value and reads the re-rendered page.
 * The tests check a round trip, the error shown for input that fails the pattern, and that blank
 * input clears the stored date.
 */
package net.sourceforge.bravatia.components._native;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.test.PageTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The date of the dijit DateTextBox page, written and read with the date pattern by its form2.
 */
public class NativeDateTextBoxTest {

	/**
	 * Built anew for each test, so a date stored by one test does not carry into the next.
	 */
	private PageTester tester;

	@Before
	public void start() throws Exception {
		tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp");
	}

	@After
	public void stop() {
		tester.shutdown();
	}

	private String submit(String date) {
		Document page = tester.renderPage("dojo/dijit/form/DateTextBox");
		return tester.submitForm(page.getElementById("form2"), Collections.singletonMap("date2", date)).toString();
	}

	@Test
	public void readsBackWhatItWrote() {
		String markup = submit("2024-03-05");
		assertTrue(markup, markup.contains("Date2: 2024-03-05"));
		assertTrue(markup, markup.contains("value=\"2024-03-05\" id=\"date2\""));
	}

	@Test
	public void unparseableInputIsShownWithTheMessageAndKeepsTheDate() {
		submit("2024-03-05");
		// The first submit stores a valid date, so this one shows the raw text with the error
		// while the stored value stays.
		String markup = submit("5 March");
		assertTrue(markup, markup.contains("Date value '5 March' is not parseable."));
		assertTrue(markup, markup.contains("value=\"5 March\" id=\"date2\""));
		assertTrue(markup, markup.contains("Date2: 2024-03-05"));
	}

	@Test
	public void blankInputClearsTheDate() {
		submit("2024-03-05");
		String markup = submit(" ");
		assertTrue(markup, markup.contains("Date2:  check: false"));
	}
}
