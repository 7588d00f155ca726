/*
 * Full-screen help screen that applies the LSANSI.TTF asset font to each of its 25 text views. On
 * back it returns a RESULT_OK intent carrying two extras to the caller.
 */
package apps.shiva.mp3merger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Help extends Activity{
	
	/**
	 * Each field is named after its view id, and the mix of lowercase and capitalised names
	 * matches those ids. Every field is used only inside onCreate.
	 */
	TextView  textView1, textView2,textView3,textView4, textView5, 
	 textView6, textView7,textView9,   TextView101,textView11,  textView121,
	 TextView02,TextView01,TextView03,TextView04,TextView05,
	TextView06,TextView07,TextView08,TextView09,textView10,TextView13,TextView14
	,TextView111,TextView12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);

		// Loaded once and shared by all 25 views. The font file must be present in the assets
		// folder for createFromAsset to build it.
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
		        "LSANSI.TTF");
		
		// Each field holds the view of the same id. Every id must exist in R.layout.help, or the
		// setTypeface calls below fail on null.
		textView11=(TextView)findViewById(R.id.textView11);
		TextView03=(TextView)findViewById(R.id.TextView03);
		textView1=(TextView)findViewById(R.id.textView1);
		textView4=(TextView)findViewById(R.id.textView4);
		textView5=(TextView)findViewById(R.id.textView5);
		TextView02=(TextView)findViewById(R.id.TextView02);
		TextView01=(TextView)findViewById(R.id.TextView01);
		TextView13=(TextView)findViewById(R.id.TextView13);
		TextView05=(TextView)findViewById(R.id.TextView05);
		TextView04=(TextView)findViewById(R.id.TextView04);
		TextView07=(TextView)findViewById(R.id.TextView07);
		TextView06=(TextView)findViewById(R.id.TextView06);
		textView9=(TextView)findViewById(R.id.textView9);
		TextView09=(TextView)findViewById(R.id.TextView09);
		textView10=(TextView)findViewById(R.id.textView10);
		TextView08=(TextView)findViewById(R.id.TextView08);
		TextView111=(TextView)findViewById(R.id.TextView111);
		TextView14=(TextView)findViewById(R.id.TextView14);
		TextView12=(TextView)findViewById(R.id.TextView12);
		TextView101=(TextView)findViewById(R.id.TextView101);
		textView2=(TextView)findViewById(R.id.textView2);
		textView6=(TextView)findViewById(R.id.textView6);
		textView7=(TextView)findViewById(R.id.textView7);
		textView121=(TextView)findViewById(R.id.textView121);
		textView3=(TextView)findViewById(R.id.textView3);
		
		// The same 25 views as the lookups above, each given the shared font.
		textView11.setTypeface(custom_font);
		TextView03.setTypeface(custom_font);
		textView1.setTypeface(custom_font);
		textView4.setTypeface(custom_font);
		textView5.setTypeface(custom_font);
		TextView02.setTypeface(custom_font);
		TextView01.setTypeface(custom_font);
		TextView13.setTypeface(custom_font);
		TextView05.setTypeface(custom_font);
		TextView04.setTypeface(custom_font);
		TextView07.setTypeface(custom_font);
		TextView06.setTypeface(custom_font);
		textView9.setTypeface(custom_font);
		TextView09.setTypeface(custom_font);
		textView10.setTypeface(custom_font);
		TextView08.setTypeface(custom_font);
		TextView111.setTypeface(custom_font);
		TextView14.setTypeface(custom_font);
		TextView12.setTypeface(custom_font);
		TextView101.setTypeface(custom_font);
		textView2.setTypeface(custom_font);
		textView6.setTypeface(custom_font);
		textView7.setTypeface(custom_font);
		textView121.setTypeface(custom_font);
		textView3.setTypeface(custom_font);
		
	}
	
	@Override
	public void onBackPressed() {
		 Intent answer = new Intent();
		 // Both extras are fixed values: the text "Back from Help" and token 1, identical on every
		 // return from this screen.
		 answer.putExtra("Filepath", "Back from Help");
		 answer.putExtra("token",1);
		 setResult(RESULT_OK, answer);
		 // finish comes before overridePendingTransition so that the transition applies to this
		 // screen's exit.
		 this.finish();
		 overridePendingTransition(R.anim.animation5_enter, R.anim.animation5_leave);
	}
}
