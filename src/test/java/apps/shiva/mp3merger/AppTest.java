package apps.shiva.mp3merger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Opens the app's screens the way they open each other, and hands their results back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static File storage() {
		return Environment.getExternalStorageDirectory();
	}

	/** The main screen, with storage access granted as the app asks. */
	static Mp3mergerActivity mainScreen() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.setupActivity(Mp3mergerActivity.class);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds and shows the screen that from started last. */
	static Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Hands the result that child finished with to from, which started it. */
	static void returnResult(Activity from, Activity child) {
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Copies a test MP3 from the test resources to file. */
	static File copy(String resource, File file) throws Exception {
		file.getParentFile().mkdirs();
		try (InputStream in = AppTest.class.getResourceAsStream(resource)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}
}
