/*
 * Renders a dojox.charting chart with a script that the component generates. Setup allocates a
 * page-unique client id, and getClientId returns null until then. Begin render registers every
 * listed script file and Dojo module. getScript writes the series arrays and a create function
 * that runs on page load. When interval is bound, it also writes a timer that calls the
 * TJSONRequester's client object. The matching onJSONRequest asks updateModel for new points and
 * returns them in the shape the timer's handler reads.
 */
package net.sourceforge.bravatia.components.dojox.charting;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.bravatia.BravaTiaEventConstants;
import net.sourceforge.bravatia.base.BaseBravaTiaComponent;
import net.sourceforge.bravatia.comodel.chart2d.IUpdateModel;
import net.sourceforge.bravatia.comodel.chart2d.Item;
import net.sourceforge.bravatia.comodel.chart2d.Series;
import net.sourceforge.bravatia.components.TJSONRequester;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.BeginRender;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.annotations.SetupRender;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.corelib.components.Any;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

/**
 * Renders a dojox.charting.Chart2D, optionally updating its series at an interval.
 */
@SupportsInformalParameters
public class Chart2D extends BaseBravaTiaComponent implements ClientElement {
	/**
	 * Passed one by one, in array order, to addJsRequire during begin render.
	 */
	public static final String[] jses = {
		"dojox/lang/functional.js", "dojox/lang/utils.js",
		//Basic classes
		"dojox/charting/Theme.js", "dojox/charting/scaler/primitive.js", "dojox/charting/scaler/linear.js",
		"dojox/charting/Element.js",
		//Axes
		"dojox/charting/axis2d/common.js",
		"dojox/charting/axis2d/Base.js", "dojox/charting/axis2d/Default.js",
		//Plots
		"dojox/charting/plot2d/common.js", "dojox/charting/plot2d/Base.js", "dojox/charting/plot2d/Default.js",
		"dojox/charting/plot2d/Lines.js", "dojox/charting/plot2d/Areas.js",
		//Plot
		"dojox/charting/plot2d/Markers.js", "dojox/charting/plot2d/MarkersOnly.js", "dojox/charting/plot2d/Scatter.js",
		//Stacked Plot
		"dojox/charting/plot2d/Stacked.js", "dojox/charting/plot2d/StackedLines.js", "dojox/charting/plot2d/StackedAreas.js",
		//Column Plot
		"dojox/charting/plot2d/Columns.js", "dojox/charting/plot2d/StackedColumns.js",
		"dojox/charting/plot2d/ClusteredColumns.js",
		//Bar Plot
		"dojox/charting/plot2d/Bars.js", "dojox/charting/plot2d/StackedBars.js", "dojox/charting/plot2d/ClusteredBars.js",
		//Other plots
		"dojox/charting/plot2d/Bubble.js", "dojox/charting/plot2d/Grid.js", "dojox/charting/plot2d/Pie.js",
		"dojox/charting/Chart2D.js"};

	/**
	 * Passed to addDojoRequire. Because theme is pasted as script, it can name one of these
	 * modules, such as dojox.charting.themes.Tufte.
	 */
	public static final String[] requires = {
		"dojox.charting.Chart2D",

		//Predefined themes
		"dojox.charting.themes.Shrooms", "dojox.charting.themes.PlotKit.blue", "dojox.charting.themes.PlotKit.cyan",
		"dojox.charting.themes.PlotKit.green", "dojox.charting.themes.Ireland", "dojox.charting.themes.SageToLime",
		"dojox.charting.themes.Minty", "dojox.charting.themes.Tufte", "dojox.dtl", "dojox.dtl.Context"};

	/**
	 * The requested id, which defaults to the component's own id. The id actually used is the one
	 * allocated from it in setupClientRender.
	 */
	@Parameter(name = "id", value = "prop:componentResources.id", defaultPrefix = BindingConstants.LITERAL)
	private String clientId;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String theme;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String plot;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String xAxis;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String yAxis;

	/**
	 * Each series becomes a script array variable named <id>_S<index> in getScript.
	 */
	@Parameter(defaultPrefix = BindingConstants.PROP, required = true)
	private Series[] series;

	/**
	 * Milliseconds handed to setInterval. It is only used when the parameter is bound.
	 */
	@Property
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private int interval;

