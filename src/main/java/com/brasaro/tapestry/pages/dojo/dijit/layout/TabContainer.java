/*
 * Empty page class with no server-side state or event handlers of its own.
 */
package com.brasaro.tapestry.pages.dojo.dijit.layout;

public class TabContainer {
}
