package net.sourceforge.bravatia.components;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * Dojo component as root container for &lt;script&gt; and
 * &lt;link&gt;.
 * 
 */
@SupportsInformalParameters
public class Theme extends Dojo {
}
