package com.brasaro.tapestry.util;

import org.apache.tapestry5.ioc.internal.util.Defense;

/**
 * Helps to build up the customized scripts for Dojo. 
 *
 */
public class ScriptUtil {
	
	/**
	 * Builds up a customized script that selects the default pane of the "centerPane" tab container.
	 * 
	 * @param tabIds the ids of the panes
	 * @param shows the showing status for the panes; must have the same size as tabIds
	 * @param defaultTab the default activated pane. It can be null
	 * 
	 * @return a customized script selecting the default pane. Errors in the script are ignored
	 */

	public static String buildTabOrgnization(String[] tabIds, boolean[] shows, String defaultTab)
	{
		// The whole script sits inside try/catch, so a missing container or pane raises no error
		// in the browser.
		StringBuilder builder = new StringBuilder("try{");
		
		Defense.notNull(tabIds, "tabIds");
		Defense.notNull(shows, "shows");
		
		// Both arrays must be non-null and equally long, or the call throws before any script text
		// is returned.
		if(tabIds.length != shows.length){
			throw new IllegalArgumentException("The size of tabIds must be the same as shows");
		}

		builder.append("var tabContainer = dijit.byId(\"centerPane\");");
		
		// With a null defaultTab, the script only looks up the container and selects nothing.
		if(defaultTab != null){
			builder.append("tabContainer.selectChild(dijit.byId(\"").append(defaultTab).append("\"));");
		}
		
		builder.append("}catch(e){}");
		
		return builder.toString();
		
	}
}
