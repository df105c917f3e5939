package com.brasaro.tapestry.pages.test;

import net.sourceforge.bravatia.comodel.chart2d.IUpdateModel;
import net.sourceforge.bravatia.comodel.chart2d.Item;
import net.sourceforge.bravatia.comodel.chart2d.Series;

/**
 * Charts bound to series that the example page has not: a label with a quote and a style beside
 * a series with no items, no series at all, and an update model that sends one series with no
 * items.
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
		return new Series[] { styled, new Series() };
	}

	public Series[] getNoSeries() {
		return new Series[0];
	}

	public IUpdateModel getUpdateModel() {
		return new IUpdateModel() {
			public Series[] update(String intervalContext) {
				return new Series[] { new Series() };
			}
		};
	}
}
