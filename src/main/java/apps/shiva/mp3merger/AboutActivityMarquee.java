package apps.shiva.mp3merger;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that scrolls slowly upward and comes in again from the bottom once it has passed the top.
 */
public class AboutActivityMarquee extends TextView{

	private boolean paused = false;
	Handler handler = new Handler();

	// One pixel up every 30 ms.
	private final Runnable step = new Runnable() {
		public void run() {
			int end = getLineCount() * getLineHeight();
			scrollTo(0, getScrollY() < end ? getScrollY() + 1 : -getHeight());
			handler.postDelayed(this, 30);
		}
	};

	public AboutActivityMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// TextView calls stopMarquee itself each time it makes a new layout: go on from here.
		if (!paused) {
			resumeMarquee();
		}
	}

	public void pauseMarquee() {
		paused = true;
		handler.removeCallbacks(step);
	}

	public void resumeMarquee() {
		paused = false;
		handler.removeCallbacks(step);
		handler.postDelayed(step, 30);
	}

	public boolean isPaused() {
		return paused;
	}

	public void stopMarquee() {
		handler.removeCallbacks(step);
	}
}
