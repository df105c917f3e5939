package net.sourceforge.bravatia.comodel;

/**
 * How a TUpdater fires its event: into a zone, by submitting the enclosing form, or as a plain
 * request.
 */
public enum UpdateMethod {
	ZONE, FORM, ACTION
}
