/*
 * A FrameLayout that watches every touch passing through it and tells the hosting activity when a
 * press lasted more than 200 ms, treated as the end of a map drag. Every event is still handed on
 * to the children unchanged.
 */
package br.ui.expomap;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import br.garnovex.PrincipalActivity;

public class TouchableWrapper extends FrameLayout {
	
	public TouchableWrapper(final Context context) {
		super(context);
		
		try {
			// The context must be a PrincipalActivity; any other context fails here with a
			// ClassCastException naming it.
			updateMapAfterUserInterection = (PrincipalActivity) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString()+" não implementou o listner: UpdateMapAfterUserInterection");
		}
	}
	
	private static final long SCROLL_TIME = 200L;
	
	private long lastTouched = 0L;
	
	private UpdateMapAfterUserInterection updateMapAfterUserInterection;
	
	public interface UpdateMapAfterUserInterection {
		void onUpdateMapAfterUserInterection();
	}
	
	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouched = SystemClock.uptimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			final long currentTime = SystemClock.uptimeMillis();
			// E.g. down at 1000 ms and up at 1150 ms is a tap and sends nothing; up at 1250 ms
			// notifies.
			if (currentTime - lastTouched > SCROLL_TIME) {
				updateMapAfterUserInterection.onUpdateMapAfterUserInterection();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

}
