/*
 * Writes a client script that creates a TZoneUpdater JavaScript object, stored in a variable named
 * by this component's client id and bound to a zone name and the absolute URI of the link handed
 * to the inherited write hook. The script is built inside a command deferred to the current
 * heartbeat.
 */
package net.sourceforge.bravatia.components;

import net.sourceforge.bravatia.base.TLinkUpdater;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.IncludeJavaScriptLibrary;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Heartbeat;

/**
 * Like {@link org.apache.tapestry5.corelib.components.ZoneUpdater}, but
 * there is not a guarantee that the parameter is a ClientElement's clientId.
 * 
 */
@IncludeJavaScriptLibrary("TZoneUpdater.js")
public class TZoneUpdater extends TLinkUpdater implements ClientElement {

    /**
     * Literal zone name, copied as is between double quotes in the generated script.
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String zone;

    @Inject
    private RenderSupport renderSupport;

    @Environmental
    private Heartbeat heartbeat;

    @Override
    protected void write(final Link link) {
        Runnable command = new Runnable() {
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append(getClientId()).append("= new TZoneUpdater(\"");
                builder.append(zone).append("\",\"");
                builder.append(link.toAbsoluteURI()).append("\");");
                renderSupport.addScript(builder.toString());
            }
        };
        // The deferred command adds its script when the heartbeat ends. For example, client id u1,
        // zone z and a link to /p.u give the script u1= new TZoneUpdater("z","/p.u");
        heartbeat.defer(command);
    }

}
