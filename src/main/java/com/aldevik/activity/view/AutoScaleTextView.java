/*
 * Shrinks the text size until the whole string fits the view's inner width on one line. The text
 * is measured at candidate sizes with a copy of the view's paint. The upper bound is the size the
 * view had at construction; the lower bound is a styled minimum. The size is refitted whenever the
 * text changes or the width changes.
 */
package com.aldevik.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldevik.activity.R;

public class AutoScaleTextView extends AppCompatTextView {
    //文字的最小值
    private float minTextSize;

    private float preferredTextSize;

    private Paint textPaint=new Paint();

    public AutoScaleTextView(Context context) {
        this(context,null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.autoScaleTextViewStyle);

    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //从AuttributeSet中获取xml文件中的属性
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView,defStyle,0);
        // Index 0 of the styleable is read as a pixel dimension; 10 px is used when the attribute
        // is absent.
        minTextSize=ta.getDimension(0, 10f);//获取文件的最小会字体
        ta.recycle();

        // Captured once, so later setTextSize calls from refitText never raise the upper bound.
        preferredTextSize=getTextSize();//getTextSize()获取文件原始值

    }

    public void setMinTextSize(float minTextSize){
        this.minTextSize=minTextSize;//重新设置文字最小值
    }

    //计算出布局里合适的文字大小
    private void refitText(String text,int width){
        if (width<=0||text==null||text.length()==0){
            return;
        }

        // Padding is subtracted because only the content area holds text.
        int availableWidth=width - getPaddingLeft() - getPaddingRight();

        textPaint.set(getPaint());//设置样式
        float hi=preferredTextSize;
        float lo=minTextSize;
        // Binary search, e.g. hi 40 and lo 10 tries 25, then 17.5 or 32.5, stopping once the gap
        // is 0.5 px or less; if nothing fits, lo stays at the minimum.
        while((hi - lo) > 0.5){
            //二分法找个合适大小的文字
            float size=(hi+lo)/2;
            textPaint.setTextSize(size);
            // An exact fit counts as too wide, so the chosen size leaves a little slack.
            if (textPaint.measureText(text)>=availableWidth){
                hi=size;//超出整行的大小
            }else{
                lo=size;
            }
        }
        // Pixel units match the measured sizes; lo is the largest size found to fit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Before layout getWidth() is 0, so refitText returns at once.
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes do not affect the fit, so they are ignored.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
