/*
 * Draws a vertical wheel of strings. The item at selectedIndex sits at the center, largest and
 * most opaque, with a line of four words from WORDS beneath it, and the other items shrink and
 * fade with their distance from the center. Dragging accumulates moveOffset, and each time it
 * passes half a row the items list rotates by one while selectedIndex stays fixed. On release, a
 * ScrollTask on the view's Timer sends a message every 10 ms to PickerScrollHandler; the Timer is
 * cancelled on detach and recreated on attach.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";
    /**
     * Row spacing is this times minTextSize; in a view 400 px high, minTextSize is 50 and rows sit
     * 140 px apart.
     */
    public static final float ITEM_SPACE_RATIO = 2.8f;//每个文字行间距
    public static final float DIVIDER_SCALE = 2.0f;
    private float maxTextSize = 40;
    private float minTextSize = 25;
    private int viewHeight, viewWidth;//高度,宽度
    private Paint paint;
    private List<String> items;
    private int  selectedIndex;
    private OnItemSelectedListener listener;
    private float lastTouchY;//最后一次触屏Y坐标
    private Timer timer;
    ScrollTask scrollTask;
    /**
     * Alpha is blended from 0x78 at scale 0 up to 0xFF at scale 1.
     */
    private float maxAlpha=0xFF, minAlpha=0x78;
    private int textColor=0x333333;
    /**
     * Drag distance in pixels from the rest position; onTouchMove pulls it back by one row
     * whenever it passes half a row.
     */
    float moveOffset=0;//移动偏移值
    private boolean isMeasured=false;
    public interface OnItemSelectedListener {
        void onItemSelected(String text);
    }
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    final void notifySelected(){
        if(listener!=null) {
            listener.onItemSelected(items.get(selectedIndex));
        }
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PickerView(Context context) {
        super(context);
        initPaint();
    }

    public void setItems(List<String> items) {
       // The list is kept by reference and later rotated in place, so it must support remove and
       // add; the middle item is selected, e.g. index 2 for both 4 and 5 items.
       this.items=items;
        selectedIndex= (int) (items.size()/2.0);
        invalidate();
    }

    public void setSelectedIndex(int index){
        this.selectedIndex =index;
    }

    private void scrollNext() {
        // Rotates left, turning [a, b, c] into [b, c, a], so the following item moves into the
        // slot at selectedIndex.
        String first=items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void scrollPrevious() {
        String last= items.get(items.size()-1);
        items.remove(items.size()-1);
        items.add(0,last);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth=getMeasuredWidth();
        //按照View的高度计算字体大小
         maxTextSize=viewHeight/4.0f;
        minTextSize=maxTextSize/2f;
        isMeasured = true;
        invalidate();
    }

    private void initPaint() {
        timer = new Timer();
        items =new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels and nulls the timer, and a cancelled Timer accepts no
        // tasks, so a re-attached view needs a fresh one.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMeasured) {
            drawItems(canvas);
        }
    }

    Handler handler = new PickerScrollHandler(this);

    public String  getWordsAt(int pos){
       // Items must be decimal strings from 0 to WORDS.length - 1. "2" gives "close   tomorrow
       // near   ring".
       int index=Integer.parseInt(items.get(pos));
        String words[]=WORDS[index];
        StringBuilder sb=new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            sb.append("   ").append(words[i]);
        }
       return sb.toString();
    }

    private void drawItems(Canvas canvas) {
        //计算出移动偏移量在中间位置时的比例大小,算出新的字体大小
        float scale = computeScale(viewHeight / 4.0F, moveOffset);
        // With height 400 and moveOffset 50, scale is 1 - (50/100)^2 = 0.75, giving size 87.5 and
        // alpha 221; at rest the center item is 100 px at full alpha.
        float fontSize = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(fontSize);
        paint.setColor(0xff0aba88);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        //计算开始Y值的位置
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float baseline = (float) (y - (metrics.bottom / 2.0 + metrics.top / 2.0));
        //绘制中央文字，包含放大倍数
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);
        //在中间文字下方绘制对应的单词
        paint.setTextSize(fontSize/4.0f);
        paint.setColor(0xff333333);
        // The word line uses a quarter of the font size and sits a fixed 85 px below the centered
        // text.
        canvas.drawText(getWordsAt(selectedIndex),x,85.0f+baseline,paint);

        // Every item above and below is drawn, not only those in view; rows farther from the
        // center than a quarter of the height get scale 0.
        int j = 1;
        // 绘制上方数据
        while (selectedIndex - j >= 0) {
            drawItem( canvas, j, -1);
            j++;
        }
        j = 1;
        // 绘制下方数据
        while (selectedIndex + j < items.size()) {
            drawItem( canvas, j, 1);
            j++;
        }
    }

    // 绘制非中间选中文字
    private void drawItem(Canvas canvas, int item, int direction) {
        // Distance from the center: with minTextSize 50, item 1 above (direction -1) and
        // moveOffset 20 gives 140 - 20 = 120, so it is drawn at y 200 - 120 = 80 in a 400 px view.
        float offsetY = ITEM_SPACE_RATIO*minTextSize * item + direction*moveOffset;
        float scale = computeScale(viewHeight / 4.0F, offsetY);
        float fontSize = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(fontSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + offsetY * direction);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float baseline = (float) (y - (fm.bottom / 2.0 + fm.top / 2.0));
        // Only non-center items get the extra 28 px of MOVE_OFFSET on the baseline.
        canvas.drawText(items.get(selectedIndex + direction*item), (float) (viewWidth / 2.0), baseline+MOVE_OFFSET, paint);
    }

    private float computeScale( float radius, float movedDistance){
        // Parabolic falloff clamped at zero: half the radius gives 0.75, and the full radius or
        // beyond gives 0.
        float scale = (float)(1 - Math.pow(movedDistance/ radius, 2));
        return scale< 0 ? 0 : scale;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        moveOffset += event.getY() - lastTouchY;
        // Rotates at most one row per move event: with minTextSize 50 the threshold is 70, so an
        // offset of 80 rotates once and becomes -60.
        if (moveOffset > ITEM_SPACE_RATIO*minTextSize/2){
        // 往下滑超过离开距离
            scrollPrevious();
            moveOffset -=ITEM_SPACE_RATIO*minTextSize;
        } else if (moveOffset < -ITEM_SPACE_RATIO*minTextSize/2){
        // 往上滑超过离开距离
            scrollNext();
            moveOffset += ITEM_SPACE_RATIO*minTextSize;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // An offset within 0.0001 of zero is snapped to 0 without scrolling; otherwise any earlier
        // task is replaced by a new one that runs at once and then every 10 ms.
        if (Math.abs(moveOffset)< 0.0001) {
            moveOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    /**
     * Runs on the Timer thread and only sends an empty message, leaving all view work to the
     * handler.
     */
    class ScrollTask extends TimerTask {
         Handler handler;
        public ScrollTask(Handler handler) {
             this.handler=handler;
        }
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
    private static final float MOVE_OFFSET=28;
    /**
     * Ten rows of four words, so getWordsAt accepts only items "0" through "9".
     */
    String[][]  WORDS = {
            {"him", "here", "after", "ask"},
            {"next", "pay", "while", "hope"},
            {"close", "tomorrow", "near", "ring"},
            {"fish", "arrive", "rise", "suit"},
            {"lick", "tool","moon","soul"},
            {"beam", "steep", "dull", "ferry"},
            {"tan", "scent", "belly", "tease"},
            {"invoice", "clay", "stance", "meadow"},
            {"plank", "ledge", "respite", "reproach"},
            {"bloat", "verdure", "ajar", "sparge"}};

}
