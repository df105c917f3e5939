package net.sourceforge.bravatia.mixins;

import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.InjectContainer;

/**
 * Applied to a zone: each time the zone is updated, the dojo widgets of its new content are
 * parsed, after the scripts of the update have required their types.
 */
public class DojoZone {
	@InjectContainer
	private ClientElement zone;

	@Environmental
	private RenderSupport renderSupport;

	void afterRender() {
		renderSupport.addScript("$('" + zone.getClientId()
				+ "').observe(Tapestry.ZONE_UPDATED_EVENT, function(){var z = this;"
				+ " setTimeout(function(){dojo.parser.parse(z);}, 0);});");
	}
}
