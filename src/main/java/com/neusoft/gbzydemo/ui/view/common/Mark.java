/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.neusoft.gbzydemo.ui.view.common;

public class Mark {

}
