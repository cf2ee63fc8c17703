/*
 * An ImageView that shows a frame animation as its background and starts it during construction,
 * so it animates as a loading indicator with no call from its user.
 */
package br.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import br.garnovex.R;

/**
 * Simple loading image with animation
 */

public class ExpoLoading extends ImageView {

	private AnimationDrawable frameAnimation;
	
	public ExpoLoading(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		setImageBitmap(null);
		
		setBackgroundResource(R.anim.loading_list);
		
		// The cast needs the resource set above to be a frame animation; any other drawable type
		// throws ClassCastException here.
		frameAnimation = (AnimationDrawable) getBackground();
		
		frameAnimation.setCallback(this);
		
		frameAnimation.setVisible(true, true);
		
		// The start is posted to the view's queue instead of called at once, so it runs after the
		// constructor returns.
		post(new Runnable() {
			public void run() {
				frameAnimation.start();
			}
		});
	}

}
