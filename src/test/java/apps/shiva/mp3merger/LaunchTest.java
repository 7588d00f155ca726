/*
 * Builds whatever activity the launcher intent names, then steps the main looper's clock to time
 * the splash's hand-off.
 */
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
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does: the splash, then the main screen after 5 s.
 */
public class LaunchTest extends AppTest {

	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager's launch intent names the splash, so the test never names its class.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	@Test
	public void splashOpensMainScreenAfterFiveSeconds() throws Exception {
		Activity splash = launch().get();
		ImageView image = (ImageView) splash.findViewById(R.id.imageView1);
		int width = splash.getResources().getDisplayMetrics().widthPixels;
		// The splash bitmap is sized so that its height equals the screen width in pixels.
		assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

		// At 4900 ms nothing has started. The next 100 ms reach the 5 s mark, when the splash
		// starts the main screen and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		Mp3mergerActivity main = (Mp3mergerActivity) follow(splash);
		assertEquals(main.getString(R.string.hello), main.welcometv.getText().toString());
	}

	@Test
	public void backOnSplashGoesHomeAndHoldsTheMainScreenUntilTheSplashIsBack() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity splash = controller.get();
		splash.onBackPressed();
		// Back on the splash starts the home screen.
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// While the splash is stopped, 6000 ms pass with nothing started, so the timer does not
		// run in the background.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Once the splash is back in front, the main screen starts after a full 5000 ms.
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(Mp3mergerActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
