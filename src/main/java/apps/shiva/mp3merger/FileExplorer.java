package apps.shiva.mp3merger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File browser for the two picks, from the storage root down. A chosen file goes back to the
 * caller as the "Filepath" extra; Back sends the text "null".
 */
public class FileExplorer extends Activity{

	// The file behind each row of the list, in the same order.
	List<File> path = new ArrayList<File>();
	TextView myPath, nofiles;
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.files);
		myPath = (TextView)findViewById(R.id.path);
		nofiles = (TextView)findViewById(R.id.nofiles);
		list = (ListView)findViewById(R.id.list);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				File file = path.get(position);
				if (file.isDirectory()) {
					getDir(file);
				} else {
					onFileClick(file);
				}
			}
		});
		getDir(Environment.getExternalStorageDirectory());
	}

	/**
	 * Lists dir with an entry that goes up a folder first.
	 */
	void getDir(File dir) {
		path.clear();
		if (dir.getParentFile() != null) {
			path.add(dir.getParentFile());
		}
		showFiles(dir, true);
	}

	/**
	 * Adds the .mp3 files of dir, and its subfolders when folders is set, by name after the rows
	 * already in path. nofiles shows when dir adds none.
	 */
	void showFiles(File dir, boolean folders) {
		myPath.setText(dir.getPath());
		int up = path.size();
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if ((folders && file.isDirectory()) || file.getName().toLowerCase().endsWith(".mp3")) {
					path.add(file);
				}
			}
		}
		nofiles.setVisibility(path.size() == up ? View.VISIBLE : View.GONE);
		List<String> item = new ArrayList<String>();
		for (File file : path) {
			item.add(item.size() < up ? "../" : file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, item));
	}

	void onFileClick(File file) {
		Intent answer = new Intent();
		answer.putExtra("Filepath", file.getPath());
		setResult(RESULT_OK, answer);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		Intent answer = new Intent();
		answer.putExtra("Filepath", "null");
		setResult(RESULT_OK, answer);
		this.finish();
	}
}
