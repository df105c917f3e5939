package net.sourceforge.bravatia;

/**
 * Some constants that will be used in BravaTia
 */
public class BravaTiaConstants {
	
	
	/**
	 * All the configuration for Tapestry must start with this prefix  
	 */
	public static final String BRAVATIA_CONFIG_PREFIX = "_$BRAVATIA_";
	
	/**
	 * Keys built on this prefix are read as settings by BravaTiaModule.buildBravaTiaModule. Any
	 * configuration key without it is handed on as a user theme CSS entry.
	 */
	public static final String DEBUG_MODEL = BRAVATIA_CONFIG_PREFIX + "DEBUG";
	
	/**
	 * The default theme for dojo
	 */
	public static final String THEME = BRAVATIA_CONFIG_PREFIX + "THEME";
	
	/**
	 * The root folder that all the resource are in
	 */
	public static final String BASE_DOJO_FOLDER = BRAVATIA_CONFIG_PREFIX + "BASE_FOLDER";
	
	public static final String RESOUCE_LOCATION = BRAVATIA_CONFIG_PREFIX + "RESOUCE_LOCATION" ;
	
	public static final String USING_BRAVATIA_TAPESTRY_DEFAULT_CSS = BRAVATIA_CONFIG_PREFIX + "USING_BRAVATIA_TAPESTRY_DEFAULT_CSS";
	
	/**
	 * This property is set to <code>Request</code> attribute to indicate whether a dojo component has been 
	 * rendered
	 */
	public static final String DOJO_COMPONENT_RENDERED = "bravatia.component.rendered";
	
	
	/**
	 * This property is set to <code>Request</code> attribute to indicate nest dojo components
	 */
	public static final String BRAVATIA_BODY_RENDERED = "BRAVATIA.BODY.RENDER";
	
	/**
	 * Request attribute key for a map of themes whose CSS is already linked in this request.
	 */
	public static String CSS_ADDED = "bravatia.brasaro.css";
	
	/**
	 * Request attribute key set once the dojo.js script tag is written. Its presence also makes
	 * BravaTiaModule add the parser scripts.
	 */
	public static String JS_ADDED = "bravatia.brasaro.js";
	
	/**
	 * Request attribute key holding the theme of the enclosing dojo element while nested ones
	 * render.
	 */
	public static String PARENT_THEME = "bravatia.brasaro.parent.css";
	

}
