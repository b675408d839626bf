/*
 * Page with a download row and a close button, built on BaseActivity with no notification
 * handling. Tapping the download row shows a CustomDialog with a prompt title and the download
 * tip. That dialog goes to XgDownloadConfirmListener and XgDownloadCancelListener for its confirm
 * and cancel buttons. openUrl starts a VIEW intent for a given address and prints the stack trace
 * if no activity can handle it.
 */
package com.dortato.view.activity.system;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;

/**
 * 小G 主界面
 * */
@Ignore(index = R.layout.act_xg_download)
public class XgDownloadAct extends BaseActivity implements OnClickListener {

	
	/**
	 * 下载apk
	 * */
	@Bind(viewId = R.id.layout_download)
	private LinearLayout downloadLayout;
	
	/**
	 * 关闭
	 */
	@Bind(viewId = R.id.txt_close)
	private TextView closeButton;
	
	/**
	 * 标题
	 */
	@Bind(viewId = R.id.txt_title)
	private TextView titleView;
	
	@Override
	public void handNotification(INotification notification) {
	}

	@Override
	public void handleException(SoftException e) {
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		
		downloadLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleView.setText(R.string.slected_xg);

	}

	@Override
	public String[] listNotificationInterests() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_close: // 关闭
			// Close acts like the Back key instead of calling finish directly.
			onBackPressed();
			break;
		case R.id.layout_download:
			CustomDialog dialog = new CustomDialog(this,R.style.CustomDialog,R.layout.xml_dialog_prompt);
			dialog.show();
			View dView = dialog.getView();
			// 获取标题
			TextView title = (TextView) dView.findViewById(R.id.txt_dialog_title);
			// 获取内容文本
			TextView content = (TextView) dView.findViewById(R.id.txt_content);
			// 获取确认按钮
			Button confirmButton = (Button) dView.findViewById(R.id.btn_confirm);
			// 获取取消按钮
			Button cancelButton = (Button) dView.findViewById(R.id.btn_cancel);
			// 设置标题
			title.setText(R.string.prompt_title);
			// 设置内容文本
			content.setText(R.string.download_app_tip);
			content.setVisibility(View.VISIBLE);
			// 给确认按钮添加事件监听器
			confirmButton.setOnClickListener(new XgDownloadConfirmListener(this,dialog));
			// 给取消按钮添加事件监听器
			cancelButton.setOnClickListener(new XgDownloadCancelListener(this,dialog));
			break;
		default:
			break;
		}
	}

	@Override
	public void registNotifications() {
	}

	@Override
	public void removeNotifications() {
	}

	/**
	 * openUrl:启动浏览器
	 * @param url 浏览器地址
	 */
	public final void openUrl(String url) {
		try {
		    Intent intent=new Intent();        
		    // This action string equals Intent.ACTION_VIEW, so any app that handles the URI can
		    // open it.
		    intent.setAction("android.intent.action.VIEW");    
		    Uri content_url = Uri.parse(url);   
		    intent.setData(content_url);  
		    startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
