package br.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs that select a range between an absolute minimum and maximum. The selection
 * starts at the bounds. Dragging a thumb changes its value and tells the listener; setting a value
 * in code tells nobody.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private static final int NENHUM = 0, MINIMO = 1, MAXIMO = 2;

	private static final int COR_CURSOR = Color.parseColor("#42A5F5");

	private static final int COR_CURSOR_PRESSIONADO = Color.parseColor("#0D47A1");

	private final T absoluteMinValue;

	private final double absoluteMin, absoluteMax;

	/**
	 * The selection as fractions of the bar, 0 at the absolute minimum and 1 at the maximum.
	 */
	private double normalizedMin = 0, normalizedMax = 1;

	private final float raio;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int cursor = NENHUM;

	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();
		this.raio = 12 * getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public T getSelectedMinValue() {
		return valor(normalizedMin);
	}

	public T getSelectedMaxValue() {
		return valor(normalizedMax);
	}

	public void setSelectedMinValue(T value) {
		normalizedMin = Math.min(normalizar(value.doubleValue()), normalizedMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.max(normalizar(value.doubleValue()), normalizedMin);
		invalidate();
	}

	private double normalizar(double value) {
		return Math.max(0, Math.min(1, (value - absoluteMin) / (absoluteMax - absoluteMin)));
	}

	/**
	 * Turns a fraction of the bar back into a value of the bounds' own type.
	 */
	@SuppressWarnings("unchecked")
	private T valor(double normalized) {
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		Number n;
		if (absoluteMinValue instanceof Integer)
			n = (int) Math.round(v);
		else if (absoluteMinValue instanceof Long)
			n = Math.round(v);
		else if (absoluteMinValue instanceof Float)
			n = (float) v;
		else
			n = v;
		return (T) n;
	}

	private float posicao(double normalized) {
		return (float) (raio + normalized * (getWidth() - 2 * raio));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize((int) (raio * 16), widthMeasureSpec), (int) (raio * 3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(raio / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(raio, y, getWidth() - raio, y, paint);
		paint.setColor(COR_CURSOR);
		canvas.drawLine(posicao(normalizedMin), y, posicao(normalizedMax), y, paint);
		paint.setColor(cursor == MINIMO ? COR_CURSOR_PRESSIONADO : COR_CURSOR);
		canvas.drawCircle(posicao(normalizedMin), y, raio, paint);
		paint.setColor(cursor == MAXIMO ? COR_CURSOR_PRESSIONADO : COR_CURSOR);
		canvas.drawCircle(posicao(normalizedMax), y, raio, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float dMin = Math.abs(event.getX() - posicao(normalizedMin));
			float dMax = Math.abs(event.getX() - posicao(normalizedMax));
			if (Math.min(dMin, dMax) > 2 * raio)
				return false;
			// Thumbs on the same spot: the one that still has room to move is taken.
			cursor = dMin < dMax || (dMin == dMax && normalizedMin > 0.5) ? MINIMO : MAXIMO;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (cursor == NENHUM)
				break;
			double n = Math.max(0, Math.min(1, (event.getX() - raio) / (getWidth() - 2 * raio)));
			if (cursor == MINIMO)
				normalizedMin = Math.min(n, normalizedMax);
			else
				normalizedMax = Math.max(n, normalizedMin);
			if (listener != null)
				listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			if (event.getAction() == MotionEvent.ACTION_UP)
				cursor = NENHUM;
			break;
		case MotionEvent.ACTION_CANCEL:
			cursor = NENHUM;
			break;
		}
		invalidate();
		return true;
	}

}
