/*
 * Vertical index bar of '#' followed by A to Z. onMeasure splits the height into 27 equal slots,
 * onDraw centres one letter per slot, and touches map the y position back to a slot. While a
 * finger is down or moving, the letter shows in the hint TextView and goes to the
 * OnLetterChangedListener; other actions hide the hint. Touches get no letter handling until
 * setHintView is called, and the context must be an Activity because init reads the display height
 * from it.
 */
package com.dortato.view.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBarView extends View {

	private Paint paint;
	private char[] letters;//分类的字母表
	private int itemHeight = 0;//每一项字母的高度
	private int height = 0;//容器高度
	private OnLetterChangedListener listener;//字母变化的回调函数
	private TextView hintView;//字母提示View
	/**
	 * Display height in pixels, read in init; onDraw picks the letter text size from it.
	 */
	private int screenHeight = 600;// 屏幕高度,用来控制字体大小,默认是600
	
	public SideBarView(Context context) {
		this(context, null);
	}
	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	public SideBarView(Context context, AttributeSet attrs, String style) {
		super(context, attrs);
		this.init();
	}

	/**
	 * 初始化决定绘图的参数数据
	 */
	private void init(){
		//设置画笔
		paint = new Paint();
		//初始化字符数组
		letters = new char[]{
			'#','A','B','C','D','E','F',
			'G','H','I','J','K','L','M',
			'N','O','P','Q','R','S','T',
			'U','V','W','X','Y', 'Z'
		};
		// 获得屏幕的高度
		Activity context = (Activity)this.getContext();
       	int[] screen = new int[2];
       	DisplayMetrics dm = new DisplayMetrics();
       	context.getWindowManager().getDefaultDisplay().getMetrics(dm);
       	screen[0] = dm.widthPixels;
       	screen[1] = dm.heightPixels;
       	screenHeight = screen[1];
	}
	
	/**
	 * 设置字母监听事件
	 * @param l
	 */
	public final void setListener(OnLetterChangedListener l){
		this.listener = l;
	}
	
	/**
	 * 设置提示View
	 * @param hintView
	 */
	public final void setHintView(TextView hintView){
		this.hintView = hintView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(paint!=null){
			paint.setColor(Color.WHITE);//字母颜色
			// 字体大小适配不同分辨率
			if (screenHeight > 1500)
				paint.setTextSize(25);
			else if (screenHeight > 800)
				paint.setTextSize(20);
			else if (screenHeight <= 800 && screenHeight > 480)
				paint.setTextSize(15);
			else if (screenHeight <= 480)
				paint.setTextSize(14);
			paint.setStrokeWidth(2);
			paint.setTextAlign(Paint.Align.CENTER);
			int centerX = this.getMeasuredWidth()/2;//字母的横坐标（居中）
			int y;//每个字母的纵坐标
			// The baseline of letter i sits at the bottom of slot i; for example, itemHeight 20
			// puts '#' at y 20 and 'Z' at y 540.
			for(int i=0; i<letters.length; i++){
				//设置字母的纵坐标的位置
				y = (i+1)*itemHeight;
				//绘制字母
				canvas.drawText(String.valueOf(letters[i]), centerX, y, paint);
			}
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// itemHeight is the height divided by 27 with integer division; for example, 600px gives
		// 22 and leaves 6px unused at the bottom.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//获得容器的高度
		this.height = MeasureSpec.getSize(heightMeasureSpec);
		//算出每个字母的高度
		itemHeight = this.height / letters.length;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int idx;
		// Without a hint view the event goes to the default View handling and no letter is picked.
		if(hintView == null){
			return super.onTouchEvent(event);
		} else {
			//算出第几个字母（根据点击的位置计算）
			idx = (int)event.getY()/itemHeight;
			// The slot index comes from the touch y, clamped to the letter range; for example, y
			// 95 with itemHeight 20 gives index 4, 'D'.
			if(idx >= letters.length){
				//当点击Y轴距离过大时，取的是最后一个字母
				idx = letters.length - 1;
			} else if(idx < 0){
				//当点击Y轴距离过小时，取的是第一个字母
				idx = 0;
			} 
			// DOWN and MOVE show and report the current letter on every event, so a listener may
			// get the same letter many times in a row.
			if(event.getAction() == MotionEvent.ACTION_DOWN ||
					event.getAction() == MotionEvent.ACTION_MOVE){
				//显示字母提示
				hintView.setVisibility(VISIBLE);
				//改变字母提示的值
				if(idx >= 0){
					hintView.setText(String.valueOf(letters[idx]));
					hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
					if(listener!=null){
						listener.onLetterChanged(String.valueOf(letters[idx]));
					}
				}
			} else {				
				//隐藏字母提示
				hintView.setVisibility(INVISIBLE);
				// When the touch ends, the background alpha is also set to 160 of 255; this
				// expects the view to have a background drawable.
				this.getBackground().setAlpha(160);
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

}
