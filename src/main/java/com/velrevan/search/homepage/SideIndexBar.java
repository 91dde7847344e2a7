/*
 * Draws a fast-scroll letter bar at the right edge of a host view, and a large bubble for the
 * letter being touched. Subclasses supply invalidate and scrollToSection. The state goes 0 hidden,
 * 1 fading in, 2 held, 3 waiting then fading out, driven by handler message 0 every 10 ms. The
 * host must call setBounds and setSectionIndexer before drawing or touching, then forward draw and
 * touch events and call show.
 */
package com.velrevan.search.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

abstract class SideIndexBar {
	private int state = 0;
	private Context context;
	private RectF bounds;
	/**
	 * -1 means no letter is selected, so no bubble is drawn.
	 */
	private int selectedIndex = -1;

	private float sideBarWidth;
	private float padding;
	private float bubblePadding;
	private float textPadding;
	private float density;
	private float scaledDensity;
	private int viewHeight;
	private int viewWidth;
	private float touchX = 0;
	private float touchY = 0;
	private boolean touching = false;
	private SectionIndexer sectionIndexer = null;
	private String[] sectionNames = null;
	private Typeface typeface;
	private boolean disabled;
	/**
	 * Ranges from 0 to 1 and scales the letters' alpha.
	 */
	private float animProgress;
	/**
	 * Set while a finger is on the bar; updateBounds skips its work then.
	 */
	boolean dragging = false;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the constructor
	 * must run on a Looper thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (state) {
			case 0:
				break;

			case 1:
				// Each tick closes 20% of the gap to 1: 0, 0.2, 0.36, 0.488, and so on. It passes
				// 0.9 after 11 ticks, about 110 ms.
				animProgress += 0.2 * (1 - animProgress);
				if (animProgress > 0.9) {
					animProgress = 1;
					// setState(2) clears the queue, but scheduleAnimation below posts a new tick.
					// That tick moves to state 3 and starts the 3 s hold.
					setState(2);
				}
				invalidate();
				scheduleAnimation(10);
				break;

			case 2:
				setState(3);
				break;

			case 3:
				// Shrinks by 20% per tick from 1, reaching below 0.1 after 11 ticks, then hides.
				animProgress -= 0.2 * animProgress;
				if (animProgress < 0.1) {
					animProgress = 0;
					setState(0);
				}
				invalidate();
				scheduleAnimation(10);
				break;

			default:
				break;
			}
		}

	};

	protected abstract void invalidate();

	protected abstract void scrollToSection(int section);

	private void scheduleAnimation(long delay) {
		// Removing the pending message first keeps at most one tick queued.
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	/**
	 * Maps y to a slot in the padded bar, clamped at both ends. With 26 names, height 530 and
	 * padding 10, each slot is about 19.6 px, so y = top + 110 gives slot 5.
	 */
	private int sectionForY(float y) {
		if (sectionNames == null || sectionNames.length == 0)
			return 0;
		if (y < bounds.top + padding)
			return 0;
		if (y >= bounds.top + bounds.height() - padding)
			return sectionNames.length - 1;
		return (int) ((y - bounds.top - padding) / ((bounds.height() - 2 * padding) / sectionNames.length));
	}

	private void setState(int s) {
		// Values outside 0 to 3 are ignored.
		if (s < 0 || s > 3)
			return;
		state = s;
		switch (state) {
		case 0:
			handler.removeMessages(0);
			break;
		case 1:
			animProgress = 0;
			scheduleAnimation(0);
			break;
		case 2:
			handler.removeMessages(0);
			break;
		case 3:
			animProgress = 1;
			// Stays fully visible for 3000 ms before the fade-out ticks begin.
			scheduleAnimation(3000);
			break;

		default:
			break;
		}
	}

	/**
	 * Converts the sizes from dp to pixels: a 20 dp bar and 5 dp paddings.
	 */
	SideIndexBar(Context context) {
		this.context = context;
		density =  context.getResources().getDisplayMetrics().density;
		scaledDensity =  context.getResources().getDisplayMetrics().scaledDensity;
		sideBarWidth = 20 * density;
		padding = 5 * density;
		bubblePadding = 5 * density;
		textPadding = 5 * density;
	}

	/**
	 * Only the left edge bounds x; any point to the right of it counts as inside.
	 */
	public boolean isTouchInside(float x, float y) {
		return x >= bounds.left && y >= bounds.top
				&& y <= bounds.top + bounds.height();
	}

	public void draw(Canvas canvas) {
		// Draws nothing while hidden or disabled; bounds must already be set.
		if (state == 0 || disabled)
			return;
		// draw background rect
		Paint bgPainter = new Paint();
		bgPainter.setColor(VectorApp.getInstance().getResources().getColor(R.color.lightgrey));

		bgPainter.setAlpha(255);
		bgPainter.setAntiAlias(true);
		canvas.drawRoundRect(bounds, 5 * density, 5 * density, bgPainter);

		// draw text
		if (sectionNames != null && sectionNames.length > 0) {
			// draw selected text bg
			if (selectedIndex >= 0) {
				bgPainter = new Paint();
				bgPainter.setColor(context.getResources().getColor(R.color.orange));
				bgPainter.setAlpha(96);
				bgPainter.setAntiAlias(true);
				bgPainter.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

				Paint textPainter = new Paint();
				textPainter.setColor(Color.WHITE);
				textPainter.setAntiAlias(true);
				textPainter.setTextSize(50 * scaledDensity);

				if (typeface != null)
					textPainter.setTypeface(typeface);
				float textWidth = textPainter.measureText(sectionNames[selectedIndex]);
				// The bubble is a square whose side is the text height plus two textPadding;
				// textWidth is used to center the letter.
				float size = 2 * textPadding + textPainter.descent() - textPainter.ascent();
				try {
					// Places the bubble beside the bar at the finger's y once a touch is known,
					// otherwise centers it in the view. The catch uses the centered layout.
					if (touchX > 0 && touchY > 0) {
						RectF rectF = new RectF(
								viewWidth - sideBarWidth - padding - bubblePadding - size,
								touchY - size / 2, viewWidth - sideBarWidth - padding - bubblePadding,
								touchY + size / 2);
						canvas.drawRoundRect(rectF, 5 * density, 5 * density, bgPainter);
						canvas.drawText(sectionNames[selectedIndex], rectF.left + (size - textWidth) / 2 - 1, rectF.top + textPadding - textPainter.ascent() + 1, textPainter);
					} else {
						RectF rectF = new RectF((viewWidth - size) / 2,
								(viewHeight - size) / 2, (viewWidth - size) / 2 + size,
								(viewHeight - size) / 2 + size);
						canvas.drawRoundRect(rectF, 5 * density, 5 * density, bgPainter);
						canvas.drawText(sectionNames[selectedIndex], rectF.left + (size - textWidth) / 2 - 1, rectF.top + textPadding - textPainter.ascent() + 1, textPainter);
					}
				} catch (Exception e) {
					RectF rectF = new RectF(
							(viewWidth - size) / 2,
							(viewHeight - size) / 2,
							(viewWidth - size) / 2 + size,
							(viewHeight - size) / 2 + size);
					canvas.drawRoundRect(rectF, 5 * density, 5 * density, bgPainter);
					canvas.drawText(sectionNames[selectedIndex], rectF.left + (size - textWidth) / 2 - 1, rectF.top + textPadding - textPainter.ascent() + 1, textPainter);

				}

			}

			// draw text
			Paint textPainter = new Paint();
			textPainter.setColor(VectorApp.getInstance().getResources().getColor(R.color.orange));
			// Letter alpha follows animProgress; at 0.5 it is 127.
			textPainter.setAlpha((int) (255 * animProgress));
			textPainter.setAntiAlias(true);
			textPainter.setTextSize(12 * scaledDensity);
			if (typeface != null)
				textPainter.setTypeface(typeface);
			float sectionHeight = (bounds.height() - 2 * padding) / sectionNames.length;
			// Moves each letter down by a quarter of the height its slot has to spare.
			float paddingTop = (sectionHeight - (textPainter.descent() - textPainter.ascent())) / 4;
			for (int i = 0; i < sectionNames.length; i++) {
				float paddingLeft = (sideBarWidth - textPainter.measureText(sectionNames[i])) / 2;
				canvas.drawText(sectionNames[i], bounds.left + paddingLeft,
						bounds.top + padding + i * sectionHeight + paddingTop
								- textPainter.ascent(), textPainter);
			}
		}
	}

	public void setBounds(int width, int height, int yTop, int xLeft, int yBottom) {
		// Takes 50 dp off the height first. The bar runs from yBottom plus padding down to the
		// reduced height minus padding.
		height = height - (int)(50 * context.getResources().getDisplayMetrics().density);
		viewWidth = width;
		viewHeight = height;
		bounds = new RectF(width - padding - sideBarWidth, yBottom + padding, width - padding, height - padding);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (disabled)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touches count only while the bar is visible and inside it; a press holds the
				// bar, selects a slot and scrolls.
				if (state != 0 && isTouchInside(event.getX(), event.getY())) {
					setState(2);
					touching = true;
					selectedIndex = sectionForY(event.getY());
					touchX = event.getX();
					touchY = event.getY();

					// Requires setSectionIndexer to have run before, since sectionIndexer starts
					// null.
					int secPos = sectionIndexer.getPositionForSection(selectedIndex);
					scrollToSection(secPos);
					dragging = true;
					return true;
				}
				return false;

			case MotionEvent.ACTION_MOVE:
				if (touching) {
					// Moves outside the bar keep the gesture but leave the selection unchanged.
					if (isTouchInside(event.getX(), event.getY())) {
						selectedIndex = sectionForY(event.getY());
						touchX = event.getX();
						touchY = event.getY();
						int secPos = sectionIndexer.getPositionForSection(selectedIndex);
						scrollToSection(secPos);
					}
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touching) {
					touching = false;
					selectedIndex = -1;
				}
				// Releasing moves a held bar into the 3 s hold, then the fade-out.
				if (state == 2) {
					setState(3);
				}
				dragging = false;
				break;
		}
		return false;
	}

	public void setSectionIndexer(IndexedSections section) {
		sectionIndexer = section;
		// The cast needs getSections to return an actual String[].
		sectionNames = (String[]) section.getSections();
	}

	public void setTypeface(Typeface tf) {
		typeface = tf;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		// Disabling hides the bar at once. Enabling shows it fully, then it fades after 3 s.
		if (disabled)
			setState(0);
		else
			setState(3);
	}

	public void show() {
		// From hidden this fades in; from state 3 it restarts the 3 s countdown. States 1 and 2
		// are left as they are.
		if (state == 0)
			setState(1);
		else if (state == 3)
			setState(3);
	}

	public void updateBounds(int top) {
		try {
			// Skipped before setBounds has run and while dragging, so the bar does not shift under
			// the finger; the right edge and bottom come from setBounds.
			if (viewHeight > 0 && viewWidth > 0 && !dragging)
				bounds = new RectF(viewWidth - padding - sideBarWidth, top + padding,
						viewWidth - padding, viewHeight - padding);
		} catch (Exception ignored) {}
	}
}
