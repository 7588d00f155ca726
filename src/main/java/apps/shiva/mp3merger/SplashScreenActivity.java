package apps.shiva.mp3merger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity{
	
	protected boolean _active=true;
	Runnable action;
	boolean printLog=false;
	Handler handler = new Handler();
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView below; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);
			
		DisplayMetrics metrics = new DisplayMetrics();
   	 	getWindowManager().getDefaultDisplay().getMetrics(metrics);
   	 	// Used for both sides, so a 720 px wide screen gives a 720x720 bitmap.
   	 	int width=metrics.widthPixels;
		
   	 	// Square splash image scaled to the screen width
   	 	ImageView iv = (ImageView)findViewById(R.id.imageView1);
   	 	iv.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getApplicationContext().getResources(),
     			 R.drawable.image),width,width,true));
		
		// Opens the main screen after the splash delay
		action = new Runnable() {
		     @Override
		     public void run() {
		    	 
		    	 Intent i=new Intent(SplashScreenActivity.this,Mp3mergerActivity.class);
		 		startActivity(i);
		 		// Finishing removes the splash from the back stack, so Back on the main screen
		 		// never returns here.
		 		finish();
		 		
		 		// Only takes effect right after startActivity or finish, so it must stay here.
		 		overridePendingTransition(R.anim.animation1_enter, R.anim.animation3_leave);
	
		     }
		};  
		
		// Fires once after 5000 ms on the UI thread, where this Handler was created. onStop
		// cancels it and onRestart posts it again.
		handler.postDelayed(action, 5000);
		
	}

	@Override
	protected void onPause() {
		if(printLog==true)
	    Log.v("Game", "on pause");
	  super.onPause();
	}
	
	@Override
	protected void onRestart() {
		if(printLog==true)
	  Log.v("Game", "on restart");
	  super.onRestart();
	  handler.postDelayed(action, 5000);
	}
	
	@Override
	protected void onStop() {
	  handler.removeCallbacks(action);
	  super.onStop();
	}
	
	@Override
	protected void onResume() {
		if(printLog==true)
	    Log.v("Game", "on resume");
	    super.onResume();
	}
	
	// Back sends the user to the home screen instead of closing the splash
	@Override
	  public void onBackPressed()
	  {
	    if(printLog==true)
	    Log.v("Game", "Back Pressed");
	    Intent i = new Intent("android.intent.action.MAIN");
		   i.addCategory("android.intent.category.HOME");
		   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   startActivity(i);
	  }
	

}
