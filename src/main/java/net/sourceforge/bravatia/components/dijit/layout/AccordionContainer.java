package net.sourceforge.bravatia.components.dijit.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * This component will work with {@link AccordionPane} as children
 */
@SupportsInformalParameters
public class AccordionContainer extends Dojo {
	/**
	 * The dojo type string names the client-side dijit class built for this container.
	 */
	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.AccordionContainer";
	}
}
