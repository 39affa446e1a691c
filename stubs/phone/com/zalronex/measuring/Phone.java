// The phone stand-in: Robolectric plays the phone that runs the app. It starts the ads server
// stand-in on port 80, feeds the microphone, launches RecordingActivity, runs it for -Dseconds of
// real time, prints the app's log, writes the screen to target/phone.png and presses Back.
// Run: mvn -B -q test -Dtest=Phone [-Dseconds=N] [-Dmic=FILE]
package com.zalronex.measuring;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = Microphone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		AdsServer server = new AdsServer(80, new File("stubs/ads"));
		
		List<String> lines = Files.readAllLines(new File(System.getProperty("mic", "stubs/mic.txt")).toPath());
		int[] peaks = new int[lines.size()];
		for (int i = 0; i < peaks.length; i++)
		{
			peaks[i] = Integer.parseInt(lines.get(i).trim());
		}
		Microphone.setLevels(peaks);
		
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/phone.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		
		activity.onBackPressed();
		server.stop();
	}
}
