/*
 * Grid of the photos in one image folder, where the user ticks photos for upload. onItemClick
 * keeps three selection records in step: each ImageMdl's chosen flag and index, the folder's
 * pressed-image list, and the application-wide pending list, capped at 30. Preview opens
 * PhotoDetailAct and Next opens PhotoPreUploadAct, each only when something is pending. finish
 * always sends CMD_PROJECT_PUBLIC type 1023 with the folder before closing.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.SelectImageAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;

/**
 * 相册详情,单个文件夹内图片列表
 */
@Ignore(index=R.layout.album_photo_selected_page)
public class AlbumDetailAct extends MYBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId=R.id.photo_grid)
	private GridView photoGrid;;
	@Bind(viewId=R.id.btn_preview)
	private Button  previewButton;
	@Bind(viewId=R.id.btn_next)
	private Button uploadButton;
	@Bind(viewId=R.id.selected_count)
	private TextView selectedCountView;
	@Bind(viewId=R.id.title_main)
	private TextView titleView;
	@Bind(viewId=R.id.title_next)
	private TextView backView;
	
	private ImageFolderMdl imageFolder;
	private ArrayList imageList;
	SelectImageAdapter photoAdapter;
	private AlbumItemMdl albumItem;
	 
	private int pressCount=0; //本文件夹中已选照片数

	@Override
	public void finish() {
		// Overriding finish means the title back button and any other finish call both report the
		// folder together with its current selection.
		sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1023,imageFolder));
		super.finish();
	}

	@Override
	public void handleException(SoftException se) {

	}

	/**
	 * 未选择照片时“预览”不可用
	 */
	@Override
	public void initView(View self, Bundle savedInState) {
		// Saved state takes priority over the intent. pressCount is the number of photos selected
		// in this folder, stored under "pressInt".
		if (savedInState != null) {
			imageFolder = (ImageFolderMdl) savedInState.getSerializable("data");
			pressCount = savedInState.getInt("pressInt");
			albumItem = (AlbumItemMdl)savedInState.getSerializable("itemMdl");
		} else if(getIntent().getExtras() != null){
			imageFolder = (ImageFolderMdl) getIntent().getExtras().getSerializable("data");
			pressCount = getIntent().getExtras().getInt("pressInt");
			albumItem = (AlbumItemMdl)getIntent().getExtras().getSerializable("itemMdl");
		}
		
		// imageFolder must be non-null here. A folder without an image list gets an empty one so
		// the adapter always has a list.
		if (imageFolder.getImageArrayList() == null) {
			imageList = new ArrayList();
		} else {
			imageList = imageFolder.getImageArrayList();
		}
		titleView.setText(StringUtils.defaultIfEmpty(imageFolder.getFolderName(), getResources()
					.getString(R.string.default_folder_cn)));
		photoGrid.setOnScrollListener(new PhotoScrollListener(this));
		previewButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		// The buttons and the count badge follow the application-wide pending list, not this
		// folder's pressCount.
		if (MYApplication.getPendingItems().size() == 0) {
			previewButton.setEnabled(false);
			previewButton.setEnabled(false);
		}else{
			previewButton.setEnabled(true);
			previewButton.setEnabled(true);
			selectedCountView.setVisibility(View.VISIBLE);
			selectedCountView.setText(new StringBuilder(String.valueOf(MYApplication.getPendingItems().size())).toString());
		}
		
		photoAdapter=new SelectImageAdapter(imageList);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		
		//加载照片
		new LoadImagesTask(this).execute(imageList);
	}

	@Override
	public String[] listNotificationInterests() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_next:
				finish();
				break;
				
			case R.id.btn_preview:
				if (MYApplication.getPendingItems().size() > 0) {
					Bundle data = new Bundle();
					data.putInt("id", 292);
					data.putInt("name", 0);
					data.putSerializable("imageFolderMdl", imageFolder);
					data.putSerializable("itemMdl", albumItem);
					changeView(PhotoDetailAct.class, data);
				}
				break;
		
			case R.id.btn_next:
				if (MYApplication.getPendingItems().size() > 0) {
					Bundle data = new Bundle();
					data.putSerializable("data", imageFolder);
					data.putSerializable("itemMdl", albumItem);
					changeView(PhotoPreUploadAct.class, data);
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (photoAdapter != null) {
			photoAdapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}
	
	/**
	 * 点击选择照片
	 */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The cap of 30 counts the whole pending list, and a photo that is already chosen can
		// still be tapped at the cap to unselect it. With 30 pending, tapping a chosen photo drops
		// the count to 29, while tapping an unchosen one only shows the toast.
		if (MYApplication.getPendingItems().size() == 30 && ((ImageMdl) imageList.get(position)).isChoosen() != 1) {
			showToast(getResources()
					.getString(R.string.add_photo_too_many, Integer.valueOf(30)));
		}else {
			//更新模型数据
			ImageMdl imageMdl = (ImageMdl) imageList.get(position);
			// Unselect: clear the flag, decrement pressCount and set index -1 so the photo has no
			// order number.
			if (imageMdl.isChoosen() == 1) {
				imageMdl.setChoosen(0);
				pressCount--;
				imageMdl.setIndex(-1);
				//修改文件夹数据
				if (imageFolder != null) {
					// Entries are matched by path, not identity, and only the first match is
					// removed. The break right after remove stops iterating a list that has just
					// been changed.
					for (Iterator iterator = (imageFolder.getPressImageFolder()).iterator(); iterator.hasNext();) {
						ImageMdl mdlTmp = (ImageMdl) iterator.next();
						if (mdlTmp.getPath().equals(imageMdl.getPath())) {
							imageFolder.getPressImageFolder().remove(mdlTmp);
							break;
						}
					}
					//从待选集合中移除图片
					for (Iterator iterator2 = (MYApplication.getPendingItems()).iterator(); iterator2.hasNext();) {
						ImageMdl mdlTmp = (ImageMdl) iterator2.next();
						if (mdlTmp.getPath().equals(imageMdl.getPath())) {
							MYApplication.getPendingItems().remove(mdlTmp);
							break;
						}
					}
				}
				//index重排
				for (int i = 1; i <= pressCount; i++) {
					ImageMdl mdlTmp = ((ImageMdl) imageFolder.getPressImageFolder().get(i - 1));
					mdlTmp.setIndex(i);
				}
				photoAdapter.notifyDataSetChanged();
			} else {
				// Select: the new photo takes the next number, so it is appended to both the
				// folder list and the pending list.
				imageMdl.setChoosen(1);
				pressCount++;
				imageMdl.setIndex(pressCount);
				//添加到文件夹数据
				if (imageFolder != null) {
					imageFolder.getPressImageFolder().add(imageMdl);
					MYApplication.getPendingItems().add(imageMdl);
				}
				//index重新排序
				for (int i = 1; i <= pressCount; i++) {
					if(i != pressCount){
						ImageMdl mdlTmp = ((ImageMdl) imageFolder.getPressImageFolder().get(i - 1));
						mdlTmp.setIndex(i);
					}
				}
				photoAdapter.notifyDataSetChanged();
			}
			// The badge shows the pending total and is hidden at zero, when Preview is disabled.
			if (MYApplication.getPendingItems().size() > 0) {
				previewButton.setEnabled(true);
				previewButton.setEnabled(true);
				selectedCountView.setVisibility(View.VISIBLE);
				selectedCountView.setText(new StringBuilder(String.valueOf(MYApplication.getPendingItems().size())).toString());
			} else {
				selectedCountView.setVisibility(View.GONE);
				previewButton.setEnabled(false);
				previewButton.setEnabled(false);
				selectedCountView.setText(new StringBuilder(String.valueOf(MYApplication.getPendingItems().size())).toString());
			}
		}
    }
	
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// pressCount is saved only together with the folder, matching how initView reads both
		// back.
		if (imageFolder != null) {
			outState.putSerializable("data", imageFolder);
			outState.putInt("pressInt", pressCount);
		}
		if(albumItem!=null){
			outState.putSerializable("itemMdl", albumItem);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {}

	@Override
	public void removeNotifications() {}
    
}
