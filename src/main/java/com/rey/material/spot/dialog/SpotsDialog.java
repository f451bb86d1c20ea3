/*
 * Shows a transparent, non-dimming loading dialog whose seven ball images play a cradle-style
 * animation. A fixed-rate Timer posts empty messages to a handler, and each message runs
 * advanceBalls, which recolours one inner ball per tick and moves currentStep up or down by one
 * depending on expanding. At either end of the row, a rotation starts on an outer ball. Its start
 * stops the timer and its end flips the direction and restarts it, so ticks and swings take turns.
 * show starts the cycle with the first swing, and dismiss or resetAnimation sets dismissed, stops
 * the timer, drops queued messages and restores the colours.
 */
package com.rey.material.spot.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SpotsDialog extends AlertDialog {

	private ImageView ballOne;
	private ImageView ballTwo;
	private ImageView ballThree;
	private ImageView ballFour;
	private ImageView ballFive;
	private ImageView ballSix;
	private ImageView ballSeven;
	private TextView loadingText;
	Timer timer;
	TimerTask timerTask;
	RotateAnimation backwardAnimation;

	RotateAnimation forwardAnimation;
	/**
	 * Position of the sweep, kept between 1 and 5. Each tick moves it by one, except at 5 while
	 * expanding and at 1 while collapsing, where a swing starts instead.
	 */
	int currentStep = 1;
	/**
	 * Direction of the sweep: true turns balls red moving right, false turns them back to yellow
	 * moving left. Only the animation end listeners and resetAnimation change it.
	 */
	boolean expanding = true;
	/**
	 * Set by resetAnimation and cleared by show. The timer task, advanceBalls and refreshTimer all
	 * check it so that no ticks run after dismissal.
	 */
	boolean dismissed = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
	 * advanceBalls runs there rather than on the Timer thread.
	 */
	private Handler animationHandler = new ChangeColorHandler(this);

	public SpotsDialog(Context context) {
		this(context, R.style.SpotsDialogDefault);
	}

	public SpotsDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newton_cradle_loading);
		ballOne = (ImageView) findViewById(R.id.ball_one);
		ballTwo = (ImageView) findViewById(R.id.ball_two);
		ballThree = (ImageView) findViewById(R.id.ball_three);
		ballFour = (ImageView) findViewById(R.id.ball_four);
		ballFive = (ImageView) findViewById(R.id.ball_five);
		ballSix = (ImageView) findViewById(R.id.ball_six);
		ballSeven = (ImageView) findViewById(R.id.ball_seven);
		loadingText = (TextView) findViewById(R.id.tv_loading);

		// A transparent window background and zero dim leave only the layout's balls and text
		// visible over the screen behind.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		getWindow().setDimAmount(0.0f);

		setCanceledOnTouchOutside(false);
		// The animations must exist before show calls startAnimation on ballOne.
		initAnimations();
	}

	private void initAnimations() {
		// Rotates 45 degrees counter-clockwise around a pivot at the horizontal centre and three
		// view heights above the ball, so the ball swings like a pendulum. One reversed repeat
		// makes it swing out and back over 600 ms in total.
		backwardAnimation = new RotateAnimation(0, -45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				-3f);
		backwardAnimation.setRepeatCount(1);
		backwardAnimation.setRepeatMode(Animation.REVERSE);
		backwardAnimation.setDuration(300);
		backwardAnimation.setInterpolator(new LinearInterpolator());
		backwardAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The timer is paused while a ball swings, so no colour changes happen mid-swing.
				stopTimer();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Fires after the reversed repeat, once the ball is back. The sweep then runs
				// leftwards, turning balls yellow from step 5.
				expanding= false;
				refreshTimer();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		forwardAnimation = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				-3f);
		forwardAnimation.setRepeatCount(1);
		forwardAnimation.setRepeatMode(Animation.REVERSE);
		forwardAnimation.setDuration(300);
		forwardAnimation.setInterpolator(new LinearInterpolator());
		forwardAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				stopTimer();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Resets to step 1 going right, so the next tick turns ball two red.
				expanding= true;
				currentStep=1;
				refreshTimer();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Restarts the tick loop only while still shown; an end callback arriving after dismissal
	 * leaves the timer stopped.
	 */
	private void refreshTimer() {
		if (!dismissed) {
			startTimer();
		} else {
			stopTimer();
		}
	}

	/**
	 * A cancelled Timer cannot be reused, so stopTimer nulls both fields and this method builds
	 * fresh ones. schedule fires at once and then every 80 ms.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (!dismissed) {
						animationHandler.sendEmptyMessage(0);
					}
				}
			};
		}
		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, 80);
		}
	}


	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Runs once per tick. Going right from step 1, ticks turn balls two to six red while the step
	 * climbs from 1 to 5, and the fifth tick keeps step 5 and swings ball seven. Going left, ticks
	 * turn six back to yellow down to two while the step falls from 5 to 1, and the tick at step 1
	 * swings ball one, whose end restarts the rightward sweep.
	 */
	public void advanceBalls() {
		if (dismissed) {
			return;
		}
		switch (currentStep) {

			case 1:
				if (expanding) {
					currentStep++;
					loadingText.setText(".");
					ballTwo.setImageResource(R.drawable.circle_red);
				} else {
					loadingText.setText("..");
					ballOne.startAnimation(forwardAnimation);
					ballTwo.setImageResource(R.drawable.circle_yellow);
				}
				break;
			case 2:
				if (expanding) {
					currentStep++;
					ballThree.setImageResource(R.drawable.circle_red);
				} else {
					currentStep--;
					ballThree.setImageResource(R.drawable.circle_yellow);
				}
				break;
			case 3:
				if (expanding) {
					currentStep++;
					ballFour.setImageResource(R.drawable.circle_red);
				} else {
					currentStep--;
					ballFour.setImageResource(R.drawable.circle_yellow);
				}
				break;
			case 4:
				if (expanding) {
					currentStep++;
					ballFive.setImageResource(R.drawable.circle_red);
				} else {
					currentStep--;
					ballFive.setImageResource(R.drawable.circle_yellow);
				}
				break;
			case 5:
				if (expanding) {
					loadingText.setText("");
					ballSeven.startAnimation(backwardAnimation);
					ballSix.setImageResource(R.drawable.circle_red);
				} else {
					currentStep--;
					loadingText.setText(".");
					ballSix.setImageResource(R.drawable.circle_yellow);
				}
				break;
		}
	}

	@Override
	public void show() {
		// super.show runs onCreate on first display, so the views and animations exist before
		// startAnimation below. Clearing dismissed first lets the listeners restart the timer.
		super.show();
		dismissed = false;
		ballOne.startAnimation(forwardAnimation);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A dialog never shown has no views to reset (onCreate has not run).
		if (ballOne != null) {
			resetAnimation();
		}
	}

	/**
	 * Returns the dialog to its first frame: direction right, step 1, inner balls yellow. Setting
	 * dismissed first makes a tick already running do nothing, and removeMessages drops ticks
	 * already queued.
	 */
	public void resetAnimation() {
		expanding = true;
		dismissed = true;
		currentStep = 1;

		stopTimer();
		animationHandler.removeMessages(0);

		ballOne.clearAnimation();
		ballSeven.clearAnimation();
		forwardAnimation.cancel();
		backwardAnimation.cancel();

		ballTwo.setImageResource(R.drawable.circle_yellow);
		ballThree.setImageResource(R.drawable.circle_yellow);
		ballFour.setImageResource(R.drawable.circle_yellow);
		ballFive.setImageResource(R.drawable.circle_yellow);
		ballSix.setImageResource(R.drawable.circle_yellow);
	}

	/**
	 * Shows only when not already showing and the context passes isContextValid; otherwise does
	 * nothing.
	 */
	public void showIfAllowed(Context context) {
		if (!isShowing()) {
			if (isContextValid(context)) {
				show();
			}
		}
	}

	public void dismissIfAllowed(Context context) {
		if (isShowing()) {
			if (isContextValid(context)) {
				dismiss();
			}
		}
	}

	/**
	 * True only for an Activity that is not finishing and, on JELLY_BEAN_MR2 and later, not
	 * destroyed. Any other Context, including null, gives false.
	 */
	private boolean isContextValid(Context context) {
		boolean isContextActive = false;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				isContextActive = !activity.isDestroyed() && !activity.isFinishing();
			} else {
				isContextActive = !activity.isFinishing();
			}
		}
		return isContextActive;
	}


	/**
	 * Holds the dialog weakly so queued messages do not keep it reachable; a message arriving
	 * after it is collected is ignored.
	 */
	private static class ChangeColorHandler extends Handler {

		private final WeakReference<SpotsDialog> dialogRef;

		private ChangeColorHandler(SpotsDialog dialog) {
			dialogRef = new WeakReference<SpotsDialog>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SpotsDialog dialog = dialogRef.get();
			if (dialog != null) {
				dialog.advanceBalls();
			}
		}
	}

}
