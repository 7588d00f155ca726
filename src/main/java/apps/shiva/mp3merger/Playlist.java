package apps.shiva.mp3merger;

import android.content.Intent;

import java.io.File;

/**
 * The merged files, from the folder that Combine saves into. Choosing one plays it.
 */
public class Playlist extends FileExplorer{

	@Override
	void getDir(File dir) {
		// Combine saves under external_sd when the storage root has that folder.
		if (new File(dir, "external_sd").exists()) {
			dir = new File(dir, "external_sd");
		}
		path.clear();
		showFiles(new File(dir, "Music/Mp3 Merger"), false);
	}

	@Override
	void onFileClick(File file) {
		Intent intent = new Intent(Playlist.this, AudioPlayer.class);
		intent.putExtra("sampleObject", file.getPath());
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.animation7_enter, R.anim.animation7_leave);
	}
}
