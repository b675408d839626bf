/*
 * Tracks one photo upload: the file path, its position and the batch total, the target album, a
 * quality flag and a status from STATUS. The file name comes from the caller or, when that is
 * empty, from the text after the path's last slash.
 */
package com.dortato.model.album;

import com.dortato.model.BaseMdl;

/**
 * 图片上传的Model
 */
public class UploadMdl extends BaseMdl {

	private static final long serialVersionUID = -4658669821926241788L;
	private String path = "";// 需要上传的照片的路径
	private int current = 0;// 当前要上传的照片
	private int max = 0;// 上传照片的总数
	private STATUS status;// 当前状态
	private String fileName = "";// 文件名字
	private String albumId = "";// 要上传的那个相册
	// 是否是高清
	private boolean isGaoQing = false;
	private int _id = 0;

	public UploadMdl(String path, int current, int max, STATUS status, String albumId) {
		this.path = path;
		this.current = current;
		this.max = max;
		this.status = status;
		// This works because path is assigned above; a null or empty path gives an empty name.
		this.fileName = this.getFileName();
		
		this.isGaoQing = false;
		this.albumId = albumId;
	}

	/**
	 * 
	 * @param path 文件全路径
	 * @param current 当前上传的序号
	 * @param max 总数
	 * @param aStatus 状态
	 * @param aFileName 文件的名字，为空时从路径中取
	 * @param aIsGaoQing 是否是高清
	 * @param aAlbumId 要上传到的相册id
	 */
	public UploadMdl(String path, int current, int max, STATUS aStatus, String aFileName, boolean aIsGaoQing,
			String aAlbumId) {
		this.path = path;
		this.current = current;
		this.max = max;
		this.status = aStatus;
		// aFileName must not be null, since equals is called on it; an empty string makes the name
		// come from the path.
		this.fileName = aFileName.equals("") ? this.getFileName() : aFileName;
		this.isGaoQing = aIsGaoQing;
		this.albumId = aAlbumId;
	}

	public enum STATUS {
		UPLOAD_OK, // 上传成功
		UPLOAD_FAILED, // 上传失败
		UPLOAD_UNFINSH, // 未完成
		UPLOAD_INIT, // 待上传
		UPLOADING// 上传中
	}

	public void decode(String msg) {
	}

	public String getAlbumId() {
		return albumId;
	}

	public int getCurrent() {
		return current;
	}

	/**
	 * 得到文件的名字
	 */
	public String getFileName() {
		// Always works from path and never reads the fileName field; for example
		// "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path without a slash has lastIndexOf -1, so
		// the whole path comes back.
		String fn = "";
		// 获取文件的名字
		if (this.path != null && !this.path.equals("")) {
			int temp = this.path.lastIndexOf("/");
			fn = this.path.substring(temp + 1, this.path.length());
		}
		return fn;
	}

	public int getMax() {
		return max;
	}

	public String getPath() {
		return path;
	}

	public STATUS getStatus() {
		return status;
	}

	public int get_id() {
		return _id;
	}

	/**
	 * 是否是高清模式
	 */
	public boolean isGaoQing() {
		return isGaoQing;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setGaoQing(boolean isGaoQing) {
		this.isGaoQing = isGaoQing;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setStatus(STATUS status) {
		this.status = status;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
