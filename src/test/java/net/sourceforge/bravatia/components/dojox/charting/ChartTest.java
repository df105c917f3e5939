/*
 * Renders the Chart2D and ChartCases pages and cuts out the script of each chart to check its
 * series, styles and update timer. It then calls the chart's requester event to check the JSON it
 * answers with.
 */
package net.sourceforge.bravatia.components.dojox.charting;

import junit.framework.TestCase;

import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

import com.brasaro.tapestry.XhrPageTester;

/**
 * The charts of the Chart2D page: Chart2D with its update model on an interval, Column2D without
 * one; and Column2D on the test page ChartCases, bound to another series.
 */
public class ChartTest extends TestCase {
	private static XhrPageTester tester;

	@Override
	protected void setUp() {
		if (tester == null) {
			tester = new XhrPageTester();
		}
	}

	public void testScriptsWithAndWithoutInterval() {
		String page = tester.renderPage("dojo/dojox/charting/Chart2D").toString();
		// Each chart's script runs from its first series variable to its addOnLoad call; if a
		// marker is missing, indexOf gives -1 and substring throws.
		String chart = page.substring(page.indexOf("var chart_S0"), page.indexOf("dojo.addOnLoad(chart_create);"));
		String column = page.substring(page.indexOf("var column_S0"), page.indexOf("dojo.addOnLoad(column_create);"));
		assertTrue(chart.contains("chart_chart.addSeries(\"Series 0\",chart_S0,{stroke: 'red'});"));
		assertTrue(chart.contains("setInterval(function(){chart_update();},2000);"));
		assertTrue(chart.contains("requester.invoke(chart_ic,chart_handler);"));
		assertTrue(column.contains("column_chart.addSeries(\"Series 1\",column_S1,{stroke: 'blue'});"));
		assertFalse(column.contains("setInterval"));
		assertTrue(page.contains("new dojox.charting.widget.Legend({chart:chart_chart, horizontal:false},'legend');"));
	}

	public void testTheRequesterAnswersFromTheUpdateModel() {
		tester.renderPage("dojo/dojox/charting/Chart2D");
		// The reply has ic, an empty string here, and ns, one array of points for each series; the
		// second series holds one point.
		JSONObject answer = tester.clickXhr("/dojo/dojox/charting/chart2d.chart.requester:invoke?param=ctx");
		assertEquals("", answer.getString("ic"));
		JSONArray series = answer.getJSONArray("ns");
		assertEquals(2, series.length());
		assertEquals(1, series.getJSONArray(1).length());
		assertTrue(series.getJSONArray(1).getJSONObject(0).getDouble("y") < 10.0);
	}

	/**
	 * A quote in a label, and a style kept on every update.
	 */
	public void testScriptOfAQuotedLabelAndAStyle() {
		String page = tester.renderPage("test/ChartCases").toString();
		// The label goes into a double-quoted JavaScript string, so its single quote is written as
		// it is; the style object is the third addSeries argument.
		String update = page.substring(page.indexOf("var column_handler"), page.indexOf("dojo.addOnLoad(column_create);"));
		assertTrue(update.contains("column_chart.addSeries(\"It's\",column_S0,{stroke: 'red'});"));
	}
}
