/*
 * Plain JUnit checks of jifen_MyHttp against an AdsServer serving a temporary folder that holds
 * ok.txt. httpGet returns the body as bytes. Both forms of httpPost return it as a string, with or
 * without a request body.
 */
package com.xt.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalronex.measuring.AdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class jifen_MyHttpTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	AdsServer server;
	String base;

	@Before
	public void serve() throws Exception {
		Files.write(new File(folder.getRoot(), "ok.txt").toPath(), "hello".getBytes("UTF-8"));
		server = new AdsServer(0, folder.getRoot());
		base = "http://127.0.0.1:" + server.getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void okGivesTheBody() throws Exception {
		assertArrayEquals("hello".getBytes("UTF-8"), new jifen_MyHttp(base + "ok.txt").httpGet());
		assertEquals("hello", new jifen_MyHttp(base + "ok.txt").httpPost());
		assertEquals("hello", new jifen_MyHttp(base + "ok.txt").httpPost(new byte[0]));
	}

	/**
	 * A missing file gives null from httpGet but an empty string from both posts.
	 */
	@Test
	public void notOkGivesEmptyFromPostAndNullFromGet() {
		assertNull(new jifen_MyHttp(base + "missing").httpGet());
		assertEquals("", new jifen_MyHttp(base + "missing").httpPost());
		assertEquals("", new jifen_MyHttp(base + "missing").httpPost("a=b".getBytes()));
	}

	/**
	 * With the server stopped the connection fails, and all three calls return null instead of
	 * throwing.
	 */
	@Test
	public void unreachableHostGivesNull() {
		server.stop();
		assertNull(new jifen_MyHttp(base + "ok.txt").httpGet());
		assertNull(new jifen_MyHttp(base + "ok.txt").httpPost());
		assertNull(new jifen_MyHttp(base + "ok.txt").httpPost("a=b".getBytes()));
	}
}
