/*
 * Drives the merge on the main screen: picks are fed back as if from the browser, Combine is
 * tapped, the name dialog is answered, and the output under Music/Mp3 Merger is read back.
 * CombineTask's background step runs inline, but its result is posted to the main looper, so each
 * flow ends with idle() before anything is checked.
 */
package apps.shiva.mp3merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import apps.shiva.android.testapp.TestActivity;

public class CombineTest extends AppTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh main screen, built
	 * before twoFiles runs.
	 */
	Mp3mergerActivity main = mainScreen();
	File first, second;
	File folder = new File(storage(), "Music/Mp3 Merger");

	@Before
	public void twoFiles() throws Exception {
		// path1 and path2 are static, so they are cleared here so that each test starts with
		// nothing chosen.
		Mp3mergerActivity.path1 = "";
		Mp3mergerActivity.path2 = "";
		// The inputs sit under songs/, not at the storage root, so the root check in the first
		// test sees only what the merge leaves there.
		first = copy("/a.mp3", new File(storage(), "songs/a.mp3"));
		second = copy("/b.mp3", new File(storage(), "songs/b.mp3"));
		// CombineTask's background work runs at once on this thread; its result is posted as usual.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Hands path back to a picker button as the file browser does. */
	void choose(int button, File file) {
		// The click starts the browser for a result; receiveResult pairs the answer with that
		// started intent and its request code.
		main.findViewById(button).performClick();
		Intent answer = new Intent().putExtra("Filepath", file.getPath());
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, answer);
	}

	/** Taps Combine and answers the name dialog with name. */
	void combine(String name) {
		choose(R.id.button1, first);
		choose(R.id.button2, second);
		main.findViewById(R.id.button3).performClick();
		AlertDialog dialog = dialog();
		assertEquals(main.getString(R.string.ask_output_name), message(dialog));
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Reads a canonical 44-byte WAVE header, with block align at offset 32 and data size at 40.
	 * Samples are data bytes divided by block align: 12800 bytes with an align of 2 give 6400. The
	 * >= lets a longer output pass.
	 */
	static void assertWave(File file, int samples) throws Exception {
		ByteBuffer wave = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wave.array(), 0, 4, "US-ASCII"));
		assertEquals("WAVE", new String(wave.array(), 8, 4, "US-ASCII"));
		int bytesPerSample = wave.getShort(32);
		assertTrue(wave.getInt(40) / bytesPerSample >= samples);
	}

	@Test
	public void combineJoinsBothFilesAndOffersToPlayThem() throws Exception {
		combine("My Song 1");
		// The spaces are dropped, so "My Song 1" is saved as MySong1.mp3, though its contents are
		// checked as WAVE.
		File saved = new File(folder, "MySong1.mp3");
		assertTrue(saved.exists());
		// a.mp3 holds 0.3 s and b.mp3 0.5 s of 8 kHz mono sound.
		assertWave(saved, 2400 + 4000);
		assertEquals(0, storage().listFiles((dir, name) -> name.endsWith(".mp3")).length);
		assertEquals("", Mp3mergerActivity.path1);
		assertEquals("", Mp3mergerActivity.path2);
		assertEquals(main.getString(R.string.first), main.FirstMP3.getText().toString());

		// The second dialog offers playback, and its positive button opens AudioPlayer with the
		// saved path in sampleObject.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(AudioPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(saved, new File(play.getStringExtra("sampleObject")));
	}

	@Test
	public void convertAppendsTheSecondFileByteForByte() throws Exception {
		// 501 and 648 bytes: neither is a whole number of 500-byte blocks.
		byte[] a = Arrays.copyOf(Files.readAllBytes(first.toPath()), 501);
		byte[] b = Files.readAllBytes(second.toPath());
		Files.write(first.toPath(), a);
		File joined = new File(storage(), "joined.mp3");
		// convert is called directly, without the dialogs or the task.
		main.convert(first.getPath(), second.getPath(), joined.getPath());
		byte[] both = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, both, a.length, b.length);
		assertArrayEquals(both, Files.readAllBytes(joined.toPath()));
	}

	@Test
	public void combineRefusesMissingOrTwinFiles() {
		main.findViewById(R.id.button3).performClick();
		assertEquals(main.getString(R.string.refEmpty), message(dialog()));

		choose(R.id.button1, first);
		// The same file in both slots is refused with its own message.
		choose(R.id.button2, first);
		main.findViewById(R.id.button3).performClick();
		assertEquals(main.getString(R.string.dontselect), message(dialog()));
	}

	@Test
	public void takenNameGetsANumber() throws Exception {
		folder.mkdirs();
		// An existing Mix.mp3 makes the name taken, and confirming saves under Mix(1).mp3 instead.
		new File(folder, "Mix.mp3").createNewFile();
		combine("Mix");
		AlertDialog taken = dialog();
		assertEquals(main.getString(R.string.same_filename), message(taken));
		taken.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new File(folder, "Mix(1).mp3").exists());
	}

	@Test
	public void emptyNameGivesTrack() {
		combine("");
		assertTrue(new File(folder, "Track.mp3").exists());
		assertFalse(new File(folder, ".mp3").exists());
	}

	@Test
	public void fileWithoutFramesShowsError() throws Exception {
		// Text with no MP3 frames makes the merge fail: an Error dialog appears and no file is
		// saved.
		Files.write(first.toPath(), "no sound here".getBytes());
		Files.write(second.toPath(), "nor here".getBytes());
		combine("Bad");
		assertEquals("Error", shadowOf(dialog()).getTitle().toString());
		assertFalse(new File(folder, "Bad.mp3").exists());
	}

	@Test
	public void testScreenConvertsAbcToOutWav() throws Exception {
		copy("/a.mp3", new File(storage(), "abc.mp3"));
		// TestActivity, from another package, converts abc.mp3 at the storage root to out.wav
		// there; 2400 samples is a.mp3's 0.3 s at 8 kHz.
		TestActivity test = Robolectric.setupActivity(TestActivity.class);
		test.findViewById(R.id.button1).performClick();
		assertWave(new File(storage(), "out.wav"), 2400);
	}
}
