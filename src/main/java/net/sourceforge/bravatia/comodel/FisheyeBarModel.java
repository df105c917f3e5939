package net.sourceforge.bravatia.comodel;

/**
 * One item of a FisheyeLiteBar.
 */
public interface FisheyeBarModel {

	/**
	 * @return the context passed to the page or to the event
	 */
	public Object[] getContext();

	/**
	 * @return an Asset, or a String resolved relative to the container of the bar
	 */
	public Object getImage();

	/**
	 * @return the page that a click goes to, or null
	 */
	public String getPage();

	/**
	 * @return the id of the zone that a click updates, or null
	 */
	public String getZone();

	public String getTitle();
}
