package com.brasaro.tapestry.pages.test;

import net.sourceforge.bravatia.comodel.chart2d.Item;
import net.sourceforge.bravatia.comodel.chart2d.Series;

/**
 * A chart bound to a series that the example page has not: a label with a quote, and a style.
 */
public class ChartCases {
	public Series[] getSeries() {
		Series styled = new Series();
		styled.setLabel("It's");
		styled.setStyle("{stroke: 'red'}");
		Item item = new Item();
		item.setX(1);
		item.setY(2);
		styled.setSeries(new Item[] { item });
		return new Series[] { styled };
	}
}
