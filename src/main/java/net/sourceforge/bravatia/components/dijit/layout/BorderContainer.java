package net.sourceforge.bravatia.components.dijit.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * This component has five regions ('top','bottom', 'leading', 'trailing', or 'center').<br/>
 * Could place the {@link ContentPane} as its child with region attribute
 */
@SupportsInformalParameters
public class BorderContainer extends Dojo {
	/**
	 * Children choose their region through a region attribute; this component only supplies the
	 * container's dojo type.
	 */
	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.BorderContainer";
	}
}
