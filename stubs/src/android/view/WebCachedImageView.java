/*
 * Stand-in for the WebCachedImageView library view, which no registry serves: an ImageView that
 * hands its URL on to Universal Image Loader, which the app already uses. See README.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class WebCachedImageView extends ImageView {

	public WebCachedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Initialises the loader with its defaults when the app has not yet.
	 */
	public void setImageUrl(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(getContext()));
		loader.displayImage(url, this);
	}
}
