/*
 * Builds AudioPlayer from a sampleObject extra, as Playlist and the merge dialog do, against a
 * shadow MediaPlayer that is told the saved file lasts 65000 ms. The player's MediaPlayer is the
 * static AudioPlayer.mp, shared by every instance, so it is reset before each test.
 */
package apps.shiva.mp3merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTest {

	/**
	 * Lives in the folder that Playlist reads when the storage root has no external_sd.
	 */
	File saved = new File(storage(), "Music/Mp3 Merger/Mix.mp3");

	@Before
	public void savedFile() throws Exception {
		AudioPlayer.mp.reset();
		copy("/a.mp3", saved);
		// MediaInfo(65000, 0) means 65 s long and prepared with no delay, which the player shows
		// as 01:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
	}

	static AudioPlayer player(String source) {
		Intent intent = new Intent().putExtra("sampleObject", source);
		return Robolectric.buildActivity(AudioPlayer.class, intent).setup().get();
	}

	static int image(AudioPlayer player) {
		return shadowOf(player.play.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playPauseStopAndSeek() {
		AudioPlayer player = player(saved.getPath());
		assertEquals("Mix.mp3", player.audioname.getText().toString());
		assertEquals("00:00/01:05", AudioPlayer.playertime.getText().toString());
		SeekBar seekbar = (SeekBar) player.findViewById(R.id.seekBar1);
		// A drag before the first play already seeks by percent.
		shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 20, true);
		idle();
		assertEquals(13000, AudioPlayer.mp.getCurrentPosition());

		player.play.performClick();
		assertTrue(AudioPlayer.mp.isPlaying());
		assertEquals(R.drawable.pause, image(player));
		player.play.performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		assertEquals(R.drawable.play, image(player));

		// Again by percent: 50 of 65000 ms is 32500.
		shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 50, true);
		idle();
		assertEquals(32500, AudioPlayer.mp.getCurrentPosition());
		// Calling the listener directly leaves the bar where it was, so the bar is set by hand to
		// show that Stop puts it back to 0.
		seekbar.setProgress(50);
		player.stop.performClick();
		idle();
		assertEquals(0, AudioPlayer.mp.getCurrentPosition());
		assertEquals(0, seekbar.getProgress());
	}

	@Test
	public void playlistListsSavedFilesAndPlaysTheChosenOne() throws Exception {
		AudioPlayer player = player(saved.getPath());
		player.playList.performClick();
		// The playlist button finishes the player and starts Playlist.
		assertTrue(player.isFinishing());
		FileExplorer playlist = (FileExplorer) follow(player);
		assertTrue(playlist instanceof Playlist);
		// There is one row and no up row, since Playlist lists only the .mp3 files of its folder.
		assertEquals(1, ((ListView) playlist.findViewById(R.id.list)).getCount());
		FileExplorerTest.click(playlist, "Mix.mp3");
		AudioPlayer next = (AudioPlayer) follow(playlist);
		assertEquals(saved.getPath(), next.source);
		assertEquals("Mix.mp3", next.audioname.getText().toString());
	}

	@Test
	public void noSourceLeavesButtonsDeadAndEmptyPlaylistShowsNofiles() throws Exception {
		// With the saved file gone and an empty source, the play buttons are not clickable and the
		// playlist folder lists nothing.
		saved.delete();
		AudioPlayer player = player("");
		assertFalse(((ImageButton) player.findViewById(R.id.imageButton1)).isClickable());
		assertFalse(((ImageButton) player.findViewById(R.id.imageButton2)).isClickable());
		player.playList.performClick();
		FileExplorer playlist = (FileExplorer) follow(player);
		assertEquals(0, ((ListView) playlist.findViewById(R.id.list)).getCount());
		assertEquals(View.VISIBLE, ((TextView) playlist.findViewById(R.id.nofiles)).getVisibility());
	}
}
