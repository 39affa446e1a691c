// Stand-in for the ad server at ads.example: /api/a.php?cid=N, by GET or POST, answers the folder's
// file N.json; any other path answers the folder's file of that path (the icons); else 404.
package com.zalronex.measuring;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class AdsServer
{
	private final HttpServer server;
	
	public AdsServer(int port, final File folder) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				URI uri = exchange.getRequestURI();
				String query = uri.getQuery();
				File file = new File(folder, uri.getPath());
				
				if (uri.getPath().equals("/api/a.php") && query != null && query.startsWith("cid="))
				{
					file = new File(folder, query.substring(4) + ".json");
				}
				
				if (file.isFile())
				{
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				else
				{
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}
	
	public int getPort()
	{
		return server.getAddress().getPort();
	}
	
	public void stop()
	{
		server.stop(0);
	}
}
