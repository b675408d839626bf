/*
 * Screen for reviewing the images in the application's pending list before they are uploaded: the
 * user picks a target album, sets the checkbox option and submits. Submitting writes one UploadMdl
 * per pending image into UploadPhotoDataBase, clears the pending list, starts UploadService on a
 * new thread through PreUploadStarter, and finishes the album-browsing activities together with
 * this one. albumItem comes from the intent or saved state and is replaced by a RES_PROJECT_PUBLIC
 * notification of type 1024. Both back paths open a confirmation dialog.
 */
package com.dortato.view.activity.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.album.EmptyPhotoCmd;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.UploadMdl;
import com.dortato.model.album.UploadMdl.STATUS;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.PhotoPreUploadAdapter;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.ui.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.activity_photo_pre_upload)
public class PhotoPreUploadAct extends MYBaseActivity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Source-screen codes passed in the fromType extra and kept in mode; PhotoPagerAdapter
	 * compares against FROM_ALBUM, and onItemClick compares against FROM_PHOTO_DETAIL.
	 */
	public static int FROM_ALBUM = 291, FROM_PHOTO_LIST = 292,
			FROM_PHOTO_DETAIL = 293, FROM_CAMERA = 294;
	/** The modes whose grid ends with the "add" cell: picked from a folder (AlbumDetailAct) or its preview. */
	public static final int MODE_UPLOAD = 292, MODE_ADD = 293;

	/**
	 * Target album for the upload. It is package-private so PreUploadStarter can read its category
	 * id. Submit refuses to go on while it is null or has an empty category id.
	 */
	AlbumItemMdl albumItem;
	
	@Bind(viewId = R.id.cateNameView)
	private TextView cateNameView;
	
	@Bind(viewId = R.id.gridView)
	private NoScrollGridView gridView;

	@Bind(viewId = R.id.albumLayout)
	private RelativeLayout albumLayout;

	@Bind(viewId = R.id.checkLayout)
	private RelativeLayout checkLayout;

	@Bind(viewId = R.id.checkBox)
	private CheckBox checkBox;

	@Bind(viewId = R.id.submitView)
	private TextView submitView;

	@Bind(viewId = R.id.backButton)
	private TextView backButton;
	
	@Bind(viewId = R.id.coverImage)
	private ImageView coverImage;
	
	@Bind(viewId = R.id.titleView)
	private TextView titleView;

	/**
	 * Keeps FROM_PHOTO_LIST when no fromType extra is given; the value is passed to
	 * PhotoPreUploadAdapter and saved across recreation.
	 */
	private int mode = FROM_PHOTO_LIST;
	private PhotoPreUploadAdapter adapter;

	private Bitmap defaultBitmap;

	private ImageFolderMdl imageFolder;
	
	private FinalBitmap bitmapLoader;

	/**
	 * Walks the application's activity registry and calls finish on each AlbumDetailAct,
	 * AlbumListSdCardAct and PhotoDetailAct it finds, so leaving the pre-upload flow also closes
	 * the screens used to pick images.
	 */
	public static void finishAlbumActivities() {
		Iterator<Activity> iterator = MYApplication.getInstance()
				.getActivities().iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity instanceof AlbumDetailAct
					|| activity instanceof AlbumListSdCardAct
					|| activity instanceof  PhotoDetailAct) {
				activity.finish();
			}
		}
	}

	/**
	 * Builds the exit confirmation dialog shared by the back button and the back key. Confirming
	 * runs ConfirmExitListener, which discards the pending images; cancelling only closes the
	 * dialog.
	 */
	private void showDialog() {
		CustomDialog dialog = new CustomDialog(this,
				R.style.mydialog_with_animation, R.layout.my_dialog_def_style);

		TextView title = (TextView) dialog
				.findViewById(R.id.dialog_default_title);
		TextView msg = (TextView) dialog.findViewById(R.id.dialog_default_msg);
		msg.setVisibility(View.VISIBLE);
		title.setText(R.string.uploadPhotoExitTitle);
		msg.setText(R.string.uploadPhotoExitMsg);

		Button btnConform = (Button) dialog
				.findViewById(R.id.dialog_default_btnYes);
		Button btnCancel = (Button) dialog
				.findViewById(R.id.dialog_default_btnNo);

		btnConform.setOnClickListener(new ConfirmExitListener(this, dialog));
		btnCancel.setOnClickListener(new CancelDialogListener(this, dialog));

		dialog.show();
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if (!notification.getName().equals("RES_PRE_UPLOAD_PHOTO")) {
			if ("RES_PROJECT_PUBLIC".equals(notification.getName()))
				switch (notification.getType()) {
				case 1024:
					albumItem = (AlbumItemMdl) notification.getObj();
					// albumItem is overwritten before this check, so a null payload clears the
					// selection but leaves the cover and name views showing the previous album.
					if (albumItem != null){
						bitmapLoader.display(coverImage, albumItem.getMoy_photo_path_120_120(), defaultBitmap, defaultBitmap);
						cateNameView.setText(StringUtils.defaultIfEmpty(albumItem.getMoy_photo_cate_name(), ""));
					}
					break;
				}
		}
	}

	@Override
	public void handleException(SoftException e) {

	}

	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		// Saved state takes priority over the intent, so a recreated activity keeps the album
		// chosen after launch, not the one it was started with.
		if (savedInstanceState != null) {
			imageFolder = (ImageFolderMdl) savedInstanceState
					.getSerializable("data");
			albumItem = (AlbumItemMdl)savedInstanceState
					.getSerializable("itemMdl");
			mode = savedInstanceState.getInt("fromType");
		} else {
			// Without extras, imageFolder and albumItem stay null and mode keeps its
			// FROM_PHOTO_LIST default.
			if (getIntent().getExtras() != null) {
				imageFolder = (ImageFolderMdl) getIntent().getExtras()
						.getSerializable("data");
				albumItem = (AlbumItemMdl)getIntent().getExtras()
						.getSerializable("itemMdl");
				mode = getIntent().getExtras().getInt("fromType",
						FROM_PHOTO_LIST);
			}
		}
		
		// The loader has to exist before the cover image is displayed below.
		bitmapLoader = FinalBitmap.create(this);
		submitView.setOnClickListener(this);
		submitView.setText(R.string.myAlbum);
		submitView.setVisibility(View.VISIBLE);
		
		if(albumItem != null){
			cateNameView.setText(albumItem.getMoy_photo_cate_name());
			bitmapLoader.display(coverImage, albumItem.getMoy_photo_path_120_120(), defaultBitmap, defaultBitmap);
		}

		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.nopic);

		albumLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));

		gridView.setOnItemClickListener(this);
		titleView.setText(R.string.uploadPhoto);

		adapter = new PhotoPreUploadAdapter(mode);

		gridView.setAdapter(adapter);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_PRE_UPLOAD_PHOTO", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			showDialog();
			break;

		case R.id.albumLayout:
			changeView(AlbumChoseAct.class);
			break;

		case R.id.checkLayout:
			// Tapping anywhere on checkLayout flips the checkbox, so the whole row acts as a tap
			// target.
			if (checkBox.isChecked())
				checkBox.setChecked(false);
			else
				checkBox.setChecked(true);
			break;

		case R.id.submitView:
			// Submission needs an album with a non-null, non-empty category id; otherwise a toast
			// asks for one and nothing is written or started.
			if(albumItem == null || albumItem.getMoy_photo_cate_id() == null || albumItem.getMoy_photo_cate_id().equals("")){
				showToast(R.string.please_select_album);
				break;
			}
			ArrayList<ImageMdl> items = MYApplication.getPendingItems();
			// Each pending image becomes one database row in the UPLOAD_INIT state, carrying the
			// checkbox value and the album category id. With an empty pending list no row is
			// inserted, but the service is still started.
			for (ImageMdl item : items) {
				UploadMdl mdl = new UploadMdl(item.getPath(), 0, 0,
						STATUS.UPLOAD_INIT, "", checkBox.isChecked(),albumItem.getMoy_photo_cate_id());
				UploadPhotoDataBase.getInstance(MYApplication.getInstance())
						.insertUpload(mdl);
			}
			// The pending list is cleared only after every row has been inserted; the service
			// starts on its own thread, so submit does not wait for it.
			MYApplication.getPendingItems().clear();
			(new Thread(new PreUploadStarter(this))).start();
			finishAlbumActivities();
			this.finish();
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a position for which the adapter returns null reacts to a tap, and it closes this
		// screen. When the screen was opened from FROM_PHOTO_DETAIL, open PhotoDetailAct screens
		// are finished first.
		if (adapter.getItem(position) == null  ) {
			if (mode == FROM_PHOTO_DETAIL) {
				Iterator<Activity> iterator = MYApplication.getInstance()
						.getActivities().iterator();
				while (iterator.hasNext()) {
					Activity activity = iterator.next();
					if (activity instanceof PhotoDetailAct) {
						activity.finish();
					}
				}
			}

			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent to the same confirmation dialog as the back button, so
		// leaving always asks first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Null fields are left out, so restoring reads them back as null; mode is always saved.
		if (imageFolder != null) {
			outState.putSerializable("data", imageFolder);
		}
		
		if(albumItem != null){
			outState.putSerializable("itemMdl", albumItem);
		}
		
		outState.putInt("fromType", mode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// CMD_PRE_UPLOAD_PHOTO is bound to EmptyPhotoCmd while this activity is registered and
		// unbound again in removeNotifications.
		registNotification("CMD_PRE_UPLOAD_PHOTO", new EmptyPhotoCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_PRE_UPLOAD_PHOTO");
	}

}
