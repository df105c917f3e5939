/*
 * Keeps a session counter that cycles from 0 to 100 and picks a theme class name from its value.
 */
package com.brasaro.tapestry.pages.dojo.dijit;

import org.apache.tapestry5.annotations.Persist;

public class ProgressBar {

	@Persist
	private int count;

	public int getProgress() {
		return count;
	}
	
	public String getProgressClass() {
		// Each call advances the counter before it is read, wrapping 100 to 0; reaching 80 through
		// 100 yields nihilo.
		count = ++count % 101;

		return count >= 80 ? "nihilo" : "soria";
	}
}
