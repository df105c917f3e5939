package net.sourceforge.bravatia.services.impl;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.bravatia.services.ITDojoConfiguration;

/**
 * The settings given by the configuration keys of BravaTiaConstants.
 */
public class BravaTiaConfiguration implements ITDojoConfiguration {

	/**
	 * The theme used when none is set
	 */
	public static final String DEFAULT_THEME = "tundra";

	/**
	 * The resource location that puts the base folder on the classpath. Any other puts it in the
	 * web context.
	 */
	public static final String CLASSPATH = "classpath";

	private boolean debug;

	private String theme;

	private String baseDojoFolder;

	private String resourceLocation;

	private boolean usingDefaultTapestryCss;

	private final Map<String, String> userThemesCSS = new HashMap<String, String>();

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setBaseDojoFolder(String baseDojoFolder) {
		this.baseDojoFolder = baseDojoFolder;
	}

	public void setResourceLocation(String resourceLocation) {
		this.resourceLocation = resourceLocation;
	}

	public void setUsingDefaultTapestryCss(boolean usingDefaultTapestryCss) {
		this.usingDefaultTapestryCss = usingDefaultTapestryCss;
	}

	/**
	 * @param theme a theme
	 * @param cssFile the asset path of its CSS file, used in place of the theme's file under the
	 *            base folder
	 */
	public void addUserThemesCSS(String theme, String cssFile) {
		userThemesCSS.put(theme, cssFile);
	}

	public String getCSSFile(String theme) {
		String cssFile = userThemesCSS.get(theme);
		if (cssFile != null) {
			return cssFile;
		}
		return getPathBase() + "dijit/themes/" + theme + "/" + theme + ".css";
	}

	public String getDojoJsFile() {
		return getPathBase() + "dojo/dojo.js";
	}

	public boolean isDebugModel() {
		return debug;
	}

	public String getPathBase() {
		return (isClassPathResource() ? "classpath:" : "context:") + baseDojoFolder + "/";
	}

	public String getTheme() {
		return theme == null ? DEFAULT_THEME : theme;
	}

	public boolean isClassPathResource() {
		return CLASSPATH.equals(resourceLocation);
	}

	public String getBaseDojoFolder() {
		return baseDojoFolder;
	}
}
