/*
 * Drives XTAD against an AdsServer serving a temporary folder on a free port. Setup copies the
 * three list JSONs from stubs/ads with their host rewritten to that server, copies the icons into
 * img/, and builds XTAD with one api url per list. Tests load the lists as RecordingActivity does,
 * click slots and dialog cells, and read back the intents the activity was asked to start.
 * Installed packages are registered through Robolectric's package manager, so filtering can be
 * checked by app name.
 */
package com.xt.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.xt.ads.game.util.DataStore;
import com.xt.ads.game.util.DisplayCache;
import com.zalronex.measuring.AdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** XTAD as RecordingActivity and other callers use it, with the lists of stubs/ads served on a free port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XTADTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	AdsServer server;
	String host;
	Activity activity;
	XTAD xtad;

	@Before
	public void serve() throws Exception {
		server = new AdsServer(0, folder.getRoot());
		host = "http://127.0.0.1:" + server.getPort() + "/";
		for (String list : new String[] { "001002", "001001", "002004" }) {
			String json = new String(Files.readAllBytes(new File("stubs/ads/" + list + ".json").toPath()), "UTF-8");
			write(list, json.replace("http://ads.example/", host));
		}
		File img = folder.newFolder("img");
		for (File icon : new File("stubs/ads/img").listFiles()) {
			Files.copy(icon.toPath(), new File(img, icon.getName()).toPath());
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		String api = host + "api/a.php?cid=";
		// The lists go to XTAD's constructor in this order. The tests treat 002004 as the exit
		// list and write "[]" into it to empty it.
		xtad = new XTAD(activity, api + "001002", api + "001001", api + "002004");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void exitListBindsTheFourSlotsWithoutInstalledApps() throws Exception {
		install("com.example.stopwatch");
		ImageView[] slots = loadExitList();
		assertEquals(4, xtad.list_app.size());
		for (App app : xtad.list_app) {
			assertTrue(!app.getName().equals("Stopwatch"));
		}
		// Waits for the last slot's icon, then expects all four icons to be set and the a4 icon to
		// be written to its MD5-named file under Temp.
		for (int i = 0; i < 100 && slots[3].getDrawable() == null; i++) {
			idle();
		}
		for (ImageView slot : slots) {
			assertTrue(slot.getDrawable() != null);
		}
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp/" + jifen_MD5.getMD5(host + "img/a4.png")).exists());
		// Each started() call takes the next intent off the activity's queue, so every click is
		// paired with exactly one read.
		slots[0].performClick();
		assertEquals("market://details?id=com.example.compass", started().getDataString());
		slots[3].performClick();
		assertEquals("market://details?id=com.example.ruler", started().getDataString());

		// With the server down, the second addJFQ fails, and the slots must still open the apps
		// bound before.
		server.stop();
		xtad.addJFQ();
		for (int i = 0; i < 5; i++) {
			idle();
		}
		slots[0].performClick();
		assertEquals("a failed reload keeps the list", "market://details?id=com.example.compass", started().getDataString());
	}

	@Test
	public void emptyExitListMakesEverySlotOpenThePublisherSearch() throws Exception {
		// An empty exit list still binds all four slots, each to the publisher search link.
		write("002004", "[]");
		ImageView[] slots = loadExitList();
		for (ImageView slot : slots) {
			slot.performClick();
			assertEquals("market://search?q=pub:ExampleDev", started().getDataString());
		}
	}

	@Test
	public void moreDialogShowsTheExitAppsShareAndRate() throws Exception {
		loadExitList();
		// Passing false keeps the rate panel invisible. RecordingActivityTest shows the back key
		// opening the same dialog with the panel visible.
		xtad.showMore(false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.rate_bg).getVisibility());
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.example.stopwatch", started().getDataString());

		// button4 starts a chooser intent, and button3 opens the market page of the app's own
		// package.
		dialog.findViewById(R.id.button4).performClick();
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		xtad.showMore(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
	}

	@Test
	public void startFillsBothListsStoresTheJsonAndPrefetchesIcons() throws Exception {
		// Installing Level changes the counts. Without it the same stubs give two new apps and
		// four in all, as the next test shows. With it they give one and three, yet the stored
		// JSON still names Level, so the answer is saved before filtering.
		install("com.example.level");
		start();
		assertEquals(1, xtad.getApps_new().size());
		assertEquals("Pocket Ruler", xtad.getApps_new().get(0).getName());
		assertEquals(3, xtad.getApps_all().size());
		assertTrue(DataStore.getNewJsonString(activity).contains("com.example.level"));
		assertTrue(DataStore.getAllJsonString(activity).contains("com.example.compass"));
		assertTrue(new DisplayCache().checkFileExist(host + "img/a1.png"));
	}

	@Test
	public void showDialogShowsNewAppsWithCachedIconsAndFallsBackToStoredJson() throws Exception {
		start();
		xtad.showDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog_Exit && dialog.isShowing());
		GridView grid = (GridView) dialog.findViewById(R.id.gridViewExit);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		// getView is called right after the dialog opens. A red pixel at that point means the a1
		// icon came from the cache that start filled, not from a later download.
		int pixel = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.sItemIcon)).getDrawable()).getBitmap().getPixel(24, 24);
		assertTrue("the red icon of a1, not ic_launcher", Color.red(pixel) > 200 && Color.green(pixel) < 100);

		dialog.dismiss();
		// Emptying both lists makes showDialog rebuild them, and the counts come back as two and
		// four, the same as after start.
		xtad.getApps_new().clear();
		xtad.getApps_all().clear();
		xtad.showDialog();
		assertEquals(2, xtad.getApps_new().size());
		assertEquals(4, xtad.getApps_all().size());

		ShadowDialog.getLatestDialog().dismiss();
		// stop leaves both lists null, yet showDialog still ends up with two new apps.
		xtad.stop();
		xtad.showDialog();
		assertEquals(2, xtad.getApps_new().size());
		for (int i = 0; i < 5; i++) {
			idle();
		}
		ShadowDialog.getLatestDialog().dismiss();
		// An XTAD that was never started, built with urls that name no server, still opens a
		// dialog.
		XTAD notStarted = new XTAD(activity, "u1", "u2", "u3");
		notStarted.showDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showListListsAllApps() throws Exception {
		start();
		xtad.showList();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog_ListView && dialog.isShowing());
		// The list dialog's content view is the ListView itself, the first child of
		// android.R.id.content.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Compass", ((App) list.getAdapter().getItem(3)).getName());
	}

	@Test
	public void showRootViewFillsEightSlotsShowlasturlAndStop() throws Exception {
		// Before any list loads, showlasturl gives the publisher search link. After the exit list
		// loads, it gives Compass's market link.
		assertEquals("market://search?q=pub:ExampleDev", xtad.showlasturl());
		loadExitList();
		ImageView[] slots = new ImageView[8];
		for (int i = 0; i < 8; i++) {
			slots[i] = new ImageView(activity);
		}
		xtad.showRootView(activity, slots[0], slots[1], slots[2], slots[3], slots[4], slots[5], slots[6], slots[7]);
		idle();
		slots[0].performClick();
		assertEquals("market://details?id=com.example.compass", started().getDataString());
		slots[7].performClick();
		assertEquals("market://details?id=com.example.stopwatch", started().getDataString());
		assertEquals("market://details?id=com.example.compass", xtad.showlasturl());

		xtad.stop();
		assertNull(xtad.getApps_new());
		assertNull(xtad.getApps_all());
		assertNull(xtad.cache);
	}

	@Test
	public void filterPackSkipsInstalledPackagesNamedAfterTheLastEquals() {
		install("com.example.level");
		ArrayList<App> apps = new ArrayList<App>();
		// The package name is taken as the text after the url's last '='. A and C end in the
		// installed com.example.level and are dropped. B ends in com.example.new and is kept.
		xtad.filterPack("[{\"name\":\"A\",\"url\":\"market://details?id=com.example.level\"},"
				+ "{\"name\":\"B\",\"url\":\"http://x/?id=com.example.level&ref=com.example.new\"},"
				+ "{\"name\":\"C\",\"url\":\"http://x/?ref=com.example.new&id=com.example.level\"}]", apps);
		assertEquals(1, apps.size());
		assertEquals("B", apps.get(0).getName());

		apps.clear();
		// D is added, the entry without a url ends the parsing, E is never reached, and one app
		// remains.
		xtad.filterPack("[{\"name\":\"D\",\"url\":\"market://details?id=a.b\"},{\"name\":\"no url\"},"
				+ "{\"name\":\"E\",\"url\":\"market://details?id=c.d\"}]", apps);
		assertEquals(1, apps.size());
		// Text that is not JSON adds nothing and throws nothing.
		xtad.filterPack("not json", apps);
		assertEquals(1, apps.size());
	}

	private void write(String list, String json) throws Exception {
		Files.write(new File(folder.getRoot(), list + ".json").toPath(), json.getBytes("UTF-8"));
	}

	/**
	 * Registers a PackageInfo with the shadow package manager, so XTAD sees the package as
	 * installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** As RecordingActivity does: four slots, then addJFQ; returns once the slots are bound. */
	private ImageView[] loadExitList() throws Exception {
		ImageView[] slots = new ImageView[4];
		for (int i = 0; i < 4; i++) {
			slots[i] = new ImageView(activity);
		}
		xtad.getRootView(activity, slots[0], slots[1], slots[2], slots[3], null, null, null, null);
		xtad.addJFQ();
		for (int i = 0; i < 100 && !slots[3].hasOnClickListeners(); i++) {
			idle();
		}
		return slots;
	}

	private void start() throws Exception {
		xtad.start();
		// Polls until the a1 icon is on disk, then idles once more so work posted after the write
		// can run.
		for (int i = 0; i < 100 && !new DisplayCache().checkFileExist(host + "img/a1.png"); i++) {
			idle();
		}
		idle();
	}

	private Intent started() {
		// Pops the next started intent, or returns null when none is queued.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(50);
	}
}
