/*
 * About screen that drives an AboutActivityMarquee view. The marquee is paused at creation,
 * resumed in onResume if it is paused, paused again in onPause and stopped in onDestroy.
 */
package apps.shiva.mp3merger;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;

public class AboutActivity extends Activity{

	private AboutActivityMarquee abm;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		abm = (AboutActivityMarquee)findViewById(R.id.aboutmarquee);
		abm.setMovementMethod(new ScrollingMovementMethod());
		// onResume always follows onCreate, so the marquee starts moving once the screen is shown.
		abm.pauseMarquee();
		
	}

	@Override
	protected void onResume() {
		if(abm.isPaused()){
			abm.resumeMarquee();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		abm.pauseMarquee();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		abm.stopMarquee();
		super.onDestroy();
	}
	 
}
