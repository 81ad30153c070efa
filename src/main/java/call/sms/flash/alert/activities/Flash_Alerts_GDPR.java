/*
 * Shows a screen whose first image pulses through a repeated two-second fade-in and fade-out,
 * closes when that image is tapped or when the activity stops, and opens the link from
 * R.string.privacy_p when the privacy row is tapped.
 */
package call.sms.flash.alert.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import call.sms.flash.alert.R;

public class Flash_Alerts_GDPR extends Activity {
	
	private ImageView testOneImage; 
    private ImageView testTwoImage; 
    private boolean animationStopped = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_flash_alert_activity_main_gdpr);
   	 
		testOneImage = (ImageView) findViewById(R.id.testone_imageview);
	    testTwoImage = (ImageView) findViewById(R.id.testtwo_imageview);

	    // The two alphas form one 2000 ms pulse: in runs from 0 to 1000 ms, and out, offset by
	    // 1000 ms, runs from 1000 to 2000 ms.
	    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
	    in.setInterpolator(new DecelerateInterpolator()); 
	    in.setDuration(1000);

	    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
	    out.setInterpolator(new AccelerateInterpolator());
	    out.setStartOffset(1000);
	    out.setDuration(1000);

	    // Passing false lets each child keep its own interpolator, decelerating on the way in and
	    // accelerating on the way out.
	    AnimationSet animation = new AnimationSet(false);
	    animation.addAnimation(in);
	    animation.addAnimation(out);
	    testOneImage.startAnimation(animation); 

	    // Attached right after startAnimation but before the first run ends, so every pass reaches
	    // onAnimationEnd and restarts the same set.
	    animation.setAnimationListener(new Animation.AnimationListener() {

	        @Override
	        public void onAnimationEnd(Animation animation) {

	            // restart the fade in/out until stopped
	            if(!animationStopped) {
	                testOneImage.startAnimation(animation); 
	           }
	        }

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

	    });

        // tapping the image closes this screen
    	testOneImage.setOnClickListener(new View.OnClickListener() {
 					
 					@Override
 					public void onClick(View view) {

                        onBackPressed();
 						finish();

 					}	
 				});

    	// opens the privacy policy page
		LinearLayout privacyAccepts = (LinearLayout) findViewById(R.id.privacy_accepts); 
		privacyAccepts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW lets the system pick an app for the URI; if no installed app can
				// handle it, startActivity throws ActivityNotFoundException.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_p))));


			}
		});  	 	 		
	}
	
	@Override
	protected void onResume() {

		super.onResume();
	}
	
	@Override
	protected void onStop() {
	
		super.onStop();
		// Finishing here means any way of leaving the screen, including the browser opened from
		// the privacy row, removes it from the back stack.
		finish();
	}
	
}
