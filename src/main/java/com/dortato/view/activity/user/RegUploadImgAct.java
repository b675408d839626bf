package com.dortato.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.course.CameraCropUploadAct;
import com.dortato.view.activity.invite.SearchGroupAct;
import com.dortato.view.widget.dialog.CustomDialog;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.act_reg_upload_img)
public class RegUploadImgAct extends MYBaseActivity implements OnClickListener {

	@Bind(viewId = R.id.text_hint)
	private TextView hintText;

	@Bind(viewId = R.id.text_action)
	private TextView actionText;

	@Bind(viewId = R.id.bt_confirm)
	private Button confirmButton;

	@Bind(viewId = R.id.iv_photo)
	private ImageView photoView;

	private FinalBitmap bitmapLoader;

	private Bitmap defaultBitmap;

	private BitmapDisplayConfig displayConfig;

	private String path;

	@Override
	public void handNotification(INotification arg0) {
		super.handNotification(arg0);
	}

	@Override
	public void handleException(SoftException arg0) {

	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {
		hintText.setVisibility(View.GONE);
		actionText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmButton.setEnabled(false);
		bitmapLoader = FinalBitmap.create(this);
		defaultBitmap = ImageUtil.readBitmap(this, R.drawable.avatar_portrait);
		displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setViewSize(DimensionUtil.dip2px(this, 150),
				DimensionUtil.dip2px(this, 150));
		displayConfig.setCornerPx(DimensionUtil.dip2px(this, 75));
		displayConfig.setLoadfailBitmap(defaultBitmap);
		displayConfig.setLoadingBitmap(defaultBitmap);
		bitmapLoader.display(photoView, "", displayConfig);
		photoView.setOnClickListener(this);
		actionText.setText(R.string.skip);
		actionText.setVisibility(View.VISIBLE);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_PROJECT_PUBLIC" };
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null && requestCode != 1) {
			switch (requestCode) {
			case 2:
				Cursor cursor = this.getContentResolver().query(
						data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						String imgPath = cursor.getString(0); // 图片文件路径

						Intent picIntent = new Intent();
						picIntent.setClass(this, CameraCropUploadAct.class);
						picIntent.putExtra("imgPath", imgPath);
						picIntent.putExtra("flag", 20021);
						startActivityForResult(picIntent, 3);
					}

					cursor.close();

				} else {
					if (data.getData() != null && data.getData().getPath() != null) {
						Intent picIntent = new Intent();
						picIntent.setClass(this, CameraCropUploadAct.class);
						picIntent.putExtra("imgPath", data.getData().getPath());
						picIntent.putExtra("flag", 20021);
						startActivityForResult(picIntent, 3);
					}
				}

				break;

			case 3:
				path = data.getStringExtra("newImgPath");
				if (path != null) {
					confirmButton.setEnabled(true);
					MYApplication.getInstance().getPerson().setUser_img(path);
					MYApplication.getInstance().getPerson().save();
					confirmButton.setBackgroundResource(R.drawable.theme_bg_selector);
					bitmapLoader.display(photoView, path, displayConfig);
				}

				break;
			}
		} else {
			switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					Intent intent = new Intent();
					intent.setClass(this, CameraCropUploadAct.class);
					intent.putExtra("imgPath", Environment.getExternalStorageDirectory() + "/dortato/camera/userphoto.jpg");
					intent.putExtra("flag", 20021);
					startActivityForResult(intent, 3);
				} 
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_action:
		case R.id.bt_confirm:
			Bundle bundle = new Bundle();
			bundle.putInt("data", 10);
			changeView(SearchGroupAct.class, bundle);
			break;

		case R.id.iv_photo:
			CustomDialog dialog = new CustomDialog(this, R.style.MyDialog, R.layout.dialog_options);
			View view = dialog.getView();
			dialog.show();
			TextView optionOne = (TextView) view.findViewById(R.id.option_one);
			TextView optionTwo = (TextView) view.findViewById(R.id.option_two);
			TextView optionTitle = (TextView) view.findViewById(R.id.option_title);
			optionTitle.setText(R.string.edit_image);
			optionOne.setText(R.string.camera);
			optionTwo.setText(R.string.gallery);
			optionOne.setOnClickListener(new CameraClickListener(this, dialog));
			optionTwo.setOnClickListener(new GalleryClickListener(this, dialog));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void registNotifications() {

	}

	@Override
	public void removeNotifications() {

	}
}
