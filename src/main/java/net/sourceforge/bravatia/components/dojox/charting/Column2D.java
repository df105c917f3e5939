/*
 * Renders a Dojo column chart and, optionally, keeps it updated by polling. At setup it allocates
 * a page-unique client id, and at begin render it registers the chart's script files and Dojo
 * modules. getScript then builds the page script, whose names all start with that id: one data
 * array per series, a create function that builds, configures and renders the chart once the page
 * loads and, when interval is bound, a polling loop. On each poll, onJSONRequest answers with new
 * points from updateModel plus an interaction context. The client handler slides each array
 * forward and redraws.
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
 * <h2>2D 直方图显示组件</h2>
 * <hr/>
 * <table border="0px" width="100%">
 * <tr><td width="50%"><b>名字空间：net.sourceforge.bravatia.components.dojox.charting</b></td><td width="50%"><b>名字：Column2D</b></td></tr><
 * </table>
 * <hr/>
 * <p>本图表组件支持初始载入时模型数据，也支持Ajax异步动态更新</p>
 * <h3>注意</h3>
 * <p>本组件不支持窗口大小变化</p>
 * <p>本组件在Ajax更新时不删除旧的Series，因此只能显示特定的几个Series</p>
 */
@SupportsInformalParameters
public class Column2D extends BaseBravaTiaComponent implements ClientElement {

    
    /**
     * Script paths passed to addJsRequire in this order during beginRender.
     */
    public static final String[] jses = {
        	"dojox/lang/functional.js",
		    "dojox/lang/utils.js",
		    "dojox/charting/Theme.js",
		    "dojox/charting/scaler/primitive.js",
		    "dojox/charting/scaler/linear.js",
		    "dojox/charting/Element.js",
		    "dojox/charting/axis2d/common.js",
		    "dojox/charting/axis2d/Base.js",
		    "dojox/charting/axis2d/Default.js",
		    "dojox/charting/plot2d/common.js",
		    "dojox/charting/plot2d/Base.js",
		    "dojox/charting/plot2d/Default.js",
		    "dojox/charting/plot2d/Lines.js",
		    "dojox/charting/plot2d/Areas.js",
		    "dojox/charting/plot2d/Markers.js",
		    "dojox/charting/plot2d/MarkersOnly.js",
		    "dojox/charting/plot2d/Scatter.js",
		    "dojox/charting/plot2d/Stacked.js",
		    "dojox/charting/plot2d/StackedLines.js",
		    "dojox/charting/plot2d/StackedAreas.js",
		    "dojox/charting/plot2d/Columns.js",
		    "dojox/charting/plot2d/StackedColumns.js",
		    "dojox/charting/plot2d/ClusteredColumns.js",
		    "dojox/charting/plot2d/Bars.js",
		    "dojox/charting/plot2d/StackedBars.js",
		    "dojox/charting/plot2d/ClusteredBars.js",
		    "dojox/charting/plot2d/Bubble.js",
		    "dojox/charting/plot2d/Grid.js",
		    "dojox/charting/plot2d/Pie.js",
		    "dojox/charting/Chart2D.js"
    };
    
    /**
     * Dojo modules requested at begin render, including several themes; a theme parameter must
     * name a loaded theme object, since it is written into the script as is.
     */
    public static final String[] requires ={
    		"dojox.charting.Chart2D", 
    		"dojox.charting.themes.Shrooms",
		    "dojox.charting.themes.PlotKit.blue",
		    "dojox.charting.themes.PlotKit.cyan",
		    "dojox.charting.themes.PlotKit.green",
		    "dojox.charting.themes.Ireland",
		    "dojox.charting.themes.SageToLime",
		    "dojox.charting.themes.Minty",
		    "dojox.charting.themes.Tufte",
		    "dojox.dtl",
		    "dojox.dtl.Context"
    };
    
    /**
     * Base name for the client id; defaults to the component id and is made unique in
     * setupClientRender.
     */
    @Parameter(name = "id", value = "prop:componentResources.id", defaultPrefix = BindingConstants.LITERAL)
    private String clientId;

    /**
     * dojo主题，格式为dojo主题类全名
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String theme;

    /**
     * Plot 格式：name1:json1;name2:json2;...
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String plot;

    /**
     * x轴属性，与dojo一致
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String xAxis;

    /**
     * y轴属性，与dojo一致
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String yAxis;

    /**
     * Only each item's getX value reaches the chart, both in the initial arrays and in updates.
     */
    @Parameter(required = true, defaultPrefix = BindingConstants.PROP)
    private Series[] series;

