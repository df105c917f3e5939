/*
 * A form field that renders a Date as a text input and parses the submitted text back with a
 * strict SimpleDateFormat built from datePattern. On render it prefers the text the validation
 * tracker kept from an earlier submission over the formatted value, so a bad entry stays visible
 * for correction. On submit it records the raw input, clears the value on blank text and records a
 * validation error when parsing fails.
 */
package net.sourceforge.bravatia.components._native;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.ValidationTracker;
import org.apache.tapestry5.annotations.AfterRender;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.corelib.base.AbstractField;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Request;

/**
 * A text field for a date, written and read with the date pattern.
 */
@SupportsInformalParameters
public class NativeDateTextBox extends AbstractField {

	@Parameter(required = true, principal = true, autoconnect = true)
	private Date value;

	/**
	 * A SimpleDateFormat pattern
	 */
	@Parameter(value = "yyyy-MM-dd", defaultPrefix = BindingConstants.LITERAL)
	private String datePattern;

	/**
	 * Written as the constraints attribute, for example {datePattern:"yyyy-MM-dd"}
	 */
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String constraints;

	@Environmental
	private ValidationTracker tracker;

	@Inject
	private ComponentResources resources;

	@Inject
	private Request request;

	public String getDatePattern() {
		return datePattern;
	}

	private SimpleDateFormat getFormat() {
		// A new format is built on each call from the current pattern; with lenient parsing off, a
		// day 30 in February fails instead of rolling over into March.
		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		format.setLenient(false);
		return format;
	}

	void beginRender(MarkupWriter writer) {
		// Tracker input comes first, so after a parse error the user's own text is shown; with
		// neither tracker input nor a value, the value attribute is null.
		String input = tracker.getInput(this);
		if (input == null && value != null) {
			input = getFormat().format(value);
		}
		writer.element("input", "type", "text", "name", getControlName(), "id", getClientId(), "value", input);
		if (constraints != null) {
			writer.attributes("constraints", constraints);
		}
		resources.renderInformalParameters(writer);
		decorateInsideField();
	}

	/**
	 * Named apart from afterRender, which descendants such as dojox.form.DateTextBox declare
	 */
	@AfterRender
	void endInput(MarkupWriter writer) {
		// Closes the input element that beginRender left open.
		writer.end();
	}

	@Override
	protected void processSubmission(String elementName) {
		String input = request.getParameter(elementName);
		tracker.recordInput(this, input);
		// Blank or whitespace-only text sets the value to null without recording an error.
		if (input == null || input.trim().length() == 0) {
			value = null;
			return;
		}
		try {
			value = getFormat().parse(input);
		} catch (ParseException e) {
			// On a parse error the previous value is kept, and the message quotes the raw input.
			tracker.recordError(this, String.format("Date value '%s' is not parseable.", input));
		}
	}
}
