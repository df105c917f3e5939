package net.sourceforge.bravatia;

/**
 * Some event types. It can be used by the Dojo's Message Service 
 *
 */
public class BravaTiaEventConstants {

	/**
	 * This event indicates that the ItemFileReadStore that parse XML into JSON is completed and the JSON
	 * information can now be used
	 */
	public static final String ItemFileRead = "ItemFileRead";
	
	/**
	 * This event indicates that some JSON objects will be get from server
	 */
	public static final String JSONRequest = "JSONRequest";
}
