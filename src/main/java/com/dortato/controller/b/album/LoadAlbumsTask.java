/*
 * Scans the device's external image store on a worker thread and groups the images by bucket into
 * ImageFolderMdl objects. A first query returns one row per bucket. A second query per bucket then
 * reads that bucket's images, newest first, and fills the folder's image list, count and cover
 * path. The list is returned as the result of the background run started by SdcardAlbumCmd.
 */
package com.dortato.controller.b.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DateUtil;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.model.album.ImageMdl;

import java.util.ArrayList;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;

/**
 * 扫描手机相册
 * 
 */
final class LoadAlbumsTask implements ComplexCmd.OnRunInNewThread {
	final SdcardAlbumCmd owner;
	LoadAlbumsTask(SdcardAlbumCmd sdcardAlbumCmd) {
		this.owner = sdcardAlbumCmd;
	}
	@Override
	public Object run(Object params) {

		ArrayList<ImageFolderMdl> folderList = new ArrayList<ImageFolderMdl>();
		ImageFolderMdl folderMdl = null;
		ContentResolver cr = null;
		Cursor cursor = null;
		Cursor images = null;

		long start = System.currentTimeMillis();

		// params must be the ContentResolver passed in as the command's payload, or this cast
		// throws.
		cr = (ContentResolver) params;
		MYApplication.getInstance();

		String thumbColumns[] = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

		// This selection text sits inside the provider's WHERE parentheses, so the SQL groups rows
		// by bucket id and returns one row per folder. The DATA path in that row becomes the
		// folder cover.
		String where = " 0=0 )" + "group by (" + MediaStore.Images.Media.BUCKET_ID;
		cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				thumbColumns, where, null, null);

		// When no images exist, the cursor is closed at once and an empty list is returned.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			try {
				do {
					// 获取该组中其中一张照片
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));

					// 获取该组的组名
					String folder = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

					// 获取该组的编号
					String groupNum = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

					folderMdl = new ImageFolderMdl();
					folderMdl.setFolderName(folder);
					folderMdl.setFolderConver(path);

					// 扫描分组中的图片，获取一些相关的信息。

					String thumbColumns2[] = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
							MediaStore.Images.Media.DATE_MODIFIED,
							MediaStore.Images.Media.SIZE };

					String where2 = MediaStore.Images.Media.BUCKET_ID + "=?";

					// Rows are sorted by modification time, newest first, so index 1 in each
					// folder is its newest image.
					images = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							thumbColumns2, where2,
							new String[] { groupNum }, MediaStore.Images.Media.DATE_MODIFIED
									+ " desc");

					ImageMdl imageMdl = null;
					String dateStr = null;
					long size = 0;
					if (images.getCount() > 0) {
						images.moveToFirst();
						try {
							folderMdl.setImageNum(images.getCount());

							do {
								// 当前扫描到图片。
								String imgPath = images
										.getString(images
												.getColumnIndex(MediaStore.Images.Media.DATA));

								long date = images.getLong(images
										.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));

								// 当前扫描到图片修改时间
								dateStr = DateUtil.formatMinute(date * 1000);

								// 当前扫描到图片所占空间大小
								size = images.getLong(images
										.getColumnIndex(MediaStore.Images.Media.SIZE));
								imageMdl = new ImageMdl();
								imageMdl.setSize(size);
								imageMdl.setPath(imgPath);
								imageMdl.setChoosen(0);
								// The index is 1-based: cursor position 0 becomes index 1.
								imageMdl.setIndex(images.getPosition() + 1);
								imageMdl.setTime(dateStr);

								folderMdl.getImageArrayList().add(imageMdl);

								System.out.println("未分组之前--->文件夹:"
										+ folderMdl.getFolderName() + "," + "time-->"
										+ dateStr);

							} while (images.moveToNext());

							// A folder is added only after all its images are read. If one image
							// throws, the catch skips this folder, but the outer loop goes on to
							// the next bucket.
							folderList.add(folderMdl);

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (images != null) {
								if (!images.isClosed()) {
									images.close();
								}
							}
						}
					} else {
						// A bucket with no images is closed and never added to the list.
						images.close();
					}

				} while (cursor.moveToNext());
			} catch (Exception e) {
				// An error outside a bucket's image loop ends the scan. Folders collected so far
				// are still returned.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					if (!cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} else {
			cursor.close();
		}

		long end = System.currentTimeMillis();
		// Prints the elapsed time in seconds; e.g. 2500 ms prints 2.5.
		System.out.println("总的消耗时间-->" + (end - start) / 1000.0 + "秒");

		return folderList;
	}
}
