/*
 * Deprecated Dojo component for dojox.layout.ExpandoPane. During additional rendering it requests
 * the dojo.fx.easing module and the pane's style sheet, and getRecommondDojoType names the widget
 * class.
 */
package net.sourceforge.bravatia.components.dojox.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * <h2>ExpandoPane</h2>
 * <hr/>
 * <table border="0px" width="100%">
 * <tr><td width="50%"><b>名字空间：net.sourceforge.bravatia.components.dojox.layout</b></td>
 * <td width="50%"><b>名字：ExpandoPane</b></td></tr>
 * </table>
 * <hr/>
 */
@SupportsInformalParameters
@Deprecated
public class ExpandoPane extends Dojo {

    @Override
    protected void renderAdditional(MarkupWriter writer) {
    	this.addDojoRequire("dojo.fx.easing");
    	this.addCssRequire("dojox/layout/resources/ExpandoPane.css");
    }

    @Override
    public String getRecommondDojoType() {
        return "dojox.layout.ExpandoPane";
    }

}
