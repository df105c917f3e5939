package net.sourceforge.bravatia.base;

import java.util.Map;

import net.sourceforge.bravatia.BravaTiaConstants;
import net.sourceforge.bravatia.mixins.ScriptListerner;
import net.sourceforge.bravatia.services.ITDojoConfiguration;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.AfterRender;
import org.apache.tapestry5.annotations.BeginRender;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.Mixin;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SetupRender;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Heartbeat;
import org.apache.tapestry5.services.Request;

/**
 * An ancestor of the other components in BravaTia frame work. It puts dojo properties and parameters into
 * output as html attributes. The dojo properties can be defined through mixin components and the general
 * tapestry parameters.For example<br>
 * <pre>
 * &lt;div dojoType="dijit.TitlePane" id="test">&lt;/div&gt;
 * </pre>
 * It will turn to be :
 * <pre>
 * 	&lt;div dojoType="dijit.TitlePane" class="tundra" id="test" jsId="test" [other attributes]>&lt;/div&gt;
 * </pre>
 * where the class and the required js and css file are given by application module.
 * 
 *<h5>parameters</h5>
 *<table id="userguide">
 *	<tr>
 *	  <th>name</th><th>type</th><th>Description</th><th>notes</th><th>default</th>
 *	</tr>
 *	<tr>
 *	 <td>element</td><td>String</td><td>The name of the html tag that contain the dojo properties.</td>
 *   <td></td><td>div</td>
 *	</tr>
 *	<tr>
 *	   <td>staticId</td><td>String</td><td>The static id for this component</td><td></td><td></td>
 *	</tr>
 *</table>
 */
