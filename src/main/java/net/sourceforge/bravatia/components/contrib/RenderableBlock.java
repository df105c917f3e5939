/*
 * Hands out its inner Dummy component as the object to render for a zone update. A ParseDojoOnXhr
 * child is bound to the same zone name.
 */
package net.sourceforge.bravatia.components.contrib;

import net.sourceforge.bravatia.components.Dummy;
import net.sourceforge.bravatia.components.ParseDojoOnXhr;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;

/**
 * Avoid wrapping tag around content in zone.
 * 
 */
public class RenderableBlock {

	@Property
	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.LITERAL)
	private String zone;

	/**
	 * Takes the zone name from this block's own zone parameter.
	 */
	@Component(parameters = "zone=inherit:zone", publishParameters = "ignoreXhrId")
	private ParseDojoOnXhr parsedojoonxhr;

	@InjectComponent
	private Dummy innerComponent;

	/**
	 * Returns the component itself, which the caller uses as a render target.
	 */
	public Object getBody() {
		return innerComponent;
	}
}
