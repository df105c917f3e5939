package net.sourceforge.bravatia.util;

import org.apache.tapestry5.ComponentEventCallback;

/**
 * Keeps the result of the first handler that gives one, so that a component can fire an event on
 * its container and return that result as its own.
 */
public class EventResult implements ComponentEventCallback<Object> {
	private Object result;

	public boolean handleResult(Object value) {
		result = value;
		return true;
	}

	/**
	 * @return the result, or null when no handler gave one
	 */
	public Object getResult() {
		return result;
	}
}
