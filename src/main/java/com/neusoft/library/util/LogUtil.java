package com.neusoft.library.util;

/**
 * The later name of {@link com.neusoft.app.util.LogUtil}: the same log methods.
 */
public class LogUtil extends com.neusoft.app.util.LogUtil {
}
