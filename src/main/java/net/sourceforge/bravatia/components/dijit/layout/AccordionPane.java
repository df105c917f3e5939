package net.sourceforge.bravatia.components.dijit.layout;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * This component can only be used by {@link AccordionContainer}<br/>
 * <br/>
 * 
 * See also {@link ContentPane}
 */
@SupportsInformalParameters
public class AccordionPane extends ContentPane {
	/**
	 * Only the dojo type differs, so the page and context href handling inherited from ContentPane
	 * still applies.
	 */
	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.AccordionPane";
	}
}
