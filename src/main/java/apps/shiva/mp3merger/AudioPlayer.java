/*
 * Full-screen player for one audio file whose path arrives as the "sampleObject" intent extra.
 * onCreate loads the file into a static, shared MediaPlayer and shows its name and an mm:ss/mm:ss
 * time label. It also wires a 0..100 seekbar, a play/pause button, a stop button and a playlist
 * button. While playing, a Runnable reposts itself on mHandler every 100 ms to refresh the label
 * and seekbar, and it stops reposting once playback halts. Leaving by pause, back or the playlist
 * button resets the player and finishes the activity, so each new instance loads the file again.
 */
package apps.shiva.mp3merger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class AudioPlayer extends Activity{
	private Handler mHandler = new Handler();

	Runnable mUpdateTimeTask;
	
	String source;
	boolean printLog=false;
	/**
	 * Static, so one player outlives each activity instance. It must be reset to idle before the
	 * next setDataSource, which throws IllegalStateException otherwise.
	 */
	public static MediaPlayer mp = new MediaPlayer();
	TextView audioname;
	ImageButton play,playList,stop;
	// milliseconds per seekbar step (seekbar runs 0..100)
	long perbit=1;
	SeekBar seekbar;
	Intent intent;
	/**
	 * Static and overwritten by each onCreate that receives a non-empty path.
	 */
	static TextView playertime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.player);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
		        "LSANSI.TTF");
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView mAdView = (AdView) findViewById(R.id.ad);
		mAdView.loadAd(adRequest);
		// The caller must put this extra. An empty string selects the branch that disables the
		// controls.
		source=(String)getIntent().getSerializableExtra("sampleObject");
		if(printLog)Log.v("Test","11"+source+"11");
		if(!source.equals("")){
			audioname=(TextView)findViewById(R.id.audioname);
			audioname.setText(new File(source).getName());
			audioname.setTypeface(custom_font);
			try {
				// Errors here and in prepare are only printed, and setup goes on regardless.
				mp.setDataSource(source);		
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			try {
				// prepare is synchronous, so getDuration is valid right after it.
				mp.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			playertime=(TextView)findViewById(R.id.textView3);
			playertime.setTypeface(custom_font);
			seekbar=(SeekBar)findViewById(R.id.seekBar1);
			seekbar.setMax(100);
			// Integer division, for example 185,000 ms gives 1850 ms per step. Clips shorter than
			// 100 ms give 0, so seeking then always goes to 0.
			perbit=mp.getDuration()/100;
			// For 185,000 ms: 185 s, so m1=3 and s1=5, padded to "03:05". Minutes of 100 or more
			// print three digits.
			int m = mp.getCurrentPosition()/1000/60;
			int s = mp.getCurrentPosition()/1000%60;
			int m1 = mp.getDuration()/1000/60;
			 int s1 = mp.getDuration()/1000%60;
			
			String mins=""+m;
			String secs=""+s;
			if(m<10){
				mins="0"+m;
			}
			if(s<10){
				secs="0"+s;
			}
			
			String mins1=""+m1;
			String secs1=""+s1;
			if(m1<10){	
				mins1="0"+m1;
			}
			if(s1<10){
				secs1="0"+s1;
			}
			playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				// Fires both for user drags and for setProgress calls from the update Runnable.
				// Only user changes seek.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					int m = mp.getCurrentPosition()/1000/60;
					int s = mp.getCurrentPosition()/1000%60;
					int m1 = mp.getDuration()/1000/60;
					 int s1 = mp.getDuration()/1000%60;
					 String mins=""+m;
						String secs=""+s;
						if(m<10){
							mins="0"+m;
						}
						if(s<10){
							secs="0"+s;
						}
						
						String mins1=""+m1;
						String secs1=""+s1;
						if(m1<10){	
							mins1="0"+m1;
						}
						if(s1<10){
							secs1="0"+s1;
						}
					
					// The label is built from the position before the seek below, so it shows the
					// new time on the next update.
					playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
					if(fromUser){
						// Progress 40 with perbit 1850 seeks to 74,000 ms.
						mp.seekTo((int)(progress*perbit));
					}
				}
			});
			play=(ImageButton)findViewById(R.id.imageButton1);
			play.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					// isMusicActive also counts this app's own player. So active music with mp
					// stopped means another source is playing, and playback is refused.
					AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					boolean isMusicPlaying = am.isMusicActive();
					if(isMusicPlaying){
						if(!mp.isPlaying()){
							Toast.makeText(AudioPlayer.this,"Background Music is playing please stop it", Toast.LENGTH_SHORT).show();
						}
						else{
							// Reached with mp already playing, so this click pauses it.
							play.setImageResource(R.drawable.pause);
							if(mp.isPlaying()){
								mp.pause();
								play.setImageResource(R.drawable.play);
							}
							else {
								
								mp.start();
								play.setImageResource(R.drawable.pause);
								mUpdateTimeTask = new Runnable() {
										public void run() {

											int m = mp.getCurrentPosition()/1000/60;
											int s = mp.getCurrentPosition()/1000%60;
					 						int m1 = mp.getDuration()/1000/60;
					 						int s1 = mp.getDuration()/1000%60;
											String mins=""+m;
											String secs=""+s;
											if(m<10){
												mins="0"+m;
											}
											if(s<10){
												secs="0"+s;
											}
											
											String mins1=""+m1;
											String secs1=""+s1;
											if(m1<10){	
												mins1="0"+m1;
											}
											if(s1<10){
												secs1="0"+s1;
											}
											
											playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
											// Progress uses whole seconds: 74 s of 185 s is 40.0,
											// giving 40. For a clip under one second 0/0 yields
											// NaN, and intValue turns that into 0.
											long currentSeconds=mp.getCurrentPosition()/1000;
											long totalSeconds=mp.getDuration()/1000;
											
											Double sec=((double)currentSeconds/totalSeconds)*100;
											seekbar.setProgress(sec.intValue());
											// End detection compares mm:ss. Once the displayed
											// second matches the total, playback rewinds to 0 and
											// pauses. For a 185,600 ms track this happens at about
											// 185,000 ms.
											if(m==m1 && s==s1){
												play.setImageResource(R.drawable.play);
												mp.seekTo(0);
												mp.pause();
											}
											// Reposts only while playing, so pause, stop or the
											// end branch above ends the loop. Each start builds a
											// fresh Runnable.
											if(mp.isPlaying()){
												mHandler.postDelayed(this, 100);
											}
										}
									};
									// First refresh runs at once. Later ones run from the handler.
									mUpdateTimeTask.run();
								}
							
							
							int m = mp.getCurrentPosition()/1000/60;
							int s = mp.getCurrentPosition()/1000%60;
	 						int m1 = mp.getDuration()/1000/60;
	 						int s1 = mp.getDuration()/1000%60;
							String mins=""+m;
							String secs=""+s;
							if(m<10){
								mins="0"+m;
							}
							if(s<10){
								secs="0"+s;
							}
							
							String mins1=""+m1;
							String secs1=""+s1;
							if(m1<10){	
								mins1="0"+m1;
							}
							if(s1<10){
								secs1="0"+s1;
							}
							
							
							playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
							perbit=mp.getDuration()/100;
						}
					}
					else {
						// No other audio is active, so the button toggles. The icon is set to
						// pause first and switched back to play when pausing.
						play.setImageResource(R.drawable.pause);
						if(mp.isPlaying()){
							mp.pause();
							play.setImageResource(R.drawable.play);
						}
						else {
							
							mp.start();
							play.setImageResource(R.drawable.pause);
							// Same refresh loop as in the branch above.
							mUpdateTimeTask = new Runnable() {
									public void run() {

										int m = mp.getCurrentPosition()/1000/60;
										int s = mp.getCurrentPosition()/1000%60;
				 						int m1 = mp.getDuration()/1000/60;
				 						int s1 = mp.getDuration()/1000%60;
										String mins=""+m;
										String secs=""+s;
										if(m<10){
											mins="0"+m;
										}
										if(s<10){
											secs="0"+s;
										}
										
										String mins1=""+m1;
										String secs1=""+s1;
										if(m1<10){	
											mins1="0"+m1;
										}
										if(s1<10){
											secs1="0"+s1;
										}
										
										playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
										long currentSeconds=mp.getCurrentPosition()/1000;
										long totalSeconds=mp.getDuration()/1000;
										
										Double sec=((double)currentSeconds/totalSeconds)*100;
										seekbar.setProgress(sec.intValue());
										if(m==m1 && s==s1){
											play.setImageResource(R.drawable.play);
											mp.seekTo(0);
											mp.pause();
										}
										if(mp.isPlaying()){
											mHandler.postDelayed(this, 100);
										}
									}
								};
								mUpdateTimeTask.run();
							}
						
						
						int m = mp.getCurrentPosition()/1000/60;
						int s = mp.getCurrentPosition()/1000%60;
 						int m1 = mp.getDuration()/1000/60;
 						int s1 = mp.getDuration()/1000%60;
						String mins=""+m;
						String secs=""+s;
						if(m<10){
							mins="0"+m;
						}
						if(s<10){
							secs="0"+s;
						}
						
						String mins1=""+m1;
						String secs1=""+s1;
						if(m1<10){	
							mins1="0"+m1;
						}
						if(s1<10){
							secs1="0"+s1;
						}
						
						
						playertime.setText(mins+":"+secs+"/"+mins1+":"+secs1);
						// perbit is recomputed here because onCreate's value was taken once before
						// playback began.
						perbit=mp.getDuration()/100;
					}
				}
			});
			stop=(ImageButton)findViewById(R.id.imageButton2);
			stop.setOnClickListener(new OnClickListener() {
				
				public void onClick(View arg0) {
					play.setImageResource(R.drawable.play);
					try {
						// Exceptions are printed so that the rewind below still runs.
						mp.pause();
						
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					play.setImageResource(R.drawable.play);
					mp.seekTo(0);
					// If the bar was not already at 0, this calls onProgressChanged with fromUser
					// false, which refreshes the label without seeking.
					seekbar.setProgress(0);
				}
			});
		
		}
		else{
			// With no file, no listeners are attached and playertime is never assigned. The
			// controls are only made non-clickable.
			stop=(ImageButton)findViewById(R.id.imageButton2);
			stop.setClickable(false);
			play=(ImageButton)findViewById(R.id.imageButton1);
			play.setClickable(false);
			seekbar=(SeekBar)findViewById(R.id.seekBar1);
			seekbar.setClickable(false);
		}
		
		
		// Wired in both branches, so the playlist stays reachable with or without a file.
		playList=(ImageButton)findViewById(R.id.imageButton3);
		playList.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Returns the shared player to idle so the next AudioPlayer can load a file.
					mp.reset();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				intent = new Intent(AudioPlayer.this, Playlist.class);
				startActivity(intent);
				finish();
				// Called after startActivity and finish so that this transition replaces the
				// default one.
				overridePendingTransition(R.anim.animation7_enter, R.anim.animation7_leave);
			}
		});
	}
	

	@Override
	public void onPause(){
		super.onPause();
		try {
			// Runs whenever the screen leaves the foreground, for example when the display turns
			// off. Playback therefore ends and the screen closes.
			mp.reset();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		this.finish();	
	}
	
	/**
	 * super is not called, so this reset, finish and custom animation replace the default back
	 * action.
	 */
	public void onBackPressed() {
		 try {
			mp.reset();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
			this.finish();
			overridePendingTransition(R.anim.animation1_enter, R.anim.animation1_leave);
	}
}