    /**
     * 异步请求的时间间隔，单位为毫秒
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    @Property
    private int interval;

    /**
     * 更新模型
     */
    @Parameter(defaultPrefix = BindingConstants.PROP)
    private IUpdateModel updateModel;

    /**
     * 交互上下文数据，相当于Session的局部化
     */
    @Parameter(defaultPrefix = BindingConstants.LITERAL)
    private String intervalContext;


    /**
     * prop:clientId resolves through getClientId, so the element gets the allocated id that the
     * Chart2D constructor looks up.
     */
    @Component(parameters = {"id=prop:clientId"}, inheritInformalParameters = true)
    private Any column;

    @Component
    private TJSONRequester requester;

    /**
     * Set in setupClientRender; getClientId and getScript return or use null before that runs.
     */
    private String assignedId;

    @Environmental
    private RenderSupport renderSupport;

    @Inject
    private ComponentResources resources;

    @SetupRender
    void setupClientRender() {
        // allocateClientId returns a distinct id if the name is already taken on the page, so two
        // charts sharing an id still get separate script variables.
        assignedId = renderSupport.allocateClientId(clientId);
    }

    @BeginRender
    protected void beginRender() {
        for (String js : jses) {
            addJsRequire(js);
        }
        for(String require:requires) {
        	addDojoRequire(require);
        }
    }

    public String getClientId() {
        return assignedId;
    }

