/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.galnorex.pos;

public class DataBindingTriggerClass {
}
