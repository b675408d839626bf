/*
 * Clickable send button that shows how many suggestions remain next to an arrow icon. updateCount
 * stores the maximum and shows the maximum minus the used count, and getLength reads that number
 * back from the text. A click opens a confirm dialog only when none is open and the shown count
 * differs from maxCount. The dialog's cancel button only dismisses it, while OK resets the count
 * and calls the OnSendConfirmedListener.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

import org.belveto.framework.view.util.UI;

/**
 * 发送意见的视图。显示剩余数量的TextView和一个箭头图标，
 * 点击后弹出确认对话框。
 *
 */
public class SuggestionSendView extends LinearLayout implements View.OnClickListener {

	/**
	 * Keeps dialogs from stacking; it is set before show and cleared by the dialog's dismiss
	 * listener.
	 */
	private boolean dialogShowing = false;
	private TextView countView;//提供剩余写作意见的数量
	int maxCount;//最大数量
	OnSendConfirmedListener listener;//确认发送监听
	
	public SuggestionSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	private void init(Context context) {
		// 设置容器的基本属性
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.drawable.btn_advice_send_bg);
		// The whole layout is the click target, handled by onClick below.
		this.setOnClickListener(this);
		// 设置文本视图
		countView = new TextView(context);
		countView.setTextColor(getResources().getColor(R.color.white));
		countView.setPadding(0, 0, 10, 0);
		countView.setGravity(Gravity.CENTER);
		this.addView(countView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 添加箭头符号
		ImageView arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.ic_sending);
		this.addView(arrowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置按键的监听
	 * @param listener 监听者
	 */
	public final void setListener(OnSendConfirmedListener listener){
		this.listener = listener;
	}
	
	/**
	 * 更新剩余数量
	 * @param max 最大值
	 * @param count 当前使用了的写意见的数量
	 */
	public final void updateCount(int max, int count){
		this.maxCount = max;
		// Remaining equals max minus count; for example, max 5 with 2 used shows 3.
		countView.setText(String.valueOf(max - count));
	}
	
	/**
	 * 获取剩余意见的数量
	 * @return 剩余意见的数量
	 */
	public final int getLength() {
		// Parses the displayed text, so it needs updateCount to have put a number there first,
		// otherwise parseInt throws NumberFormatException.
		return Integer.parseInt(countView.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// A count equal to maxCount means nothing has been used, or ConfirmClickListener has just
		// reset it, so no dialog opens.
		if(!dialogShowing && getLength() != maxCount){
			CustomDialog dialog = new CustomDialog(getContext(), R.style.Theme_dialog, R.layout.custom_single_middle_dialog);
			dialogShowing = true;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					dialogShowing = false;
				}
			});
			dialog.show();
			View view = dialog.getView();
			TextView titleView = (TextView)UI.getView(view, R.id.bomb_send_receive_dialog_title);
			TextView messageView = (TextView)UI.getView(view, R.id.bomb_send_receive_dialog_message);
			Button cancelButton = (Button)UI.getView(view, R.id.bomb_send_receive_dialog_cancel_view);
			Button okButton = (Button)UI.getView(view, R.id.bomb_send_receive_dialog_ok_view);
			titleView.setText(R.string.send_suggestion_dialog_title);
			messageView.setText(R.string.send_suggestion_dialog_message);
			messageView.setVisibility(View.VISIBLE);
			// Both buttons get the dialog so they can dismiss it; only the OK listener also
			// touches the count and the send listener.
			cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
			okButton.setOnClickListener(new ConfirmClickListener(this, dialog));
		} 
	}

}
