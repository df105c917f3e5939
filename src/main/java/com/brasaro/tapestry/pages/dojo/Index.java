/*
 * Empty page class, with no fields, properties or event handlers.
 */
package com.brasaro.tapestry.pages.dojo;

public class Index{
}
