/*
 * Full-screen test screen whose one button converts abc.mp3 in external storage to out.wav with
 * the javazoom Converter and logs whether each file exists. The conversion runs inside the click
 * handler on the UI thread. The handler then waits two seconds before it checks for the output.
 * Any exception is only logged.
 */
package apps.shiva.android.testapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import apps.shiva.mp3merger.R;

import java.io.File;

import javazoom.jl.converter.Converter;

public class TestActivity extends Activity {
	
	Boolean printlog=true;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		Log.v("Test","position 111111111");
		Log.v("Test","position 2222222222");
		Button prog=(Button)findViewById(R.id.button1);
		prog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// java.io.File collapses the doubled slash, so this names the same file that
				// convert reads below.
				File f=new File(Environment.getExternalStorageDirectory()+"//abc.mp3");
				Log.v("Test","path is "+Environment.getExternalStorageDirectory()+"//abc.mp3   "+f.exists());
				Log.v("Test","position 111111111");
				Converter c=new Converter();
				try{
					
					// convert returns only after writing the WAV file, so the later existence
					// check reflects its result.
					c.convert(Environment.getExternalStorageDirectory()+"/abc.mp3", Environment.getExternalStorageDirectory()+"/out.wav");
					Thread.sleep(2000);
					File f1=new File(Environment.getExternalStorageDirectory()+"//out.wav");
					Log.v("Test","path is "+Environment.getExternalStorageDirectory()+"/out.wav   "+f1.exists());
				}
				catch(Exception e){
					// Any failure, such as a missing input file, ends up only in the log.
					Log.v("Test",e.toString());
				}
				Log.v("Test","position 2222222222");
			}
		});
		
	
	}
}
