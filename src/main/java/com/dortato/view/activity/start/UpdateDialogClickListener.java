/*
 * Click handler for the update dialog buttons. The update buttons (newOk and id3) start
 * DownService with the download URL, a notification title and the new version. It then finishes
 * LoadingAct when the level is negative, or resets the version and re-runs checkUpdateAndNavigate.
 * The cancel button (id2) does the reset and re-run without downloading.
 */
package com.dortato.view.activity.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortato.R;
import com.dortato.controller.download_update.DownService;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.update.UpdateMdl;
import com.dortato.view.widget.dialog.CustomDialog;

public final class UpdateDialogClickListener implements android.view.View.OnClickListener
{

	public UpdateMdl updateInfo;
	
	final LoadingAct loadingAct;
	
	private Dialog dialog;

	public UpdateDialogClickListener(LoadingAct loadingAct, UpdateMdl updateMdl, CustomDialog hdDialog) {
		this.loadingAct = loadingAct;
		updateInfo = updateMdl;
		dialog = hdDialog;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.newOk: //更新按钮
		case R.id.id3: //立即更新按钮
			// A null URL skips the download and any navigation; only the dialog is dismissed.
			if(updateInfo.getUrl() != null){
				Intent intent = new Intent(loadingAct, DownService.class); //更新下载服务
				Bundle b = new Bundle();
				b.putString("data", updateInfo.getUrl()); //设置下载地址
				b.putString("flag", MYApplication.getInstance().getString(R.string.update_download_title)); //设置在通知栏提示显示的信息标题
				b.putString("version", updateInfo.getNewVersion()); //设置下载新版本号
				intent.putExtras(b);
				loadingAct.startService(intent);
				// A negative level ends the activity after starting the download. Otherwise
				// startup continues to the next screen while the service downloads.
				if(updateInfo.getLevel() < 0){
					loadingAct.finish(); //结束程序
				}else {
					updateInfo.setNewVersion(MYApplication.getInstance().getVersion());
					loadingAct.checkUpdateAndNavigate(updateInfo);
				}
			}
			dialog.dismiss(); //关闭对话框
			break;
		case R.id.id2: //取消按钮
			dialog.dismiss(); //关闭对话框
			// The reset makes checkUpdateAndNavigate see equal versions, so it navigates instead
			// of reopening this dialog.
			updateInfo.setNewVersion(MYApplication.getInstance().getVersion());
			loadingAct.checkUpdateAndNavigate(updateInfo);
			break;
		}
	}
}
