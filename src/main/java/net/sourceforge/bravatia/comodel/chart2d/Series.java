package net.sourceforge.bravatia.comodel.chart2d;

import java.io.Serializable;

/**
 * A labelled series of points, with an optional dojo style such as {stroke: 'red'}.
 */
public class Series implements Serializable {
	private static final long serialVersionUID = 5113926376203540434L;

	private String label;

	private Item[] series;

	private String style;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Item[] getSeries() {
		return series;
	}

	public void setSeries(Item[] series) {
		this.series = series;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
