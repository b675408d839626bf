/*
 * Lists albums: each row shows an album key as its title and a non-scrolling grid of that album's
 * photos. Taps and long presses on the grid go to two listener classes in this package. Those
 * listeners read and change the package-visible fields dataList and selectedCount directly, so the
 * selection count lives here while each photo's selected flag lives on its model. currentIndex,
 * pages, albumId and title are only stored here; the tap listener passes them on to the photo
 * detail screen.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.PhotoListMdl;
import com.dortato.view.widget.ui.NoScrollGridView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 为每个相册显示列表的Adapter
 */
public final class AlbumAdapter extends BaseAdapter {
	
	/** 数据列表 */
	ArrayList dataList;
	/** 上下文 */
	Context context;
	/** 初始的图片显示配置 */
	private BitmapDisplayConfig displayConfig;
	/** 占位图片 */
	private Bitmap placeholderBitmap;
	/** 布局填充器 */
	private LayoutInflater mInflater;
	/** 图片加载器 */
	private FinalBitmap imageLoader;

	/**
	 * 是否可选择图片
	 */
	boolean selectable = true;
	/**
	 * 选择图片的个数
	 */
	int selectedCount = 0;
	/**
	 * 相册ID
	 */
	String albumId;
	
	/**
	 * 当前页码
	 */
	int currentIndex;
	
	/**
	 * 总页数
	 */
	int pages;
	
	/**
	 * 标题
	 */
	String title;
	
	/**
	 * 实例化相册适配器
	 * @param context 上下文
	 * @param dataList 数据列表
	 */
	public AlbumAdapter(Context context, ArrayList dataList) {
		// The list is kept by reference, not copied, so caller changes show after
		// notifyDataSetChanged. Every element must be a PhotoListMdl, because getView and both
		// listeners cast to it.
		this.dataList = dataList;
		this.context = context;
		// One placeholder bitmap is both the loading and the failure image for every photo grid,
		// through the single displayConfig handed to each grid adapter.
		placeholderBitmap = ImageUtil.readBitmap(this.context, R.drawable.album_default_icon);
		mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = FinalBitmap.create(context);
		displayConfig = imageLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
	}
	
	/**
	 * 回收bitmap
	 */
	public void recycleBitmap() {
		// The field is nulled after recycling, so repeated calls do nothing.
		if (placeholderBitmap!=null && 
				!placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
	}
	
	/**
	 * 清除所有有关图片的选择
	 */
	public void clearSelection() {
		// When dataList is null nothing happens, not even the notification. Otherwise it clears
		// every photo flag in every album, zeroes the count and sends 1109, the same notification
		// the listeners send when the count drops to zero.
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				PhotoListMdl mdl = (PhotoListMdl)dataList.get(i);
				for (int j = 0; j < mdl.getDataList().size(); j++) {
					mdl.getDataList().get(j).setSelected(false);
				}
			}
			selectedCount = 0;
			Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1109, "");
			NotificationFacade.getInstance().sendNotification(n);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 重置选择的图片
	 */
	public void resetSelection() {
		// Clears the same flags as clearSelection but sends no notification, and it expects
		// dataList to be non-null.
		selectedCount = 0;
		for (int i = 0; i < dataList.size(); i++) {
			PhotoListMdl mdl = (PhotoListMdl)dataList.get(i);
			for (int j = 0; j < mdl.getDataList().size(); j++) {
				mdl.getDataList().get(j).setSelected(false);
			}
		}
		selectedCount = 0;
		notifyDataSetChanged();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: the holder is built only on first inflation and found through the
		// view tag afterwards.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_album_plate, null);
			AlbumViewHolder holder = new AlbumViewHolder(this);
			holder.titleText = (TextView)convertView.findViewById(R.id.album_plate_title_text);
			holder.photoGrid = (NoScrollGridView)convertView.findViewById(R.id.album_plate_photo_gridview);
			convertView.setTag(holder);
		}
		AlbumViewHolder holder = (AlbumViewHolder)convertView.getTag();
		PhotoListMdl mdl = (PhotoListMdl)dataList.get(position);
		holder.titleText.setText(mdl.getKey());
		// The grid adapter comes from the model and is given this adapter's loader and config, so
		// all grids share one placeholder.
		holder.photoGrid.setAdapter(mdl.getDaAdapter(context, imageLoader, displayConfig));
		// Both listeners receive only the grid as parent, and this position tag is how they find
		// which album a touched photo belongs to.
		holder.photoGrid.setTag(position);
		// The listeners hold this adapter and read its fields when the event fires, not when the
		// row is bound.
		holder.photoGrid.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
		holder.photoGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		return convertView;
	}

	/**
	 * @param selectable 是否可选中照片
	 */
	public void setSelectable(boolean selectable) {
		// Only gates the long-press listener; taps still toggle selection whenever at least one
		// photo is already selected.
		this.selectable = selectable;
	}

	/**
	 * @return 已选中的图片个数
	 */
	public int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * 设置相册ID
	 * @param id 相册ID
	 */
	public void setAlbumId(String id) {
		this.albumId = id;
	}
	
	/**
	 * 设置当前页
	 * @param index 当前页
	 */
	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}
	
	/**
	 * 设置总页数
	 * @param pages 总页数
	 */
	public void setPages(int pages) {
		this.pages = pages;
	}
	
	/**
	 * 设置标题
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
}
