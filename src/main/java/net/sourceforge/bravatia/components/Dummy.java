package net.sourceforge.bravatia.components;

/**
 * Renders its body and nothing else, so that the body can be handed out as a renderable.
 */
public class Dummy {
}
