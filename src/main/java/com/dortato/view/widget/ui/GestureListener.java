/*
 * Turns gestures on a HorizontalListView into scrolling and item callbacks. Down and fling go to
 * the list view's own handlers. A scroll adds the horizontal distance to its pending mNextX offset
 * and requests a layout. Taps and long presses are hit-tested against the visible children. A hit
 * child's adapter position is taken as mLeftViewIndex + 1 plus its child index.
 */
package com.dortato.view.widget.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final HorizontalListView listView;
	
	GestureListener(HorizontalListView listView){
		this.listView = listView;
	}
	
	 @Override
    public final boolean onDown(MotionEvent e) {
        return listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return listView.handleFling(velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
	    // Keeps the parent from intercepting the rest of this gesture, so a scrolling ancestor
	    // cannot take over the horizontal drag.
	    listView.getParent().requestDisallowInterceptTouchEvent(true);
	    synchronized(listView){
	        // distanceX is positive when the finger moves left, so the offset grows; the update
	        // holds the view's lock, the same lock AdapterDataObserver takes around reSet.
	        listView.mNextX += (int) distanceX;
	    }
	    // The new offset only takes effect in the next layout pass.
	    listView.requestLayout();
	
	    return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

	    Rect childRect = new Rect();
	    int childCount = listView.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        View child = listView.getChildAt(i);
	        int left=child.getLeft();
	        int right=child.getRight();
	
	        childRect.set(left, child.getTop(), right,
	                child.getBottom());
	
	        // Example: with mLeftViewIndex 4, a press on child 0 reports position 5 and the
	        // adapter id of item 5; the loop stops at the first child containing the point.
	        if (childRect.contains((int)e.getX(), (int)e.getY())) {
	            if (listView.mOnItemLongClicked != null) {
	                listView.mOnItemLongClicked.onItemLongClick(listView, child, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(i + listView.mLeftViewIndex + 1));
	            }
	            break;
	        }
	    }

    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {


	    Rect childRect = new Rect();
	    for (int i = 0; i < listView.getChildCount(); i++) {
	        View child = listView.getChildAt(i);
	        int left=child.getLeft();
	        int right=child.getRight();
	
	        childRect.set(left, child.getTop(),
	                right, child.getBottom());
	
	        // The click and the selection listener get the same view, position and id; each is
	        // called only if set.
	        if (childRect.contains((int)e.getX(), (int)e.getY())) {
	            if (listView.mOnItemClicked != null) {
	                listView.mOnItemClicked.onItemClick(listView, child, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
	            }
	            if (listView.mOnItemSelected != null) {
	                listView.mOnItemSelected.onItemSelected(listView, child, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
	            }
	            break;
	        }
	
	    }

	    // Returns true even when no child was hit, so the tap counts as handled.
	    return true;
    }

}
