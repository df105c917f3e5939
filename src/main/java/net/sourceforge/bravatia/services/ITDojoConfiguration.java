package net.sourceforge.bravatia.services;

/**
 * The settings of the dojo resources, built by BravaTiaModule from the configuration that the
 * application contributes.
 */
public interface ITDojoConfiguration {

	/**
	 * @return the asset path of the CSS file of a theme
	 */
	public String getCSSFile(String theme);

	/**
	 * @return the asset path of dojo/dojo.js
	 */
	public String getDojoJsFile();

	public boolean isDebugModel();

	/**
	 * @return the asset path of the base folder, ending with a separator, so that a resource path
	 *         can follow it
	 */
	public String getPathBase();

	/**
	 * @return the theme of the dojo elements
	 */
	public String getTheme();

	/**
	 * @return true when the base folder is on the classpath rather than in the web context
	 */
	public boolean isClassPathResource();

	/**
	 * @return the base folder that holds dojo, dijit and dojox
	 */
	public String getBaseDojoFolder();
}
