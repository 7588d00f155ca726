/*
 * Opens the browser from each picker button, clicks rows by their shown labels ("name/" for
 * folders, "../" for the up row), and hands the result back to check what the main screen keeps.
 * Request codes 540 and 521 tell the two pickers apart.
 */
package apps.shiva.mp3merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;

public class FileExplorerTest extends AppTest {

	Mp3mergerActivity main = mainScreen();

	/** Opens the browser from a main screen button. */
	FileExplorer browse(int button, int requestCode) throws Exception {
		main.findViewById(button).performClick();
		// peek leaves the started intent queued, so follow can build the browser from it and
		// returnResult can take it later.
		assertEquals(requestCode, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		return (FileExplorer) follow(main);
	}

	static void click(FileExplorer explorer, String name) {
		ListView list = (ListView) explorer.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).equals(name)) {
				// The listener reads only the position, so a null view is enough.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	static int rows(FileExplorer explorer) {
		return ((ListView) explorer.findViewById(R.id.list)).getCount();
	}

	@Test
	public void chosenFilesFillBothPathsAndButtons() throws Exception {
		File first = copy("/a.mp3", new File(storage(), "songs/a.mp3"));
		File second = copy("/b.mp3", new File(storage(), "songs/b.mp3"));
		new File(storage(), "songs/notes.txt").createNewFile();

		FileExplorer explorer = browse(R.id.button1, 540);
		assertEquals(storage().getPath(), explorer.myPath.getText().toString());
		click(explorer, "songs/");
		// notes.txt is left out because only folders and .mp3 files are listed.
		assertEquals(3, rows(explorer)); // ../, a.mp3, b.mp3
		click(explorer, "a.mp3");
		assertTrue(explorer.isFinishing());
		returnResult(main, explorer);
		assertEquals(first.getPath(), Mp3mergerActivity.path1);
		assertEquals(main.getString(R.string.Selected1), ((Button) main.findViewById(R.id.button1)).getText().toString());

		explorer = browse(R.id.button2, 521);
		click(explorer, "songs/");
		click(explorer, "b.mp3");
		returnResult(main, explorer);
		assertEquals(second.getPath(), Mp3mergerActivity.path2);
		assertEquals(main.getString(R.string.Selected2), ((Button) main.findViewById(R.id.button2)).getText().toString());
	}

	@Test
	public void backFromBrowserLeavesNothingChosen() throws Exception {
		FileExplorer explorer = browse(R.id.button1, 540);
		explorer.onBackPressed();
		// The main screen stores that text as path1 and keeps the first button's label.
		returnResult(main, explorer);
		assertEquals("null", Mp3mergerActivity.path1);
		assertEquals(main.getString(R.string.first), ((Button) main.findViewById(R.id.button1)).getText().toString());
	}

	@Test
	public void folderWithNothingToListShowsNofiles() throws Exception {
		new File(storage(), "empty").mkdirs();
		FileExplorer explorer = browse(R.id.button1, 540);
		// The root lists the empty folder, so nofiles stays hidden there.
		assertEquals(View.GONE, explorer.nofiles.getVisibility());
		click(explorer, "empty/");
		// Inside the folder only the up row is left, which counts as nothing added.
		assertEquals(1, rows(explorer));
		assertEquals(View.VISIBLE, explorer.nofiles.getVisibility());
		// The up row opens the parent, which here is the storage root.
		click(explorer, "../");
		assertEquals(storage().getPath(), explorer.myPath.getText().toString());
	}
}
