package com.neusoft.app.http.sync;

import com.neusoft.app.http.util.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A blocking HTTP request for worker threads: {@code SyncHttpRequest.get(url).body()}, or a POST
 * with multipart parts ({@link #part}). The request is sent on the first call that reads the
 * answer (code, ok, body, bytes). The URL goes to the address that LocalServer gives for it.
 */
public class SyncHttpRequest {

	private static final String BOUNDARY = "00content0boundary00";
	private static final String CRLF = "\r\n";

	/** An I/O error of the request, unchecked. */
	public static class HttpRequestException extends RuntimeException {

		public HttpRequestException(IOException cause) {
			super(cause);
		}
	}

	private static class Part {
		final String name;
		final String filename;
		final InputStream in;

		Part(String name, String filename, InputStream in) {
			this.name = name;
			this.filename = filename;
			this.in = in;
		}
	}

	private final String url;
	private final String method;
	private final List<Part> parts = new ArrayList<Part>();
	private int connectTimeout = -1;
	private int code = -1;
	private byte[] response;
	private String charset;

	private SyncHttpRequest(String url, String method) {
		this.url = LocalServer.url(url);
		this.method = method;
	}

	public static SyncHttpRequest get(String url) {
		return new SyncHttpRequest(url, "GET");
	}

	public static SyncHttpRequest post(String url) {
		return new SyncHttpRequest(url, "POST");
	}

	/**
	 * A POST; with encode true the URL's path and query are percent-encoded first.
	 */
	public static SyncHttpRequest post(String url, boolean encode) {
		return new SyncHttpRequest(encode ? encode(url) : url, "POST");
	}

	private static String encode(String url) {
		try {
			URL parsed = new URL(url);
			return new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(),
					parsed.getPath(), parsed.getQuery(), parsed.getRef()).toASCIIString();
		} catch (IOException e) {
			throw new HttpRequestException(e);
		} catch (URISyntaxException e) {
			throw new HttpRequestException(new IOException(e.getMessage(), e));
		}
	}

	/** Connect timeout in milliseconds. */
	public SyncHttpRequest connectTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	/** Adds a multipart form part holding the stream's bytes. */
	public SyncHttpRequest part(String name, InputStream part) {
		parts.add(new Part(name, null, part));
		return this;
	}

	/** Adds a multipart form part holding the file, sent under its file name. */
	public SyncHttpRequest part(String name, File part) {
		try {
			parts.add(new Part(name, part.getName(), new FileInputStream(part)));
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
		return this;
	}

	/** The HTTP status code of the answer. */
	public int code() {
		send();
		return code;
	}

	/** True when the answer's status is 200 OK. */
	public boolean ok() {
		return code() == HttpURLConnection.HTTP_OK;
	}

	/** The body of the answer as bytes. */
	public byte[] bytes() {
		send();
		return response;
	}

	/** The body of the answer as text, in the charset of its content type (UTF-8 by default). */
	public String body() {
		send();
		try {
			return new String(response, charset);
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	private void send() {
		if (code != -1) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			if (connectTimeout >= 0) {
				connection.setConnectTimeout(connectTimeout);
			}
			if (!parts.isEmpty()) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = connection.getOutputStream();
				writeParts(out);
				out.close();
			}
			code = connection.getResponseCode();
			charset = charsetOf(connection.getContentType());
			InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
			response = in == null ? new byte[0] : readAll(in);
		} catch (IOException e) {
			code = -1;
			throw new HttpRequestException(e);
		} finally {
			for (Part part : parts) {
				try {
					part.in.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void writeParts(OutputStream out) throws IOException {
		for (Part part : parts) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(BOUNDARY).append(CRLF);
			head.append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
			if (part.filename != null) {
				head.append("; filename=\"").append(part.filename).append('"');
			}
			head.append(CRLF).append(CRLF);
			out.write(head.toString().getBytes("UTF-8"));
			copy(part.in, out);
			part.in.close();
			out.write(CRLF.getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8"));
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				param = param.trim();
				if (param.toLowerCase().startsWith("charset=")) {
					return param.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
