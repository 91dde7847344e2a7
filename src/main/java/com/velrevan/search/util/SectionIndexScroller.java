/*
 * Draws and handles a fast-scroll column of section labels along the right edge of a ListView,
 * whose view must forward its draw, size and touch callbacks here. Labels come from the adapter's
 * SectionIndexer. A touch on the column jumps the list to that section and shows its label large
 * in the middle. Visibility is a four-state machine driven by setState and a Handler whose message
 * 0 advances one animation step, with progress setting the label alpha. onSizeChanged must run
 * before draw or any touch, since only it creates bounds.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;

public class SectionIndexScroller {

    private RectF bounds;

    // 0 = hidden, 1 = fading in, 2 = shown, 3 = fading out
    private int state = 0;
    /**
     * Opacity factor from 0 to 1; the index labels are drawn with alpha progress * 255.
     */
    private float progress;

    private float density;
    private float scaledDensity;

    private int width;
    private int height;

    /**
     * touchedIndex is the section under a finger, or -1, and drives the large preview label.
     * selectedIndex keeps the last touched section highlighted after the finger lifts.
     */
    private int touchedIndex = -1;
    private int selectedIndex = -1;

    private float columnWidth;
    private float padding;
    private float textMargin;

    private boolean touching = false;
    private ListView listView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    private Context context = null;

    /**
     * Handles message 0 only, one fade step per message; only the fade-out posts a follow-up itself.
     * setState(1) starts progress at 1, so the first step already passes 0.9 and moves to state 2.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {

                case 0:
                    break;

                case 1:
                    progress += (1.0f - progress) * 0.2;
                    if (progress > 0.9) {
                        progress = 1.0f;
                        setState(2);
                    }

                    listView.invalidate();
                    break;

                case 2:
                    // A step arriving while shown starts the fade-out. setState(2) itself cancels
                    // pending steps, so none arrives after a fade-in, and the column stays shown
                    // until an ACTION_UP arrives.
                    setState(3);
                    break;

                case 3:
                    // Each fade-out step keeps 80% of the opacity. From 1.0 it takes 11 steps
                    // (0.8^11 ≈ 0.086) to drop below 0.1 and hide, one step per posted message.
                    progress -= progress * 0.2;
                    if (progress < 0.1) {
                        progress = 0.0f;
                        setState(0);
                    } else {
                        postAnimationDelayed(0);
                    }

                    listView.invalidate();
                    break;
            }
        }
    };

    /**
     * Sizes are in dp: with density 2 the column is 40 px wide, and padding and text margin are 10
     * px each. An adapter set on the list after this is picked up only through setAdapter.
     */
    public SectionIndexScroller(Context context, ListView listView) {
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        setAdapter(listView.getAdapter());

        columnWidth = 20 * density;
        padding = 5 * density;
        textMargin = 5 * density;
    }

    /**
     * Removing pending message 0 first keeps at most one animation step queued.
     */
    private void postAnimationDelayed(long delay) {
        animHandler.removeMessages(0);
        animHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Maps a touch height to a section by splitting the padded column into equal slots, clamping
     * above and below. With bounds.top 10, padding 10 and 500 px of slots for 26 sections (19.23
     * px each), y = 120 gives (120 - 20) / 19.23 = 5.2, so section 5.
     */
    private int getSectionForY(float y) {

        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (y < bounds.top + padding) {
            return 0;
        }

        if (y >= bounds.top + bounds.height() - padding) {
            return sections.length - 1;
        }
        return (int) ((y - bounds.top - padding) / ((bounds.height() - padding * 2) / sections.length));

    }

    /**
     * Values outside 0..3 are ignored. States 1 and 3 post a step. States 0 and 2 cancel pending
     * steps. State 3 restores full opacity before fading.
     */
    private void setState(int state) {
        if (state < 0 || state > 3) {
            return;
        }
        this.state = state;
        switch (state) {

            case 0:
                animHandler.removeMessages(0);
                break;

            case 1:
                progress = 1.0f;
                postAnimationDelayed(0);
                break;

            case 2:
                animHandler.removeMessages(0);
                break;

            case 3:
                progress = 1.0f;
                postAnimationDelayed(0);
                break;
        }
    }

    /**
     * Only the left edge bounds x, so touches in the padding strip right of the column also count.
     */
    public boolean isInside(float x, float y) {
        if (x < bounds.left || y < bounds.top || y > bounds.top + bounds.height()) {
            return false;
        }
        return true;
    }

    public void draw(Canvas canvas) {
        if (state == 0) {
            return;
        }
        if (sections != null && sections.length > 0) {
            // The preview is the touched label at 50 sp, centred in the whole view; previewRect
            // only positions the text and is not drawn.
            if (touchedIndex >= 0) {
                Paint previewPaint = new Paint();

                previewPaint.setColor(Color.BLACK);
                previewPaint.setAntiAlias(true);
                previewPaint.setTextSize(scaledDensity * 50);
                float previewTextWidth = previewPaint.measureText(sections[touchedIndex]);
                float previewSize = 2 * textMargin + previewPaint.descent() - previewPaint.ascent();
                RectF previewRect = new RectF((width - previewSize) / 2
                        , (height - previewSize) / 2
                        , (width - previewSize) / 2 + previewSize
                        , (height - previewSize) / 2 + previewSize);

                canvas.drawText(sections[touchedIndex]
                        , previewRect.left + (previewSize - previewTextWidth) / 2 - 1
                        , previewRect.top + textMargin - previewPaint.ascent() + 1
                        , previewPaint);
            }


            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.BLACK);
            indexPaint.setAlpha((int) (progress * 255));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(scaledDensity * 12);
            // Each label sits in an equal slot and is centred vertically by paddingTop and
            // horizontally in the column by paddingLeft; the baseline is the slot top minus the
            // ascent.
            float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (columnWidth - indexPaint.measureText(sections[i])) / 2;
                if (selectedIndex == i) {
                    Paint selectedIndexPaint = new Paint();
                    selectedIndexPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                    selectedIndexPaint.setAlpha((int) (progress * 255));
                    selectedIndexPaint.setAntiAlias(true);
                    selectedIndexPaint.setTextSize(scaledDensity * 12);
                    canvas.drawText(sections[i]
                            , bounds.left + paddingLeft
                            , bounds.top + padding + i * sectionHeight + paddingTop - selectedIndexPaint.ascent()
                            , selectedIndexPaint);
                } else {
                    canvas.drawText(sections[i]
                            , bounds.left + paddingLeft
                            , bounds.top + padding + i * sectionHeight + paddingTop - indexPaint.ascent()
                            , indexPaint);
                }
            }
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // The column hugs the right edge: with width 1080 and density 2 it spans x 1030 to 1070
        // and y 10 to h - 10.
        bounds = new RectF(w - padding - columnWidth, padding, w - padding, h - padding);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A press is taken only while the column is visible and the press is on it. It
                // cancels any fade and jumps the list to the section's first position.
                if (state != 0 && isInside(ev.getX(), ev.getY())) {

                    setState(2);
                    touching = true;
                    touchedIndex = getSectionForY(ev.getY());
                    selectedIndex = getSectionForY(ev.getY());
                    listView.setSelection(sectionIndexer.getPositionForSection(touchedIndex));
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {

                    if (isInside(ev.getX(), ev.getY())) {

                        touchedIndex = getSectionForY(ev.getY());
                        selectedIndex = getSectionForY(ev.getY());
                        listView.setSelection(sectionIndexer.getPositionForSection(touchedIndex));
                    }
                    // Moves are consumed for the whole touch, even outside the column, but only
                    // moves inside change the section.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touching) {

                    touching = false;
                    touchedIndex = -1;
                }
                // Lifting starts the fade-out only from the fully shown state.
                if (state == 2) {

                    setState(3);
                }
                break;
        }

        return false;
    }

    public void setAdapter(Adapter adapter) {

        // An adapter that is not a SectionIndexer leaves the previous indexer and sections in
        // place. getSections must return a String[] at runtime or the cast throws.
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public void show() {

        // A call while fading out restarts the fade at full opacity; calls while fading in or
        // shown change nothing.
        if (state == 0) {
            setState(1);
        } else if (state == 3) {
            setState(3);
        }
    }

}
