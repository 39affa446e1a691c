/*
 * Exercises jifen_FirstShow, jifen_SyncImageLoader, DisplayImageCache and MemoryCache under
 * Robolectric with native graphics, so decoded bitmaps have real pixels. Each test serves
 * stubs/ads through an AdsServer on a free port and marks external storage as mounted, since the
 * loader writes its files under the Temp folder there. Loads finish on other threads, so the tests
 * poll with idle and await instead of checking once. The shared listener adds one entry to loaded
 * per callback, null for an error.
 */
package com.xt.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.xt.ads.game.util.MemoryCache;
import com.zalronex.measuring.AdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** jifen_FirstShow, jifen_SyncImageLoader and the bitmap caches, with the icons of stubs/ads served on a free port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadersTest {
	AdsServer server;
	String icons;
	Context context = RuntimeEnvironment.getApplication();
	final List<Drawable> loaded = new ArrayList<Drawable>();
	jifen_SyncImageLoader.OnImageLoadListener listener = new jifen_SyncImageLoader.OnImageLoadListener() {
		public void onError(Integer tag) {
			loaded.add(null);
		}

		public void onImageLoad(Integer tag, Drawable drawable) {
			loaded.add(drawable);
		}
	};

	@Before
	public void serve() throws Exception {
		server = new AdsServer(0, new File("stubs/ads"));
		icons = "http://127.0.0.1:" + server.getPort() + "/img/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstShowSetsTheImageAndKeepsIcLauncherOnError() throws Exception {
		ImageView image = new ImageView(context);
		jifen_FirstShow show = new jifen_FirstShow(context, image, icons + "a1.png");
		show.addBook("Pocket Ruler", "desc", icons + "a1.png", "10");
		show.addimage();
		// Polls up to 100 rounds until the red a1 icon becomes the background.
		for (int i = 0; i < 100 && !isRed(image.getBackground()); i++) {
			idle();
		}
		assertTrue(isRed(image.getBackground()));

		ImageView missing = new ImageView(context);
		show = new jifen_FirstShow(context, missing, icons + "missing.png");
		show.addBook("Nothing", "desc", icons + "missing.png", "0");
		show.addimage();
		for (int i = 0; i < 10; i++) {
			idle();
		}
		// Ten rounds give the failed fetch time to end. The background is then expected to still
		// be ic_launcher, read at pixel (24, 24).
		int pixel = ((BitmapDrawable) missing.getBackground()).getBitmap().getPixel(24, 24);
		assertTrue("ic_launcher is green", Color.green(pixel) > Color.red(pixel));
	}

	@Test
	public void syncLoaderWritesTheMd5FileAndReusesIt() throws Exception {
		new jifen_SyncImageLoader().loadImage(5, icons + "a2.png", listener);
		await(1);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp/" + jifen_MD5.getMD5(icons + "a2.png")).exists());
		// The server is down for the second, separate loader, so its non-null drawable cannot come
		// from the network and has to come from local storage, such as the MD5-named file checked
		// above.
		server.stop();
		new jifen_SyncImageLoader().loadImage(5, icons + "a2.png", listener);
		await(2);
		assertNotNull(loaded.get(1));
	}

	@Test
	public void syncLoaderLoadsAgainAfterADroppedDownload() throws Exception {
		// The first answer carries only 10 bytes of a5.png before the connection is reset. The
		// second answer carries the whole file, and the cut download shows up as a null entry.
		String url = dropFirstAnswer(Files.readAllBytes(new File("stubs/ads/img/a5.png").toPath()));
		new jifen_SyncImageLoader().loadImage(5, url, listener);
		await(1);
		assertNull(loaded.get(0));
		new jifen_SyncImageLoader().loadImage(5, url, listener);
		await(2);
		assertNotNull("not the broken file", loaded.get(1));
	}

	@Test
	public void lockedSyncLoaderWaitsUntilUnlock() throws Exception {
		jifen_SyncImageLoader loader = new jifen_SyncImageLoader();
		loader.lock();
		loader.loadImage(0, icons + "a3.png", listener);
		// About 250 ms of idling pass, and a locked loader must report nothing during them.
		for (int i = 0; i < 5; i++) {
			idle();
		}
		assertEquals(0, loaded.size());
		loader.unlock();
		await(1);
	}

	@Test
	public void displayImageCacheTakesMemoryThenDiskAndWritesDiskOnce() throws Exception {
		XTAD xtad = new XTAD(context, "u1", "u2", "u3");
		xtad.setCacheMemory(true);
		DisplayImageCache cache = new DisplayImageCache(xtad);
		String url = icons + "cached.png";
		Bitmap red = bitmap(Color.RED);
		// The disk file is expected under the bare url, without the "#W0#H0" prefix that the
		// memory keys carry.
		cache.putBitmap("#W0#H0" + url, red);
		assertTrue(xtad.displayCache.checkFileExist(url));
		assertSame(red, cache.getBitmap("#W0#H0" + url));

		// The second put must not overwrite the disk copy. With memory off, the read comes from
		// disk, returns a new Bitmap, and still has the red pixels of the first put.
		cache.putBitmap("#W0#H0" + url, bitmap(Color.BLUE));
		xtad.setCacheMemory(false);
		Bitmap fromDisk = cache.getBitmap("#W0#H0" + url);
		assertNotSame(red, fromDisk);
		assertEquals(Color.RED, fromDisk.getPixel(1, 1));

		// A fresh MemoryCache is empty, so the lookup by bare url has to read disk. The last
		// assert then expects that result to have been put into memory.
		xtad.cache = new MemoryCache();
		xtad.setCacheMemory(true);
		assertNotNull(cache.getBitmap(url));
		assertNotNull(xtad.cache.getBitmapFromMemory(url));
	}

	@Test
	public void memoryCacheKeepsTheFirstBitmapUntilItsReferenceIsCleared() throws Exception {
		MemoryCache cache = new MemoryCache();
		Bitmap first = bitmap(Color.RED);
		Bitmap second = bitmap(Color.BLUE);
		cache.cacheBitmapToMemory("u", first);
		// A second put for the same key is ignored while the first bitmap is still reachable.
		cache.cacheBitmapToMemory("u", second);
		assertSame(first, cache.getBitmapFromMemory("u"));

		// Clearing the SoftReference through reflection does what the garbage collector does when
		// it frees the bitmap.
		Field map = MemoryCache.class.getDeclaredField("mSoftBitmapCache");
		map.setAccessible(true);
		((Map<String, SoftReference<Bitmap>>) map.get(cache)).get("u").clear();
		assertNull(cache.getBitmapFromMemory("u"));
		cache.cacheBitmapToMemory("u", second);
		assertSame(second, cache.getBitmapFromMemory("u"));
	}

	/** Answers twice with body; the first answer breaks off after 10 bytes, as a dropped connection does. */
	private static String dropFirstAnswer(final byte[] body) throws Exception {
		final ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 2; i++) {
						Socket s = socket.accept();
						// A single read of up to 4096 bytes consumes the request, which is never
						// looked at, so any path gets the same body.
						s.getInputStream().read(new byte[4096]);
						OutputStream out = s.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
								+ body.length + "\r\n\r\n").getBytes("UTF-8"));
						// Content-Length always announces the whole body, so the first answer's 10
						// bytes leave the client short.
						out.write(body, 0, i == 0 ? 10 : body.length);
						out.flush();
						if (i == 0) {
							Thread.sleep(200);
							// A linger timeout of zero makes close reset the connection instead of
							// ending it normally. The 200 ms sleep before it lets the 10 bytes
							// reach the client first.
							s.setSoLinger(true, 0);
						}
						s.close();
					}
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/a5.png";
	}

	private static Bitmap bitmap(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static boolean isRed(Drawable drawable) {
		// Reads pixel (24, 24), so the drawable must be at least 25 by 25.
		int pixel = ((BitmapDrawable) drawable).getBitmap().getPixel(24, 24);
		return Color.red(pixel) > 200 && Color.green(pixel) < 100;
	}

	private void await(int count) throws InterruptedException {
		for (int i = 0; i < 100 && loaded.size() < count; i++) {
			idle();
		}
		assertTrue(loaded.size() >= count);
	}

	private static void idle() throws InterruptedException {
		// idleFor runs the main-looper tasks due within 50 ms of fake time, and the real sleep
		// lets the loader threads make progress between rounds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(50);
	}
}
