package com.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * @描述: 只在纵向滑动时拦截触摸事件的ScrollView
 */
public class CScrollView extends ScrollView {
    /**
     * canScroll turns false once a gesture goes horizontal. It only resets on ACTION_UP, so the
     * rest of that gesture is left to the children.
     */
    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    View.OnTouchListener mGestureListener;
 
    // Return false if we're scrolling in the x direction  
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        	if (canScroll) {
        		// A tie counts as vertical.
        		if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                     canScroll = true;
                } else {
                	canScroll = false;
                }
             }
            return canScroll;
        }
     }
 
   public CScrollView(Context context) {
        this(context, null);
    }
 
    public CScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canScroll = true;
        // A finger held still before a drag must not stop the detector's onScroll.
        mGestureDetector.setIsLongpressEnabled(false);
    }
 
	private boolean canScroll;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (ev.getAction() == MotionEvent.ACTION_UP) {
        	canScroll = true;
        }
        // Intercepts only when ScrollView would and the detector reports a mostly vertical scroll.
        // & and not &&: the detector must see every event of the gesture, its down included.
        if (super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
		return false;
    }
}
