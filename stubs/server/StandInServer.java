package server;

import com.neusoft.gbzydemo.http.socket.codec.CmccSipcCodecFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Stand-in for the app's backend, which cannot be reached here: an HTTP server that answers the
 * app's requests from a data folder (see {@link HttpStandIn}) and a socket server for chat, live
 * runs and friends' locations speaking the app's frame format (see {@link SocketStandIn}). Both
 * listen on this machine only and print each request they get. The app is pointed at them with
 * the setting {@code deyes.server} / {@code DEYES_SERVER} = {@link #getSetting()}.
 * <p>
 * Start: {@code server.StandInServer DATA_FOLDER HTTP_PORT SOCKET_PORT} (ports default to 8080
 * and 8918; 0 takes a free port). In a test: {@link #start(File, int, int)} and {@link #stop()}.
 */
public final class StandInServer {

	private final HttpServer http;
	private final ExecutorService executor;
	private final NioSocketAcceptor acceptor;

	private StandInServer(HttpServer http, ExecutorService executor, NioSocketAcceptor acceptor) {
		this.http = http;
		this.executor = executor;
		this.acceptor = acceptor;
	}

	/** Starts both servers on the given ports (0 = any free port) with the data folder given. */
	public static StandInServer start(File dataFolder, int httpPort, int socketPort) throws IOException {
		dataFolder.mkdirs();
		InetAddress local = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		ExecutorService executor = Executors.newCachedThreadPool();
		http.createContext("/", new HttpStandIn(dataFolder));
		http.setExecutor(executor);

		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CmccSipcCodecFactory(true)));
		acceptor.setHandler(new SocketStandIn(dataFolder));
		acceptor.setReuseAddress(true);
		try {
			acceptor.bind(new InetSocketAddress(local, socketPort));
		} catch (IOException e) {
			acceptor.dispose();
			executor.shutdownNow();
			throw e;
		}
		http.start();
		return new StandInServer(http, executor, acceptor);
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getSocketPort() {
		return acceptor.getLocalAddress().getPort();
	}

	/** The value of the app's setting deyes.server that sends its connections here. */
	public String getSetting() {
		return "127.0.0.1:" + getHttpPort() + ":" + getSocketPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		acceptor.unbind();
		acceptor.dispose(true);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: server.StandInServer DATA_FOLDER [HTTP_PORT [SOCKET_PORT]]");
			System.exit(2);
		}
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		int socketPort = args.length > 2 ? Integer.parseInt(args[2]) : 8918;
		final StandInServer server = start(new File(args[0]), httpPort, socketPort);
		System.out.println("Stand-in server: data folder " + new File(args[0]).getAbsolutePath()
				+ ", HTTP port " + server.getHttpPort() + ", socket port " + server.getSocketPort()
				+ "; run the app with -Ddeyes.server=" + server.getSetting());
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				server.stop();
			}
		});
		// Runs until the process is stopped.
		new CountDownLatch(1).await();
	}
}