	/**
	 * Needed only with interval, because onJSONRequest throws when it is null.
	 */
	@Parameter(defaultPrefix = BindingConstants.PROP)
	private IUpdateModel updateModel;

	/**
	 * Written inside single quotes as the first value of the <id>_ic variable, or '' when null.
	 */
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String intervalContext;

	/**
	 * The prop binding reads getClientId, so the rendered element carries the allocated id that
	 * the script passes to Chart2D.
	 */
	@Component(parameters = "id=prop:clientId", inheritInformalParameters = true)
	private Any chart;

	/**
	 * Its client id is used as the script object whose invoke(ic, handler) fetches updates. Its
	 * JSONRequest event is handled by onJSONRequest.
	 */
	@Component
	private TJSONRequester requester;

	private String assignedId;

	@Environmental
	private RenderSupport renderSupport;

	@Inject
	private ComponentResources resources;

	@SetupRender
	void setupClientRender() {
		// Allocation keeps ids unique on the page, so two charts that ask for "c" get two
		// different ids.
		assignedId = renderSupport.allocateClientId(clientId);
	}

	@BeginRender
	protected void beginRender() {
		for(String js : jses) {
			addJsRequire(js);
		}

		for(String require : requires) {
			addDojoRequire(require);
		}
	}

	public String getClientId() {
		return assignedId;
	}

	/**
	 * Builds the client script that declares the series data, creates and renders the chart on load
	 * and, if interval is bound, periodically requests new points and updates the series.
	 */
	public String getScript() {
		// For example, id "c" with series [{1,2}] and [] produces: var c_S0=[{x:'1',y:2}],
		// c_S1=[];
		final StringBuilder scrb = new StringBuilder();
		final String id = getClientId();

		//Maps each series to its JS variable name (id_S<index>)
		final Map<Series, String> snmap = new HashMap<Series, String>();

		for(int i = 0; i < series.length; i++) {
			// With no series only the closing ';' below is written, an empty statement.
			scrb.append(i == 0 ? "\nvar " : ",\n");
			Series s = series[i];
			String sn = id + "_S" + i;
			snmap.put(s, sn);
			scrb.append(sn).append("=[");
			if(s.getSeries() != null) {
				Item[] items = s.getSeries();
				for(int k = 0; k < items.length; k++) {
					if(k != 0) {
						scrb.append(",");
					}
					// x is written as a quoted string, and y is written as it stands.
					scrb.append("{x:'").append(items[k].getX()).append("',y:").append(items[k].getY()).append("}");
				}
			}
			scrb.append("]");
		}
		scrb.append(";\n");

		scrb.append("var ");
		final String createFunName = id + "_create";
		scrb.append(createFunName).append("=function(){\n");
		final String chartName = id + "_chart";
		// The chart variable has no var, so it is assigned as a global that the update handler can
		// reach.
		scrb.append(chartName).append("= new dojox.charting.Chart2D('").append(id).append("');\n");

		//Create theme
		if(theme != null && theme.length() > 0) {
			// The theme is pasted unquoted as a script expression.
			scrb.append(chartName).append(".setTheme(").append(theme).append(");\n");
		}

		//Add plots
		//name:{styles};
		if(plot != null && plot.length() > 0) {
			// For example, "'default':{type:'Lines'}" gives addPlot('default',{type:'Lines'}).
			// Only the first colon splits a segment, so the style may contain colons. The name is
			// written unquoted, and split drops a trailing empty segment.
			String[] plots = plot.split(";");
			for(int i = 0; i < plots.length; i++) {
				String ps = plots[i];
				int pos = ps.indexOf(":");
				if(pos < 0) {
					throw new RuntimeException("Plot format error. Expected name:{...}");
				}
				String pname = ps.substring(0, pos);
				String pstyle = ps.substring(pos + 1);
				scrb.append(chartName).append(".addPlot(").append(pname).append(",").append(pstyle).append(");\n");
			}
		}

		//Add axes
		if(xAxis != null && xAxis.length() > 0) {
			// The parameter holds the inside of the options object, and the braces are added here.
			scrb.append(chartName).append(".addAxis('x',{").append(xAxis).append("});\n");
		}
		if(yAxis != null && yAxis.length() > 0) {
			scrb.append(chartName).append(".addAxis('y',{").append(yAxis).append("});\n");
		}

		//Set series
		for(int i = 0; i < series.length; i++) {
			Series s = series[i];
			// The label is written as a quoted script string.
			scrb.append(chartName).append(".addSeries(").append(JSONObject.quote(s.getLabel())).append(",").append(snmap.get(s));
			// The style is appended as a raw third argument.
			if(s.getStyle() != null) {
				scrb.append(",").append(s.getStyle());
			}
			scrb.append(");\n");
		}
		scrb.append(chartName).append(".render();\n");
		scrb.append("};\n");

		//Interval update
		if(resources.isBound("interval")) {
			String updateFunName = id + "_update";
			//Set interval
			scrb.append("setInterval(function(){").append(updateFunName).append("();},")
				.append(interval).append(");\n");
			String icName = id + "_ic";
			String requestHandlerName = id + "_handler";
			//Render intervalContext
			scrb.append("var ").append(icName).append("='").append(intervalContext==null? "":intervalContext).append("';\n");
			//Interval method	
			scrb.append("var ").append(updateFunName).append("=function(){\n");
			// Each tick sends the current ic string and names the handler for the JSON reply.
			scrb.append(requester.getClientId()).append(".invoke(").append(icName).append(",")
					.append(requestHandlerName).append(");\n");
			scrb.append("};\n");
			//Json result handler
			scrb.append("var ").append(requestHandlerName).append("=function(result){\n");
			// The ic from the reply replaces the local one, so the next request sends it.
			scrb.append(icName).append("=result.ic;\n");
			scrb.append("var nd;\n");
			//Update series
			for(int i = 0; i < series.length; i++) {
				Series s = series[i];
				String name = snmap.get(s);
				// The server's ns[i] is paired with series i by position, so update must return
				// series in the same order. A series the update left out gets no new points.
				scrb.append("nd=").append("result.ns[").append(i).append("]||[];\n");
				scrb.append("for(var i=0;i<nd.length;i++){\n");
				// Each new point drops the oldest one, so the array length stays fixed. With 10
				// points and 3 new ones, the first 3 go and 10 remain.
				scrb.append(name).append(".shift();\n");
				scrb.append(name).append(".push(nd[i]);\n");
				scrb.append("}\n");
				// The series is replaced by label, and after all series the chart is rendered
				// again.
				scrb.append(chartName).append(".updateSeries(").append(JSONObject.quote(s.getLabel())).append(",").append(name).append(");\n");
			}
			scrb.append(chartName).append(".render();\n");
			scrb.append("};\n");
		}

		// The chart is only created after the page and Dojo have loaded.
		scrb.append("dojo.addOnLoad(").append(createFunName).append(");\n");
		return scrb.toString();
	}

