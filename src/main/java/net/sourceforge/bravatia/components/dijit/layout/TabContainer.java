/*
 * Supplies dijit.layout.TabContainer as the Dojo type of a layout component that accepts informal
 * parameters.
 */
package net.sourceforge.bravatia.components.dijit.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

@SupportsInformalParameters
public class TabContainer extends Dojo {
	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.TabContainer";
	}
}
