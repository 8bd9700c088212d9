/*
 * Declares an empty utility class with no fields or methods.
 */
package com.neusoft.gbzydemo.utils.event;

public class EventUtil {
}
