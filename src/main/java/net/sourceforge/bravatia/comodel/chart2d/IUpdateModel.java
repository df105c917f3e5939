package net.sourceforge.bravatia.comodel.chart2d;

/**
 * Gives the new points of a chart on each interval request.
 */
public interface IUpdateModel {

	/**
	 * @param intervalContext the context sent by the browser
	 * @return the new points, one Series for each series of the chart, in the same order
	 */
	public Series[] update(String intervalContext);
}
