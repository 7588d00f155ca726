/*
 * Full-screen list of six menu labels that closes as soon as one is picked. It returns RESULT_OK
 * with "Selected" set to the row id as a string. Back or a request for the options menu returns
 * "-1" instead.
 */
package apps.shiva.mp3merger;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Options extends ListActivity{
	
	public List<String> item = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);
		// Replaces the list built by the field initializer.
		item = new ArrayList<String>();	
		item.add("About This App");
		item.add("Help");
		item.add("Rate This App");
		item.add("Share This App");
		item.add("Get More Apps");
		item.add("Share Shiva Apps");
		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this,
			R.layout.row, item);
		setListAdapter(fileList);
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent answer = new Intent();
		// ArrayAdapter reports each row's position as its id, so this is "0" for "About This App"
		// through "5" for "Share Shiva Apps".
		answer.putExtra("Selected",""+id);
		setResult(RESULT_OK, answer);
		this.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Whenever the system asks for the options menu, the screen closes with "-1". Returning
		// false means no menu is shown.
		Intent answer = new Intent();
		answer.putExtra("Selected","-1");
		setResult(RESULT_OK, answer);
		this.finish();
		return false;
	}
	
	/**
	 * Cancelling by back is reported as "-1" with RESULT_OK, not as RESULT_CANCELED.
	 */
	public void onBackPressed() {
		Intent answer = new Intent();
		answer.putExtra("Selected","-1");
		setResult(RESULT_OK, answer);
		this.finish();
	}
	
	
}
