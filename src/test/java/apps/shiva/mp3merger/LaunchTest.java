package apps.shiva.mp3merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the splash, then the main screen after 5 s.
 */
public class LaunchTest extends AppTest {

	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void splashOpensMainScreenAfterFiveSeconds() throws Exception {
		Activity splash = launch();
		ImageView image = (ImageView) splash.findViewById(R.id.imageView1);
		int width = splash.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		Mp3mergerActivity main = (Mp3mergerActivity) follow(splash);
		assertEquals(main.getString(R.string.hello), main.welcometv.getText().toString());
	}

	@Test
	public void backOnSplashGoesHome() throws Exception {
		Activity splash = launch();
		splash.onBackPressed();
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
