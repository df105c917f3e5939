/*
 * Renders a bar of FisheyeLite items, one per entry of the model list. The current entry, fisheye,
 * supplies zone, page, context, image and title to the child components. Each item's click calls
 * update() on the shared TUpdater, which is configured from the same entry. The bar and item sizes
 * are built from the literal width, height and zoom strings.
 */
package net.sourceforge.bravatia.components.contrib;

import java.util.List;

import net.sourceforge.bravatia.comodel.FisheyeBarModel;
import net.sourceforge.bravatia.components.TUpdater;
import net.sourceforge.bravatia.components.dojox.widget.FisheyeLite;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.IncludeStylesheet;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.AssetSource;

/**
 * Bar in fisheye style.
 * 
 */
@SupportsInformalParameters
@Deprecated
@IncludeStylesheet("fisheyelite.css")
public class FisheyeLiteBar {

	@Property
	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.PROP)
	private List<FisheyeBarModel> model;

	/**
	 * Parsed as a float in getBarWidth and inserted unchanged in the properties string.
	 */
	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.LITERAL)
	private String zoom;

	/**
	 * Either an integer followed by "px" or a plain integer. Other text makes getBarWidth throw
	 * NumberFormatException.
	 */
	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.LITERAL)
	private String width;

	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.LITERAL)
	private String height;

	@Property
	private FisheyeBarModel fisheye;

	@Inject
	private ComponentResources resources;

	@Inject
	private AssetSource assetSource;

	@Component(parameters = { "zone=prop:zone", "page=prop:page", "defer=true",
			"context=prop:context" })
	private TUpdater tupdater;

	/**
	 * The listener parameter names the tupdater component, and the onClick script calls update()
	 * on it.
	 */
	@Component(parameters = { "style=prop:style", "properties=prop:properties",
			"image=prop:image", "listener=component:tupdater",
			"onClick=literal:$listener.update()", "title=prop:fisheye.title",
			"context=prop:context" })
	private FisheyeLite fisheyeLite;

	public String getStyle() {
		return "width:" + width + ";" + "height:" + height;
	}

	/**
	 * A zoom of "2" gives "{ width:2,height:2 }".
	 */
	public String getProperties() {
		return "{ width:" + zoom + "," + "height:" + zoom + " }";
	}

	public String getZone() {
		return fisheye.getZone();
	}

	public String getPage() {
		return fisheye.getPage();
	}

	public Object[] getContext() {
		return fisheye.getContext();
	}

	/**
	 * A String path is resolved against the container's base resource. A null image or any type
	 * other than Asset or String throws IllegalArgumentException.
	 */
	public Asset getImage() {
		Object img = fisheye.getImage();
		if (img != null) {
			if (img instanceof Asset) {
				return (Asset) img;
			} else if (img instanceof String) {
				org.apache.tapestry5.runtime.Component container = resources.getContainer();
				return assetSource.getAsset(container.getComponentResources()
						.getBaseResource(), (String) img, null);
			} else {
				throw new IllegalArgumentException(
						"Cannot support a coercion from type"
								+ img.getClass().getName()
								+ " to type org.apache.tapestry5.Asset");
			}
		} else {
			throw new IllegalArgumentException("Must assgin a image.");
		}
	}

	/**
	 * Width is (max(zoom,1) + entry count) times the item width, truncated to an int. For example,
	 * width "50px", zoom "2" and 3 entries give (2+3)*50 = "width:250px". A zoom of "0.5" is
	 * raised to 1, giving (1+3)*50 = "width:200px".
	 */
	public String getBarWidth() {
		int size = model.size();
		int w = 0;
		if (width.endsWith("px")) {
			w = Integer.parseInt(width.substring(0, width.length() - 2));
		} else {
			w = Integer.parseInt(width);
		}
		float zm = Float.parseFloat(zoom);
		zm = Math.max(zm, 1.0f);
		float bw = (zm + size) * w;
		return "width:" + (int) bw + "px";
	}
}