@SupportsInformalParameters
public abstract class Dojo extends BaseBravaTiaComponent implements
		ClientElement, DojoMixed{
	
	@Mixin 
	private ScriptListerner scriptListerner;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String element;
	
	@Parameter(name = "id", value = "prop:componentResources.id", defaultPrefix = BindingConstants.LITERAL)
	private String clientId;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String staticId;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String jsId;
	
	@Parameter(name="class",defaultPrefix=BindingConstants.LITERAL)
	private String clazz;
	
	
	@Environmental
	private Heartbeat heartbeat;

	
	@Inject
	private ComponentResources resources;

	@Inject
	private RenderSupport renderSupport;

	@Inject
	private Request request;
	
	@Inject
	private ITDojoConfiguration configuration;
	

	// The 'div' or another name
	private Element dojoElement;

	// Fully qualified client id
	private String assignedClientId;
	
	//The theme set by the enclosing component, restored after rendering
    private String parentTheme;
    
    private boolean addTheme;
    
    private Map<String,ClientElement> connectedcomps;
	
	String defaultElement() {
		return resources.getElementName("div");
	}

	/**
	 * Normally the descent components do not need to overide this method.
	 * 
	 * @return the valid html element name for the Dojo component. By default,
	 *         it is null. If it is specified, the <code>element</code> property
	 *         will be ignored
	 */
	protected String validElement() {
		return null;
	}

	@SetupRender
	void dojoSetup() {
		// A bound staticId is used as is, with no allocation and no dash replacement.
		if (resources.isBound("staticId")) {
			assignedClientId = staticId;
		} else {
			// The allocated id has dashes replaced, for example "pane-1" becomes "pane_1".
			assignedClientId = renderSupport.allocateClientId(clientId).replace(
					"-", "_");
		}
	}

	@BeginRender
	void dojoBeginRender(MarkupWriter writer) {
		//set this flag for this request
		request.setAttribute(BravaTiaConstants.DOJO_COMPONENT_RENDERED, "true");

		// Use the rendered element if it is not specified in the param
		String elementName = validElement();
		// A non-null validElement overrides the element parameter.
		dojoElement = writer.element(elementName != null ? elementName
				: element);

		// add 'dojoType'
		String dojoType = getRecommondDojoType();
		if(dojoType != null)
		{
			writer.attributes("dojoType", dojoType);
			// The dojo type is also required, so its module gets loaded.
			addDojoRequire(dojoType);
		}
		
		String[] requires = getRecommondRequires();
		if(requires !=null)
		{
			for(int i = 0; i < requires.length; i++)
			{
				//To make sure addDojoRequire do nothing for the resource that has been required
				addDojoRequire(requires[i]);
			}
		}

		// Reset on every render. dojoAfterRender relies on it to decide whether to restore
		// PARENT_THEME.
		addTheme = false;
		// The enclosing element's theme is saved here and restored in dojoAfterRender.
		parentTheme = (String)request.getAttribute(BravaTiaConstants.PARENT_THEME);
		// An explicit class is written and becomes the theme seen by nested dojo components.
		if(resources.isBound("class") && clazz != null){
			writer.attributes("class", clazz);
			request.setAttribute(BravaTiaConstants.PARENT_THEME,clazz);
			addTheme = true;
		}else if (parentTheme == null)
		{
			/*
			 * Dojo will put a theme to body element. All the dijit widget need the theme to
			 * set its size and metrics.
			 * usually, the dijit component need the 'class' attribute to give its theme.
			 * 
			 * Now if there is no 'class' attribute, The class attribute take the theme that
			 * is defined.
			 * 	BravaTia will put it to class="tundra".
			 * if it already exist the compenent that is encountered first will set a class
			 */
			String theme = getTheme();
			// Only a dojo element with no enclosing theme writes the configured theme. Nested ones
			// inherit it from their ancestor's class.
			writer.attributes("class", theme);
			request.setAttribute(BravaTiaConstants.PARENT_THEME, theme);
			addTheme = true;
		} 
		

		// For some component, it does not provide id & jsId parameters
		//it is up to the developer to add it if the component wants to use it.
		String id = getClientId();
		if (id!= null) {
			// id and jsId are written with the same value, so the widget can be found by either.
			dojoElement.forceAttributes("id", id);
			//if there is dojoType, there is also jsId
			if (dojoType != null)
			  dojoElement.forceAttributes("jsId", id);
		}
		
		//put the informal parameters to the output
		resources.renderInformalParameters(writer);
		
		// Hook for subclasses to write extra attributes while the element is still open.
		renderAdditional(writer);
		
		connectedcomps = getConnectedComponents();
 		if(connectedcomps != null&& connectedcomps.size() > 0)
 		{
 			//This is executed when the heartbeat ends
 			Runnable command = new Runnable(){
		        public void run(){
		        	for(Map.Entry<String, ClientElement> entry : connectedcomps.entrySet())
 		    		{
 		    			dojoElement.forceAttributes(entry.getKey(), entry.getValue().getClientId());
 		    		} 
		        }
		    };
         // Deferred to the end of the heartbeat, so connected components rendered later in it
         // already have client ids.
         heartbeat.defer(command);
 		}
	}

	
	
	protected void renderAdditional(MarkupWriter writer)
	{
		
	}
	
	
	public String getClientId() 
	{		
		// Null when called before this component's SetupRender, for example from a connected
		// component during a partial render. Only staticId can supply an id then.
		if (assignedClientId == null) 
		{			
			if (!resources.isBound("staticId")) 
				throw new RuntimeException("The id is not assigned to this component. This may be caused by partial refresh. You should given the staticId parameter to this component or put this component together with the component connected to it in the same Zone");
			assignedClientId = staticId;
		}
		return assignedClientId;
	}
	
	

	@AfterRender
	void dojoAfterRender(MarkupWriter writer) {
		// Closes the element opened in dojoBeginRender. Subclass output in appendAfterRender
		// therefore follows the element.
		writer.end();
		
		if(addTheme)
		{
			// Restores the enclosing theme, so siblings that render next see it and not this
			// component's theme.
			request.setAttribute(BravaTiaConstants.PARENT_THEME, parentTheme);
		}
		
		appendAfterRender(writer);
	}
	
	protected  void appendAfterRender(MarkupWriter writer){
		
	}
	
	/**
	 * Can be overridden
	 */
	public String getTheme()
	{
		//set the class of this element
		if(resources.isBound("class")){
			return clazz;
		}
		else
		{
		    // Without a bound class, the configured theme is used.
		    return configuration.getTheme(); 
		}
	}

	/**
	 * The dojo type is also added as a dojo require, see {@link #addDojoRequire(String)}
	 *  
	 * @return the recommended dojo type for the component, or null if no dojo type is used or it is a html component
	 */
	public String getRecommondDojoType()
	{
		return null;
	}
	
	/**
	 * Recommend the descent component to override this method to provide the default dojo type
	 * @return
	 */
	public String defaultDojoType()
	{
		return null;
	}
	
	/**
	 * In this place it can add dojo requires, for example, the requires of this dojo type. 
	 * <p>Format:<br>
	 * dojo.require('dijit.layout.TabContainer');<br>
	 * It is the same as :<br>
	 * {@link #addDojoRequire(String)}
	 *    
	 */
	public String[] getRecommondRequires()
	{
		return null;
	}
	
	
	/**
	 * By default, it is null
	 * @return
	 */
	public String defaultClass()
	{
		return null;
	}
	
	 /**
     * Components which extend this one and which work with an additional component should override this method to expose the components it works with.
     * <p>
     * The client id of each component is written to the attribute named by its key on the dojo element.
     *
     * @return Map with attribute name as a map key and the connected component as a value
     */
    public Map<String, ClientElement> getConnectedComponents() {
        return null;
    }

    /**
     * The element
     */
	public Element getDojoElement() {
		return dojoElement;
	}
}
