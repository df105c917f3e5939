/*
 * Deprecated date input that reuses the native date text box and, after rendering, configures the
 * DojoInclude mixin. It sets the Dojo widget type and two style sheets. It adds a blank
 * displayMessage attribute and supplies default constraints from the date pattern unless
 * constraints are bound.
 */
package net.sourceforge.bravatia.components.dojox.form;

import net.sourceforge.bravatia.components._native.NativeDateTextBox;
import net.sourceforge.bravatia.mixins.DojoInclude;

import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.Mixin;
import org.apache.tapestry5.ioc.annotations.Inject;

/**
 * <h2>日期输入框组件</h2>
 * <hr/>
 * <table border="0px" width="100%">
 * <tr><td width="50%"><b>名字空间：net.sourceforge.bravatia.components.dojox.form</b></td>
 * <td width="50%"><b>名字：DateTextBox</b></td></tr>
 * </table>
 * <hr/>
 * <p>本组件已过时。</p>
 */
@Deprecated
public class DateTextBox extends NativeDateTextBox {

    @Mixin
    private DojoInclude dojoIncludeMixin;

    @Inject
    private ComponentResources resources;

    void afterRender(MarkupWriter writer) {
        // With a date pattern yyyy-MM-dd this adds constraints {datePattern:"yyyy-MM-dd"}. A bound
        // constraints value is left untouched.
        if (!resources.isBound("constraints")) {
            dojoIncludeMixin.addAdditionalAttribute("constraints", "{datePattern:\"" + getDatePattern() + "\"}");
        }
        dojoIncludeMixin.setRecommondDojoType("dojox.form.DateTextBox");
        dojoIncludeMixin.addCssRequire("dojo/resources/dojo.css");
        dojoIncludeMixin.addCssRequire("dojox/widget/Calendar/Calendar.css");
        dojoIncludeMixin.addAdditionalAttribute("displayMessage"," ");
    }
}
