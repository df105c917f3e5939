package net.sourceforge.bravatia.base;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SetupRender;
import org.apache.tapestry5.ioc.annotations.Inject;

/**
 * A base for components whose client id is used as a JavaScript name.
 *
 */
public abstract class ClientScript implements ClientElement {
	
	@Parameter(name="id",value="prop:componentResources.id",defaultPrefix=BindingConstants.LITERAL)
	private String clientId;
	
	@Parameter(defaultPrefix=BindingConstants.LITERAL)
	private String scriptName;

	@Inject
	private RenderSupport renderSupport;
	
	
	@Inject
	private ComponentResources resources;
    

	// Fully qualified client id
	private String assignedClientId;

	@SetupRender
	void setupClientRender() {
	     // A bound scriptName is used unchanged. Otherwise the allocated id has dashes turned into
	     // underscores to form a usable JavaScript name, for example "grid-0" becomes "grid_0".
	     if (resources.isBound("scriptName"))
	      {
	         assignedClientId = scriptName;     	
	      } 
	    else 
	      {
	        assignedClientId = renderSupport.allocateClientId(clientId).replace("-", "_");
	     }
	}

	/**
	 * @return the client id of this component.
	 */
	public String getClientId() {
		// Null until this component's SetupRender has run.
		return assignedClientId;
	}

}