	/**
	 * On the server side, returns the new points for each series:
	 * {
	 * ic: intervalContext,
	 * ns:[[{x,y},{},..,],[],...]
	 * }
	 */
	@OnEvent(
		component = "requester",
		value = BravaTiaEventConstants.JSONRequest)
	public Object onJSONRequest(String intervalContext) {
		if(updateModel == null) {
			throw new RuntimeException("updateModel must be binded while use interval");
		}
		// This local series shadows the parameter. A null item array sends an empty series, as in
		// getScript.
		Series[] series = updateModel.update(intervalContext);
		JSONObject result = new JSONObject();
		// The reply's ic is the component's intervalContext parameter, not the argument the client
		// sent.
		result.put("ic", this.intervalContext==null? "" : this.intervalContext);
		JSONArray ns = new JSONArray();
		result.put("ns", ns);

		// A null result from update leaves ns empty, and the client then falls back to [] for
		// every series.
		if(series != null) {
			for(int i = 0; i < series.length; i++) {
				JSONArray nd = new JSONArray();
				ns.put(nd);
				Item[] items = series[i].getSeries();
				// A series with a null item array still takes its place in ns as an empty array,
				// which keeps later positions aligned.
				for(int j = 0; items != null && j < items.length; j++) {
					JSONObject data = new JSONObject();
					nd.put(data);
					data.put("x", items[j].getX());
					data.put("y", items[j].getY());
				}
			}
		}
		return result;
	}
}
