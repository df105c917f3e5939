package net.sourceforge.bravatia.components;

import net.sourceforge.bravatia.mixins.DojoZone;

import org.apache.tapestry5.annotations.Mixin;
import org.apache.tapestry5.annotations.SupportsInformalParameters;

/**
 * {@link org.apache.tapestry5.corelib.components.Zone} with the
 * DojoZone mixin applied.
 * 
 * @deprecated use DojoZone
 */
@Deprecated
@SupportsInformalParameters
public class ZoneBody extends org.apache.tapestry5.corelib.components.Zone {
	
	/**
	 * The mixin is the only thing added over the core Zone; new code applies DojoZone directly.
	 */
	@Mixin
	private DojoZone dojoZone;
	
}
