/*
 * Page holding an int, a double and a string, each persisted across requests and exposed as a
 * property.
 */
package com.brasaro.tapestry.pages.dojo;

import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class Form{
	@Property @Persist
	private int intValue;
	@Property @Persist
	private double doubleValue;
	@Property @Persist
	private String stringValue;
}
