package com.neusoft.app.http.util;

/**
 * The one setting that sends every HTTP request and socket connection of the app to a server on
 * this machine: the system property {@code deyes.server} or the environment variable
 * {@code DEYES_SERVER}, as {@code host:httpPort:socketPort} (for example {@code 127.0.0.1:8080:8918}).
 * Unset, the app connects to the addresses its code names.
 */
public final class LocalServer {

	private LocalServer() {
	}

	private static String[] parts() {
		String s = System.getProperty("deyes.server");
		if (s == null || s.length() == 0) {
			s = System.getenv("DEYES_SERVER");
		}
		if (s == null || s.length() == 0) {
			return null;
		}
		return s.split(":");
	}

	/** The URL with its scheme, host and port replaced by the local server's; path and query stay. */
	public static String url(String url) {
		String[] p = parts();
		if (p == null || url == null || !url.startsWith("http")) {
			return url;
		}
		int host = url.indexOf("://");
		int path = host < 0 ? -1 : url.indexOf('/', host + 3);
		return "http://" + p[0] + ":" + p[1] + (path < 0 ? "/" : url.substring(path));
	}

	public static String socketHost(String host) {
		String[] p = parts();
		return p == null ? host : p[0];
	}

	public static int socketPort(int port) {
		String[] p = parts();
		return p == null || p.length < 3 ? port : Integer.parseInt(p[2]);
	}
}
