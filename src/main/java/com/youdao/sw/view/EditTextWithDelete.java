/*
 * Shows a clear button as the right compound drawable: every constructor calls init, which loads
 * the platform delete icon and registers a DeleteTextWatcher, and handleTextChanged decides from
 * focus and length whether the icon shows.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text. A tap on
 * the button empties the field.
 */
public class EditTextWithDelete extends EditText {
    private Drawable deleteDrawable;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds are
        // set here to the icon's own size.
        deleteDrawable = getResources().getDrawable(android.R.drawable.ic_input_delete);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new DeleteTextWatcher(this));
        handleTextChanged();
    }

    /**
     * Shows the clear button when the field has focus and text, hides it otherwise.
     */
    void handleTextChanged() {
        // Calls that arrive before init has set the drawable leave the drawables alone.
        if (deleteDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? deleteDrawable : null;
        // Index 2 is the right slot; the other three are kept, and nothing is set when the right
        // one is already as wanted.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        handleTextChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area starts at the width minus the right padding minus the icon width: at width
        // 400, padding 20 and a 48 px icon, a lift at x 332 or more clears the field and consumes
        // the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == deleteDrawable
                && deleteDrawable != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
