/*
 * Covers the main screen apart from merging: the startup permission request, Help, the Options
 * list opened by the menu key, the About marquee and the exit dialog. Screens it starts are built
 * with follow, and their results are handed back with returnResult as the app would get them.
 */
package apps.shiva.mp3merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class MainScreenTest extends AppTest {

	Mp3mergerActivity main = mainScreen();

	@Test
	public void mainScreenShowsWelcomeInAppFontAndAsksForStorage() {
		// Storage is denied and a new screen is built, because the field's screen was made with
		// the permission granted.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main = Robolectric.setupActivity(Mp3mergerActivity.class);
		assertEquals(main.getString(R.string.hello), main.welcometv.getText().toString());
		// Any typeface other than the default shows that the app font was set.
		assertNotEquals(Typeface.DEFAULT, main.welcometv.getTypeface());
		PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		assertEquals(543, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
	}

	@Test
	public void helpButtonOpensHelpAndBackReturnsOk() throws Exception {
		main.findViewById(R.id.imageButton1).performClick();
		// Help opens for a result with code 8; Back on it answers RESULT_OK with a fixed Filepath
		// text and token 1.
		assertEquals(8, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		Activity help = follow(main);
		assertTrue(help instanceof Help);
		help.onBackPressed();
		assertTrue(help.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
		Intent answer = shadowOf(help).getResultIntent();
		assertEquals("Back from Help", answer.getStringExtra("Filepath"));
		assertEquals(1, answer.getIntExtra("token", 0));
	}

	/** Presses the menu key and picks an entry of the Options list, which the main screen runs. */
	Intent choose(int entry) throws Exception {
		// The menu key is sent through the window's decor view, the way a key press reaches the
		// activity.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(5, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		Activity options = follow(main);
		ListView list = (ListView) options.findViewById(android.R.id.list);
		assertEquals(6, list.getCount());
		if (entry < 0) {
			options.onBackPressed();
		} else {
			list.performItemClick(null, entry, list.getItemIdAtPosition(entry));
		}
		// Options answers with the chosen index as text in Selected, or "-1" after Back.
		assertEquals("" + entry, shadowOf(options).getResultIntent().getStringExtra("Selected"));
		returnResult(main, options);
		// returnResult already took the Options intent, so this is what the main screen started in
		// reply, or null.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void optionsChoicesRunOnTheMainScreen() throws Exception {
		// Entry 0 opens About, entry 2 views the app's store page, and Back starts nothing.
		assertEquals(AboutActivity.class.getName(), choose(0).getComponent().getClassName());
		assertEquals("market://details?id=apps.example.mp3merger", choose(2).getDataString());
		assertNull(choose(-1));
	}

	@Test
	public void aboutTextScrollsOnlyWhileInFront() throws Exception {
		Intent intent = choose(0);
		// The intent from the menu is used so About starts the way the app starts it.
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class, intent).setup();
		TextView marquee = (TextView) about.get().findViewById(R.id.aboutmarquee);
		int start = marquee.getScrollY();
		// Idling for a second runs the scroll steps posted in that time, so the text moves while
		// About is resumed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int moved = marquee.getScrollY();
		assertTrue(moved > start);

		// Once About is paused, a further second leaves the scroll where it was; after resume it
		// moves again.
		about.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(moved, marquee.getScrollY());

		about.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(marquee.getScrollY() > moved);
	}

	@Test
	public void exitDialogNotNowStaysAndGetMoreAppsOpensMarket() {
		main.onBackPressed();
		AlertDialog exit = dialog();
		// The positive button only closes the dialog, and the screen does not finish.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// The neutral button starts a store search intent.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("market://search?q=pub:Example+Studio",
				shadowOf(main).getNextStartedActivity().getDataString());
	}
}
