/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.galnorex.pos.model.template;

public class EmailTemplate {

}
