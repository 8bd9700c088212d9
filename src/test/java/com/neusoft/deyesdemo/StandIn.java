package com.neusoft.deyesdemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/**
 * The stand-in backend for tests: started once per test JVM on free ports, with a fresh data
 * folder, and the app pointed at it through the setting deyes.server.
 */
public final class StandIn {

	private static StandInServer server;
	private static File data;

	private StandIn() {
	}

	/** Starts the server if needed and empties its data folder. */
	public static synchronized File start() throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("standin").toFile();
			server = StandInServer.start(data, 0, 0);
		}
		System.setProperty("deyes.server", server.getSetting());
		for (File f : data.listFiles()) {
			if (f.isFile()) {
				f.delete();
			}
		}
		return data;
	}

	/** Makes the server answer NAME.do with the given JSON. */
	public static void answer(String name, String json) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(data, name + ".json"));
		out.write(json.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	/** Something a test does, that may throw. */
	public interface Action {
		void run() throws Exception;
	}

	/** What the stand-in servers print (each request with its parameters) while the action runs. */
	public static String printed(Action action) throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return log.toString("UTF-8");
	}

	/** Runs the main looper while background answers arrive, for about the given milliseconds. */
	public static void settle(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
