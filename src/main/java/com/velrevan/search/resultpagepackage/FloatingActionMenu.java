package com.velrevan.search.resultpagepackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.detailpage.FloatingActionButton;

/**
 * A floating action button that opens a column of action buttons above it, each with its label
 * to its left. The children are the action buttons, then the menu button and its toggle icon,
 * then the labels; buttonCount counts all but the labels, so a new action button goes in at
 * buttonCount - 2, before the menu button. A label is kept on its button under R.id.fab_label.
 */
public class FloatingActionMenu extends ViewGroup {

    public FloatingActionButton menuButton;
    public ImageView toggleImage;
    public int buttonCount;
    private boolean opened;
    private boolean closedOnTouchOutside;
    private boolean iconAnimated = true;
    private final int spacing;
    private final int labelMargin;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (8 * density);
        labelMargin = (int) (8 * density);
        menuButton = new FloatingActionButton(context);
        menuButton.setOnClickListener(v -> toggle(iconAnimated));
        toggleImage = new ImageView(context);
        toggleImage.setImageResource(R.drawable.fab_add);
        addView(menuButton);
        addView(toggleImage);
        buttonCount = getChildCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(menuButton);
        bringChildToFront(toggleImage);
        buttonCount = getChildCount();
        for (int i = 0; i < buttonCount - 2; i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton) {
                addLabel((FloatingActionButton) child);
            }
        }
    }

    /** Adds an action button above the others, with its label. */
    public void addMenuButton(FloatingActionButton button) {
        addView(button, buttonCount - 2);
        buttonCount++;
        addLabel(button);
    }

    /** Makes the label of a button from its label text and keeps it on the button. */
    public void addLabel(FloatingActionButton button) {
        TextView label = new TextView(getContext());
        label.setText(button.getLabelText());
        label.setOnClickListener(v -> button.performClick());
        label.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
        button.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
        button.setTag(R.id.fab_label, label);
        addView(label);
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    /** Whether the toggle icon turns when the menu opens and closes. */
    public void setIconAnimated(boolean animated) {
        iconAnimated = animated;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        if (!opened) {
            opened = true;
            showActions(View.VISIBLE);
            turnIcon(135f, animate);
        }
    }

    public void close(boolean animate) {
        if (opened) {
            opened = false;
            showActions(View.INVISIBLE);
            turnIcon(0f, animate);
        }
    }

    private void showActions(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton && child != toggleImage) {
                child.setVisibility(visibility);
            }
        }
    }

    private void turnIcon(float rotation, boolean animate) {
        if (!iconAnimated) {
            return;
        }
        if (animate) {
            toggleImage.animate().rotation(rotation).start();
        } else {
            toggleImage.setRotation(rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closedOnTouchOutside && opened) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(iconAnimated);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = menuButton.getMeasuredWidth();
        int height = menuButton.getMeasuredHeight();
        for (int i = 0; i < buttonCount - 2; i++) {
            View button = getChildAt(i);
            int rowWidth = button.getMeasuredWidth();
            View label = (View) button.getTag(R.id.fab_label);
            if (label != null) {
                rowWidth += labelMargin + label.getMeasuredWidth();
            }
            width = Math.max(width, rowWidth);
            height += spacing + button.getMeasuredHeight();
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centreX = r - l - getPaddingRight() - menuButton.getMeasuredWidth() / 2;
        int bottom = b - t - getPaddingBottom();
        int menuTop = bottom - menuButton.getMeasuredHeight();
        menuButton.layout(centreX - menuButton.getMeasuredWidth() / 2, menuTop,
                centreX + menuButton.getMeasuredWidth() / 2, bottom);
        int iconTop = menuTop + (menuButton.getMeasuredHeight() - toggleImage.getMeasuredHeight()) / 2;
        toggleImage.layout(centreX - toggleImage.getMeasuredWidth() / 2, iconTop,
                centreX + toggleImage.getMeasuredWidth() / 2, iconTop + toggleImage.getMeasuredHeight());
        // The action buttons go upwards from the menu button, the one added last nearest to it.
        int nextBottom = menuTop - spacing;
        for (int i = buttonCount - 3; i >= 0; i--) {
            View button = getChildAt(i);
            int top = nextBottom - button.getMeasuredHeight();
            int left = centreX - button.getMeasuredWidth() / 2;
            button.layout(left, top, left + button.getMeasuredWidth(), nextBottom);
            View label = (View) button.getTag(R.id.fab_label);
            if (label != null) {
                int labelTop = top + (button.getMeasuredHeight() - label.getMeasuredHeight()) / 2;
                int labelRight = left - labelMargin;
                label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight, labelTop + label.getMeasuredHeight());
            }
            nextBottom = top - spacing;
        }
    }
}
