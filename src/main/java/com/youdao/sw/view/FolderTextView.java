package com.youdao.sw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows at most FOLD_LINES lines, cut with "..." and an "展开" (expand) link; once
 * expanded it shows the whole text with a "收起" (fold) link. ExpandToggleSpan flips expanded and
 * clears textFormatted, so the next draw lays the text out again for the new state.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String UNFOLD_TEXT = "展开";
    private static final String FOLD_TEXT = "收起";

    /** The text as set by the caller, without the link. */
    private CharSequence fullText;
    private boolean formatting;
    boolean expanded;
    boolean textFormatted;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!formatting) {
            fullText = text;
            textFormatted = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!textFormatted && formatText()) {
            textFormatted = true;
        }
        super.onDraw(canvas);
    }

    /**
     * Sets the text for the current state; false while the view has no width yet.
     */
    private boolean formatText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        CharSequence text = fullText == null ? "" : fullText;
        CharSequence shown = text;
        Layout full = layout(text, width);
        if (full.getLineCount() > FOLD_LINES) {
            SpannableStringBuilder sb;
            String link;
            if (expanded) {
                sb = new SpannableStringBuilder(text);
                link = FOLD_TEXT;
            } else {
                // Cut the text until it fits in FOLD_LINES lines together with "..." and the link.
                int end = full.getLineEnd(FOLD_LINES - 1);
                while (end > 0 && layout(text.subSequence(0, end) + ELLIPSIS + UNFOLD_TEXT, width).getLineCount() > FOLD_LINES) {
                    end--;
                }
                sb = new SpannableStringBuilder(text.subSequence(0, end)).append(ELLIPSIS);
                link = UNFOLD_TEXT;
            }
            int start = sb.length();
            sb.append(link);
            sb.setSpan(new ExpandToggleSpan(this), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = sb;
        }
        formatting = true;
        setText(shown);
        formatting = false;
        return true;
    }

    @SuppressWarnings("deprecation")
    private Layout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
