package net.sourceforge.bravatia.base;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sourceforge.bravatia.BravaTiaConstants;
import net.sourceforge.bravatia.components.Lib;
import net.sourceforge.bravatia.services.ITDojoConfiguration;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.SetupRender;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.AssetSource;
import org.apache.tapestry5.services.Environment;
import org.apache.tapestry5.services.Request;

/**
 * It is the ancestor of all the other components in this framework. Concretely, it sets up the js resource 
 * files and css resource files for dojo. By default, the dojo.js file and the css file
 * of the theme of the component will be added. Apart from it, a new css file can be added by 
 * {@link #addCssRequire(String)} method
 */
public  class BaseBravaTiaComponent {
	/**
	 * Request attribute key for the set of dojo.require types already emitted in this request.
	 */
	private static String REQUIRE_ADDED = "bravatia.brasaro.require";
	
	@Environmental
    private RenderSupport renderSupport; 
    
    @Inject
    private ITDojoConfiguration configuration;
    
    @Inject
    private Request request;
    
    @Inject
    private AssetSource assetSource;
    
    @Inject
    private Environment environment;
    
    private Element scriptElement;
    
    
    /**
     * <p>If the css file for the theme is not set to request attribute, it will be.
     * <p>Dojo js resource will be added to the request attribute after being added. 
     */
    @SetupRender
    void BaseSetupRender(MarkupWriter writer)
    {
    	 // One map is shared by every component in the request and keyed by theme, so each theme's
    	 // CSS is linked at most once per request.
    	 Map<String,String> css  =(Map<String, String>) request.getAttribute(BravaTiaConstants.CSS_ADDED);  
    	if(css == null)
    	{  		
    		 css= new HashMap<String, String>();
    		 request.setAttribute(BravaTiaConstants.CSS_ADDED, css);
    	}
    	
    	//Add the css file for a theme once and for all.
    	//The getTheme() is overridden by the descent of BaseBravaTiaComponent
    	String theme = getTheme();
    	// A null theme, which is the default from getTheme, adds no CSS.
    	if(theme != null && !css.containsKey(theme))
    	{
    		String cssFile = configuration.getCSSFile(theme);	
    		addCss(assetSource.getAsset(null, cssFile, null));
    		css.put(theme,"true");
    	}
    
    	//The Dojo core js file is added once and for all  	
    	if(request.getAttribute(BravaTiaConstants.JS_ADDED) == null && !request.isXHR())
    	{
    		  // The flag is set before writing, so every later component in the same request skips
    		  // the tag. XHR requests never write it.
    		  request.setAttribute(BravaTiaConstants.JS_ADDED, "true");
    		  //add js file
		     
		      scriptElement = writer.element("script", "type", 
		        "text/javascript");

		     
		      writer.attributes("src", assetSource.getAsset(null,configuration.getDojoJsFile(), null));
		     
		      //is debug mode
		      boolean isDebug = configuration.isDebugModel();
		      
		      // Produces "parseOnLoad:false,isDebug:true" or "parseOnLoad:false,isDebug:false".
		      // Parsing is then triggered by the markup renderer filter in BravaTiaModule.
		      writer.attributes("djConfig", 
		        "parseOnLoad:false,isDebug:" + isDebug);
		      // Closes the script element so the component's own markup is not nested inside it.
		      writer.end();
    	}
    }
    
    
    /**
     * Does nothing.
     */
    void BaseAfterRender(){
    	
    }
    
    
    
    
    /** 
     * Add a dojo require. For example:
     * <br>
     * addDojoRequire("dijit.TooTip");
     * <br>
     * The require script is added only once for the same require type in the same Request.
     * 
     * @param type
     */
    public void addDojoRequire(String type)
    {
    	Set<String> set = (Set<String>) request.getAttribute(REQUIRE_ADDED);
    	if(set == null)
    	{
    		set = new HashSet<String>();
    		request.setAttribute(REQUIRE_ADDED, set);
    	}
    	// Repeated types within one request produce a single dojo.require script.
    	if(!set.contains(type))
    	{
    		set.add(type);
    		renderSupport.addScript("dojo.require('" + type + "');");
    	}
    }
    
    /**
     * @param resouce
     * @return the asset for the resource
     */
    public Asset getResourceAsset(String resouce)
    {
    	// No separator is inserted between the path base and the resource, so one of them must
    	// supply it.
    	return assetSource.getAsset(null, configuration.getPathBase() + resouce, null);
    }
    
    
    /**
     * Add a css file from a path.
     * Normally it <b>MUST</b> be called in the SetupRender
     * @param resource
     */
    public void addCssRequire(String resource)
    {
    	addCss(getResourceAsset(resource));
    } 
    
    private void addCss(Asset asset)
    {
    	// Inside a Lib, assets are handed to the Lib. Otherwise they are linked directly through
    	// RenderSupport.
    	Lib lib =   environment.peek(Lib.class);
    	if(lib == null)
    	{
    		renderSupport.addStylesheetLink(asset, null);
    	}else
    	{
    		lib.addCssFile(asset);
    	}
    }
    
    
    /**
     * Add a JavaScript file.
     * Normally it <b>MUST</b> be called in the SetupRender
     * @param resource
     */
    public void addJsRequire(String resource)
    {
    	addJs(getResourceAsset(resource));
    }
    
    private void addJs(Asset asset)
    {
    	Lib lib =   environment.peek(Lib.class);
    	if(lib == null)
    	{
    		renderSupport.addScriptLink(asset);
    	}else{
    		lib.addJsFile(asset);
    	}
    }
    
    
    public ITDojoConfiguration getTapestryDojoConfiguration()
    {
    	return configuration;
    }
    
    /**
     * Overriden this method to give the theme that the component will use
     * @return a theme name like nihilo , tundra, soria
     */
    public String getTheme()
    {
    	return null;
    }
    
    
    /**
     * Return the script element in the page that loads the dojo core js file. It is null if this component
     * did not write it
     */
    public Element getScriptElement()
    {
    	return scriptElement;
    }
	
}
