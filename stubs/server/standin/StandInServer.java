/*
 * Stand-in web server for the two outside servers the app names, which can't be had here: the
 * update host (GET serves the file under a root folder at the request's path, 404 when absent) and
 * the SOAP web service (a POST of the method ShowMessage answers its msg back as the result).
 * The app reaches it through the JVM's proxy setting: http.proxyHost=127.0.0.1 and
 * http.proxyPort=<its port>. JDK only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class StandInServer {

	/** Serves root on 127.0.0.1 at port (0 picks a free one); getAddress().getPort() tells it. */
	public static HttpServer start(final File root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
				int status = 404;
				if ("POST".equals(exchange.getRequestMethod())) {
					String msg = showMessage(exchange);
					if (msg != null) {
						body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
								+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
								+ "<ShowMessageResponse xmlns=\"http://localhost/WebService\"><ShowMessageResult>"
								+ msg.replace("&", "&amp;").replace("<", "&lt;")
								+ "</ShowMessageResult></ShowMessageResponse></soap:Body></soap:Envelope>")
								.getBytes(StandardCharsets.UTF_8);
						status = 200;
						exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
					} else {
						body = "No ShowMessage call".getBytes(StandardCharsets.UTF_8);
						status = 500;
					}
				} else {
					File file = new File(root, exchange.getRequestURI().getPath());
					if (file.isFile()) {
						body = Files.readAllBytes(file.toPath());
						status = 200;
					}
				}
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** The msg parameter of a ShowMessage call, or null when the request is no such call. */
	private static String showMessage(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			NodeList msg = request.getElementsByTagNameNS("*", "msg");
			boolean call = request.getElementsByTagNameNS("*", "ShowMessage").getLength() == 1;
			return call && msg.getLength() == 1 ? msg.item(0).getTextContent() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Stand-in server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[0]);
	}
}
