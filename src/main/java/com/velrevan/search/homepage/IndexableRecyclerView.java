package com.velrevan.search.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/**
 * A RecyclerView with an alphabet index down its right edge, taken from an adapter that is a
 * SectionIndexer. Touching a letter scrolls to its section. The index starts offset pixels below
 * the top, so a header that is still on screen isn't covered.
 */
public class IndexableRecyclerView extends RecyclerView {

    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float indexWidth;
    private boolean invisibleIndexer = true;
    private int offset = 0;
    private int highlightSection = -1;
    private Object[] sections;

    public IndexableRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        indexWidth = 20 * density;
        letterPaint.setColor(Color.BLACK);
        letterPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Hides (true) or shows (false) the index. */
    public void setInvisibleIndexer(boolean invisible) {
        invisibleIndexer = invisible;
        updateIndexer();
    }

    /** Pixels between the top of the list and the first letter. */
    public void setOffset(int offset) {
        this.offset = Math.max(offset, 0);
    }

    /** Reads the sections again from the adapter and redraws the index. */
    public void updateIndexer() {
        Adapter adapter = getAdapter();
        sections = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
        invalidate();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        updateIndexer();
    }

    private boolean hasIndex() {
        return !invisibleIndexer && sections != null && sections.length > 0;
    }

    private float sectionHeight() {
        return (getHeight() - offset) / (float) sections.length;
    }

    private int sectionForY(float y) {
        int section = (int) ((y - offset) / sectionHeight());
        return Math.max(0, Math.min(section, sections.length - 1));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!hasIndex()) {
            return;
        }
        float height = sectionHeight();
        for (int i = 0; i < sections.length; i++) {
            String letter = String.valueOf(sections[i]);
            letterPaint.setColor(i == highlightSection ? ContextCompat.getColor(getContext(), R.color.colorAccent2) : Color.BLACK);
            float x = getWidth() - indexWidth + (indexWidth - letterPaint.measureText(letter)) / 2;
            float y = offset + height * i + (height - (letterPaint.descent() - letterPaint.ascent())) / 2 - letterPaint.ascent();
            canvas.drawText(letter, x, y, letterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasIndex() && event.getX() >= getWidth() - indexWidth && event.getY() >= offset) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    highlightSection = sectionForY(event.getY());
                    int position = ((SectionIndexer) getAdapter()).getPositionForSection(highlightSection);
                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        scrollToPosition(position);
                    }
                    invalidate();
                    return true;
                default:
                    highlightSection = -1;
                    invalidate();
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
