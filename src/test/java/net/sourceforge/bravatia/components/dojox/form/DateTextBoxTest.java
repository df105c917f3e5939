/*
 * Renders the dojox DateTextBox example page and checks the attributes written on its date input.
 */
package net.sourceforge.bravatia.components.dojox.form;

import static org.junit.Assert.assertTrue;


import org.apache.tapestry5.test.PageTester;
import org.junit.Test;

public class DateTextBoxTest {

	/**
	 * The attributes that afterRender hands to the DojoInclude mixin are written on the input
	 */
	@Test
	public void inputIsDrawnAsTheDojoxWidget() throws Exception {
		PageTester tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp");
		try {
			String input = tester.renderPage("dojo/dojox/form/DateTextBox").getElementById("date").toString();
			assertTrue(input, input.contains("dojoType=\"dojox.form.DateTextBox\""));
			// The constraints value holds double quotes, so the markup escapes them as &quot;
			// inside the attribute.
			assertTrue(input, input.contains("constraints=\"{datePattern:&quot;yyyy-MM-dd&quot;}\""));
			assertTrue(input, input.contains("displayMessage=\" \""));
		} finally {
			tester.shutdown();
		}
	}
}
