package net.sourceforge.bravatia.components.dijit.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * This component will work with {@link ContentPane} as children
 */
@SupportsInformalParameters
public class StackContainer extends Dojo {
	/**
	 * Pair this with a StackController whose containerId names this component.
	 */
	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.StackContainer";
	}
}
