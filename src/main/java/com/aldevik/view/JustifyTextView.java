/*
 * Draws the view's text on one vertically centred line, either as a whole string or, when the
 * justify flag from the layout attributes is set, one character at a time with the leftover width
 * spread evenly between characters. onMeasure must run before onDraw, because it stores the
 * content width inside the padding and splits the current text into single-character strings.
 * onDraw then measures and places those strings. Both drawing paths share the paint and font
 * metrics taken in the constructor.
 */
package com.aldevik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aldevik.activity.R;

/**
 * An {@link android.widget.TextView} that has the ability to justify its text (not just align it left, right or centre).<br>
 */
public class JustifyTextView extends TextView {

    private static final String TAG = JustifyTextView.class.getSimpleName();
  /*
   * when true, Text is justified
   * when false, same as TextView text is aligned
   * */
    private boolean isAligned;

    public float mBaikeTextHeight = 0;
    public int mFontHeight = 0;

    /**
     * A paint to measure and draw the text.
     */
    private Paint mPaint;

    /**
     * Font metrics are captured once in the constructor, so the baseline offset in both drawing
     * branches reflects the text size at construction.
     */
    private Paint.FontMetrics fm;

    /**
     * Width inside the left and right padding, recomputed on each measure pass; the justify branch
     * stretches the characters across exactly this width.
     */
    private int textWidth;
    private String mText;
    /**
     * One entry per character of mText; whitespace characters become empty strings that add no
     * width but still count as gaps.
     */
    private String[] words;

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
        // Index 1 of the styleable array is read as the justify flag; without the attribute it
        // stays false and the text is drawn as one string.
        isAligned = arr.getBoolean(1, false);
        arr.recycle();

        mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        fm = mPaint.getFontMetrics();
    }

    /**
     * count always equals i, so each slot gets its own character, trimmed. For "a b" the result is
     * {"a", "", "b"}, where the space still occupies a gap slot but draws nothing.
     */
    private void arrayTowords() {
        char[] arr = mText.toCharArray();
        int count = 0;

        words = new String[arr.length];

        for (int i = 0; i < arr.length; i++) {
            words[i] = "";
            words[count] += String.valueOf(arr[i]).trim();
            count++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isAligned) {
            float width = 0;
            float space = 0;

            for (int i = 0; i < words.length; i++) {
                width += mPaint.measureText(words[i]);
            }
            // a single character has no gaps to spread the free space over
            if (width <= textWidth && words.length > 1) {
                // Example: textWidth 100, characters measuring 80 in total and 5 characters gives
                // (100 - 80) / 4 = 5 pixels after each character. If the text is wider than
                // textWidth, space stays 0 and characters keep their natural spacing.
                space = (textWidth - width) / (words.length - 1);
            }

            float x = getPaddingLeft();
            for (int i = 0; i < words.length; i++) {
                // The baseline is half the view height (integer division) minus the descent plus
                // half the full font height (bottom - top), which centres the single line
                // vertically.
                canvas.drawText(words[i], x, getHeight() / 2 - fm.descent + (fm.bottom - fm.top) / 2, mPaint);
                x += mPaint.measureText(words[i]) + space;
            }
        } else {
            // super.onDraw is never called, so neither branch draws through TextView's own layout.
            canvas.drawText(getText().toString(), getPaddingLeft(), getHeight() / 2 - fm.descent + (fm.bottom - fm.top) / 2, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // onDraw reads textWidth and words from here, so drawing depends on a measure pass having
        // already run.
        int tempWidth = MeasureSpec.getSize(widthMeasureSpec);
        textWidth = tempWidth - getPaddingLeft() - getPaddingRight();

        mText = (String) getText();
        arrayTowords();
    }
}
