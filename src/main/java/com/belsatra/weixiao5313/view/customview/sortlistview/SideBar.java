/*
 * Vertical index strip that draws the LETTERS array top to bottom in equal slots and turns a
 * finger's height into a letter. While the finger moves, each newly entered letter is reported to
 * the listener, shown in the optional TextView and highlighted. Lifting the finger clears the
 * highlight and hides the TextView.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 这个是右侧的A-Z
 */
public class SideBar extends View {

    /**
     * The order and length of this array set both the drawing slots and the touch mapping; "@"
     * comes first and "#" comes last.
     */
    public static String[] LETTERS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#",};

    private Paint paint = new Paint();

    private TextView textView;

    /**
     * Index into LETTERS of the highlighted letter, or -1 for none.
     */
    private int choosePosition = -1;

    private OnTouchingLetterChangedListener listener;


    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int lastPosition = choosePosition;
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // Maps a height to a slot. For example, height 560 and y 100 give (int)(100 / 560 * 28) =
        // 5, which is "E". A finger well above or below the view gives a slot outside 0..27, which
        // the range check ignores.
        final int position = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP: {
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choosePosition = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
            break;
            default:
                // Fires only on entering a new slot, so moving within one letter does not repeat
                // the callback.
                if (lastPosition != position && position >= 0 && position < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[position]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[position]);
                        textView.setVisibility(View.VISIBLE);
                    }

                    choosePosition = position;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the following move events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#888888"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);//去锯齿
            paint.setTextSize(20);
            if (i == choosePosition) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i. With 560 px and 28 letters each slot is
            // 20 px, so letter 0 is drawn at y 20.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting the paint after each letter stops the highlight colour and fake bold from
            // carrying into the next letter.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
