/*
 * Page class with no fields, properties or event handlers of its own.
 */
package com.brasaro.tapestry.pages.dojo.dojox.layout;

public class ExpandoPane {

}
