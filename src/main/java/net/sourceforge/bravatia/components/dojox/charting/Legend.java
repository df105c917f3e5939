package net.sourceforge.bravatia.components.dojox.charting;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;

/**
 * <h2>图表图例组件</h2>
 * <hr/>
 * <table border="0px" width="100%">
 * <tr><td width="50%"><b>名字空间：net.sourceforge.bravatia.components.dojox.charting</b></td><td width="50%"><b>名字：Legend</b></td></tr><
 * </table>
 * <hr/>
 */
public class Legend extends Dojo {

    /**
     * 绑定的Chart对象
     */
    @Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.COMPONENT)
    private ClientElement chart;

    /**
     * 图例显示方式为水平
     */
    @Parameter(value = "false", defaultPrefix = BindingConstants.LITERAL)
    private boolean horizontal;

    @Inject
    private RenderSupport renderSupport;

    //渲染额外的代码（dojo内容）
    @Override
    protected void renderAdditional(MarkupWriter writer) {
        // The legend widget's script and module are registered alongside the script that creates
        // it.
        addJsRequire("dojox/charting/widget/Legend.js");
        addDojoRequire("dojox.charting.widget.Legend");
        // Built once the chart is, into the chart object that Chart2D's script names <id>_chart.
        // horizontal prints as true or false.
        StringBuilder sb = new StringBuilder("dojo.addOnLoad(function(){new dojox.charting.widget.Legend({chart:");
        sb.append(chart.getClientId()).append("_chart, horizontal:").append(horizontal).append("},");
        // The legend is built into this component's own element.
        sb.append("'").append(getClientId()).append("');});");
        renderSupport.addScript(sb.toString());
    }
}
