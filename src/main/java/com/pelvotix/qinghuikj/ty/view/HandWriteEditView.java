/*
 * An editable text view that lays text out on fixed-height lines and centers each line vertically
 * through top and bottom padding. It can also insert bitmaps or transparent square placeholders at
 * the cursor, and delete the character before it. The line layout is applied in two places: on the
 * first draw after creation or after setLineHeight, guarded by fontPaddingApplied, and again on
 * every text change. Each text change is passed on to an optional listener.
 */
package com.pelvotix.qinghuikj.ty.view;

import util.DisplayUtil;
import util.ViewUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class HandWriteEditView extends AppCompatEditText {


    /**
     * Height of each line in pixels. init replaces this default with 50dp. It is passed as extra
     * spacing with a multiplier of 0, so every line is exactly this tall.
     */
    public float lineHeight = 150;

    public HandWriteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * setLineHeight sets this back to false so the next draw applies the new height.
     */
    public boolean fontPaddingApplied = false;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The setters below trigger layout and redraw. The flag makes this block run only on the
        // first draw after creation or setLineHeight, so onDraw does not loop.
        if (!fontPaddingApplied) {
            fontPaddingApplied = true;

            setIncludeFontPadding(false);
            setGravity(Gravity.CENTER_VERTICAL);
            // 设置间距
            setLineSpacing(lineHeight, 0);
            //竖直居中的padding
            int paddingTop = (int) ((lineHeight - getTextSize()) * 0.5F);
            // The negative bottom padding cancels the top shift. For example, a 150px line with
            // 50px text gives top padding 50 and bottom padding -50.
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), -paddingTop);
            requestLayout();
            invalidate();

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高都以一个极大的上限按 AT_MOST 测量
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's specs are ignored, so the view can grow past its parent. Shifting MAX_VALUE
        // right by two keeps the size inside the bits a measure spec can hold.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean isSuggestionsEnabled() {
        //禁止输入联想
        return false;
    }

    private void init() {
        //禁止文本摘录
        setTextIsSelectable(false);
        // 设置输入法选项：不使用全屏提取界面
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //设置起始位置对齐
        setGravity(Gravity.START);
        //放置样式
        ViewUtil.applyDefaults(this);
        // Overrides the field default, so lineHeight starts at 50dp in pixels.
        lineHeight= DisplayUtil.dpToPx(getContext(), 50);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the same math as onDraw, so layout stays fixed as text changes, not only on
                // the first draw.
                float baseHeight = lineHeight;
                setLineSpacing(0f, 1f);      // 恢复默认行间距
                setLineSpacing(baseHeight, 0f);  // 设置成固定高度
                setIncludeFontPadding(false);
                setGravity(Gravity.CENTER_VERTICAL);

                int extraPadding = (int) ((baseHeight - getTextSize()) * 0.5F);
                setPadding(getPaddingLeft(), extraPadding, getPaddingRight(), -extraPadding);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is optional and is only called once set through setListener.
                if(listener!=null){
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 插入图片到输入框光标位置
     *
     * @param bitmap 要插入的图片
     */
    public Editable insertImage(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        SpannableString spanImage;
        // The span draws the image over this single placeholder character, so each image takes up
        // one character.
        spanImage = new SpannableString("1");
        spanImage.setSpan(new ImageSpan(getContext(), bitmap), spanImage.length() - 1, spanImage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final Editable editText = getText();
        int cursor = getSelectionStart();
        editText.insert(cursor, spanImage);
        setText(editText);
        // Moves the cursor past the inserted placeholder character.
        setSelection(cursor + spanImage.length());
        return editText;
    }


    /**
     * 向输入框中插入一个透明的占位符图片
     *
     * @param size 占位符图片尺寸
     */
    public void insertSpace(int size) {
        int px = DisplayUtil.dpToPx(getContext(), size);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);// 背景图片
        // The bitmap is a px by px square, so size must be positive for createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(
                px, px, Bitmap.Config.ARGB_4444);
        drawable.draw(new Canvas(bitmap));
        insertImage(bitmap);
    }


    public interface AfterTextChangedListener {

        void afterTextChanged(Editable s);
    }


    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    public AfterTextChangedListener listener;


    public Editable deleteCharBeforeCursor() {
        Editable editable = getEditableText();
        int start = getSelectionStart();
        // When the cursor is at the start there is nothing to delete, so it returns null.
        // Otherwise it removes one character, which may be an image placeholder.
        if(start==0){
            return null;
        }
        editable.delete(start-1,start);
        return editable;
    }


    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        fontPaddingApplied = false;
        // This redraw lets onDraw run its block again with the new height.
        invalidate(); // 立即重绘
    }
}