    public String getScript() {
        StringBuilder sb = new StringBuilder();
        String id = getClientId();
        //定义series
        // Keyed by the Series objects themselves, so series that are equal by equals share the
        // name of the last one written.
        Map<Series, String> seriesMap = new HashMap<Series, String>();
        for (int i = 0; i < series.length; i++) {
            // With no series only the closing ';' below is written, an empty statement.
            sb.append(i == 0 ? "\nvar " : ",\n");
            Series s = series[i];
            // For example, id chart and index 1 give chart_S1, a global array that the update
            // handler later shifts in place.
            String seriesName = id + "_S" + i;
            seriesMap.put(s, seriesName);
            sb.append(seriesName).append("=[");
            //填充数据
            if (s.getSeries() != null) {
                Item[] items = s.getSeries();
                for (int j = 0; j < items.length; j++) {
                    if (j != 0) {
                        sb.append(",");
                    }
                    sb.append(items[j].getX());
                }
            }
            sb.append("]");
        }
        sb.append(";\n");

		sb.append("var ");
		String createFunctionName = id + "_create";
        sb.append(createFunctionName).append("=function(){\n");

        String chartName = id + "_chart";
        //创建chart
        sb.append(chartName).append("= new dojox.charting.Chart2D('").append(id).append("');\n");
        //主题
        if(theme!=null && theme.length()>0){
        	// The theme is appended unquoted as a script expression, for example
        	// dojox.charting.themes.Tufte.
        	sb.append(chartName).append(".setTheme(").append(theme).append(");\n");
        }
        //Plot
        if(plot!=null && plot.length()>0){
        	// Each segment needs a colon; an empty segment between two semicolons has none and
        	// throws. A trailing semicolon is harmless because split drops trailing empty strings.
        	// A style must not itself contain ';'.
        	String[] plots = plot.split(";");
	        for(int i=0;i<plots.length;i++){
	        	//name:{json}
	        	String value = plots[i];
	        	int pos = value.indexOf(":");
	        	if(pos<0){
	        		throw new RuntimeException("Plot format error. Expected name:{...}");
	        	}
	            // The name is written verbatim, so a string name must carry its own quotes. For
	            // example 'default':{type:'Columns'} gives addPlot('default',{type:'Columns'}).
	            // Only the first colon splits, so the style may contain colons.
	            String name = value.substring(0,pos);
	            String style = value.substring(pos+1);
	            sb.append(chartName).append(".addPlot(").append(name).append(",").append(style).append(");\n");
	        }
        }
        //x轴
        if(xAxis!=null && xAxis.length()>0){
        	// The parameter supplies only the object body: fixLower:'major' becomes
        	// addAxis('x',{fixLower:'major'}).
        	sb.append(chartName).append(".addAxis('x',{").append(xAxis).append("});\n");
        }
        //y轴
        if(yAxis!=null && yAxis.length()>0){
        	sb.append(chartName).append(".addAxis('y',{").append(yAxis).append("});\n");
        }

        //添加series
        for (int i = 0; i < series.length; i++) {
            Series s = series[i];
            // The label is written as a quoted script string.
            sb.append(chartName).append(".addSeries(").append(JSONObject.quote(s.getLabel())).append(",").append(seriesMap.get(s));
            // The style is appended raw, so it must be a script object literal.
            if(s.getStyle()!=null){
                sb.append(",").append(s.getStyle());
            }
            sb.append(");\n");
        }
        sb.append(chartName).append(".render();\n");

        sb.append("};\n");

        // Polling depends only on whether interval is bound, not on its value. A bound 0 still
        // emits setInterval with 0.
        if (resources.isBound("interval")) {
            String updateFunction = id + "_update";
            // The wrapper looks up the update function at each tick, so it may be declared after
            // this line.
            sb.append("setInterval(function(){").append(updateFunction).append("();},").append(interval).append(");\n");
            String icName = id + "_ic";
            String updateHandler = id + "_handler";
            // The context is placed between single quotes without escaping.
            sb.append("var ").append(icName).append("='").append(intervalContext == null ? "" : intervalContext).append("';\n");
            //定义更新函数
            sb.append("var ").append(updateFunction).append("=function(){\n");
            // Calls invoke on the requester's client-side object with the current context and the
            // handler below.
            sb.append(requester.getClientId()).append(".invoke(").append(icName).append(",").append(updateHandler).append(");\n");
            sb.append("};\n");
            sb.append("var ").append(updateHandler).append("=function(result){\n");
            // The returned context replaces the stored one, so the next poll sends it back.
            sb.append(icName).append("=result.ic;\n");
            sb.append("var nd;\n");
            // Updates are matched by position: result.ns[i] feeds page series i, so updateModel
            // must return series in the same order.
            for (int i = 0; i < series.length; i++) {
                Series s = series[i];
                String name = seriesMap.get(s);
                //更新重写数据组
                sb.append("nd=").append("result.ns[").append(i).append("]||[];\n");
                // Drop the oldest point and append only the first new value, so each series keeps
                // its original length. A series the update left out or sent empty stays as it is.
                sb.append("if(nd.length){\n");
                sb.append(name).append(".shift();\n");
                sb.append(name).append(".push(nd[0]);\n");
                sb.append("}\n");
                // Re-adding under the same label, with the same style, hands the chart the shifted
                // array.
                sb.append(chartName).append(".addSeries(").append(JSONObject.quote(s.getLabel())).append(",").append(name);
                if(s.getStyle()!=null){
                    sb.append(",").append(s.getStyle());
                }
                sb.append(");\n");
            }
            sb.append(chartName).append(".render();\n");
            sb.append("};\n");
        }

        // Chart creation waits for Dojo to finish loading the required modules.
        sb.append("dojo.addOnLoad(").append(createFunctionName).append(");\n");
        return sb.toString();
    }


    //返回每个series的新数据点及交互上下文
    @OnEvent(component = "requester", value = BravaTiaEventConstants.JSONRequest)
    public Object onJSONRequest(String intervalContext) {
        // A poll without updateModel fails here rather than returning an empty result.
        if (updateModel == null) {
            throw new RuntimeException("updateModel must be binded while use interval");
        }
        // The model receives the context sent by the client; its returned series, in order, become
        // the arrays of ns.
        Series[] series = updateModel.update(intervalContext);
        JSONObject result = new JSONObject();
        // ic carries this component's intervalContext parameter, and an empty string when it is
        // unset.
        result.put("ic",this.intervalContext==null?"":this.intervalContext);
        JSONArray ns = new JSONArray();
        result.put("ns",ns);
        if (series != null) {
            for (int i = 0; i < series.length; i++) {
                JSONArray nd = new JSONArray();
                ns.put(nd);
                Item[] items = series[i].getSeries();
                // A null item array sends an empty series, as getScript shows it.
                for (int j = 0; items != null && j < items.length; j++) {
                    nd.put(items[j].getX());
                }
            }
        }
        System.out.println("result = "+result);
        return result;
    }

}
