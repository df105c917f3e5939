/*
 * Produces chart data as two labelled series, styled red and blue. An update model returns one
 * fresh point per series each time it is asked.
 */
package com.brasaro.tapestry.pages.dojo.dojox.charting;

import net.sourceforge.bravatia.comodel.chart2d.IUpdateModel;
import net.sourceforge.bravatia.comodel.chart2d.Item;
import net.sourceforge.bravatia.comodel.chart2d.Series;

public class Chart2D {

	public Series[] getStringLabeledSeries() {

		Series series[] = new Series[2];

		for (int i = 0; i < series.length; ++i) {
			series[i] = new Series();
			series[i].setLabel("Series " + i);

			Item item[] = new Item[50];

			for (int j = 0; j < item.length; ++j) {
				item[j] = new Item();
				// Points sit one second apart and end a second before now: j = 0 gives now minus
				// 50000 ms, j = 49 gives now minus 1000 ms.
				item[j].setX(System.currentTimeMillis() - (item.length - j) * 1000);
				// Y rises linearly from 0 at j = 0 to 9.8 at j = 49.
				item[j].setY(10.0 * j / item.length);
			}

			series[i].setSeries(item);
		}
		series[0].setStyle("{stroke: 'red'}");
		series[1].setStyle("{stroke: 'blue'}");
		return series;
	}

	public IUpdateModel getUpdateModel() {
		return new IUpdateModel() {
			// Ignores intervalContext; each series gets one point stamped at the current time with
			// a random y from 0 up to 10.
			public Series[] update(String intervalContext) {

				Series series[] = new Series[2];

				for (int i = 0; i < series.length; ++i) {
					series[i] = new Series();
					series[i].setLabel("Series " + i);

					Item item[] = new Item[1];

					for (int j = 0; j < item.length; ++j) {
						item[j] = new Item();
						item[j].setX(System.currentTimeMillis() + j * 1000);
						item[j].setY(Math.random() * 10.0);
					}

					series[i].setSeries(item);
				}
				return series;
			}

		};
	}
}
