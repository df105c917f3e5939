package net.sourceforge.bravatia.components.dojox.widget;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * A dojox.widget.FisheyeLite around an image, which zooms under the mouse by the factors of
 * <code>properties</code>, for example "{ width:2,height:2 }".
 */
@SupportsInformalParameters
public class FisheyeLite extends Dojo {

	/**
	 * The style of the image, which gives the size it zooms from
	 */
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String style;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String properties;

	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.ASSET)
	private Asset image;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String title;

	/**
	 * The context of the item; the listener that a click updates carries it
	 */
	@Parameter
	private Object[] context;

	@Override
	protected void renderAdditional(MarkupWriter writer) {
		if (properties != null) {
			writer.attributes("properties", properties);
		}
		writer.element("img", "class", "fisheyeTarget", "src", image.toClientURL(), "style", style, "title", title,
				"alt", title);
		writer.end();
	}

	@Override
	public String getRecommondDojoType() {
		return "dojox.widget.FisheyeLite";
	}
}
