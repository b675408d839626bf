/*
 * Represents one photo, either a local file tracked by path, size, time and selection state, or a
 * network photo decoded from JSON with its three image paths, uploader details, counts and album
 * id. decode touches only the network fields, so the local ones keep their defaults or setter
 * values. PhotoListMdl's adapter reads photoPath120 for the thumbnail and isSelected for the check
 * mark.
 */
package com.dortato.model.album;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片Model
 */
public class ImageMdl extends BaseMdl{

	private static final long serialVersionUID = 1L;
	
	private int _id;
	private String path = "";// 图片本地的路径
	/**
	 * An int flag kept apart from isSelected; the two are set independently and nothing here keeps
	 * them in step.
	 */
	private int isChoosen = 0;// 选择状态
	private String time = "";// 照片的改变的时间
	private int index = 0;// 图片的序号
	private long size = 0;
	private boolean isSelected;
	private boolean isGaoQing = false;// 是否是高清
	// 网络图片的id、大图路径、中图路径、小图路径、上传人的id、上传人的姓名、上传人的头像路径
	private String photoId = "";
	private String photoPath = "";
	private String photoPath420 = "";
	private String photoPath120 = "";
	/**
	 * Unlike its neighbours it has no initializer, so it stays null until decode or setMoy_user_id
	 * runs; after decode a missing key gives an empty string.
	 */
	private String moy_user_id ;
	private String moy_user_name = "";
	private String moy_user_headPath = "";
	
	private String updateTime ="";// 创建时间
	private int commNums = 0;// 评论数
	private int agreeNums = 0;// 赞数
	/**
	 * Defaults to 1 here, and decode also falls back to 1 when is_like is missing.
	 */
	private int isLink = 1;// 是否赞过该照片
	
	/** 这个照片属于哪个相册 */
	private String albumId = "";
	
	public void decode(String json) throws JSONException {
			// Throws JSONException for text that is not a JSON object; missing string keys become
			// empty strings and missing counts become 0.
			JSONObject jo  = new JSONObject(json);
			
			this.photoId = jo.optString("moy_photo_id");
			this.photoPath = jo.optString("moy_photo_path");
			this.photoPath420 = jo.optString("moy_photo_path_420_420");
			this.photoPath120 = jo.optString("moy_photo_path_120_120");
			this.moy_user_id = jo.optString("moy_user_id");
			this.updateTime = jo.optString("idatetime");// 创建时间
			// optInt also converts a numeric string, so "7" gives 7, while a non-numeric value
			// falls back to 0.
			this.commNums = jo.optInt("moy_photo_comment_cnt");// 评论数
			this.agreeNums = jo.optInt("moy_photo_like_cnt");// 赞数
			this.moy_user_name = jo.optString("moy_user_name");// 上传人姓名
			// The explicit fallback means a response without is_like yields 1, not the 0 that the
			// other counts get.
			this.isLink = jo.optInt("is_like", 1);// 是否赞过该照片
			this.moy_user_headPath = jo.optString("moy_user_photo");// 头像路径
			// Links the photo to its album through moy_photo_cate_id, the same key AlbumItemMdl
			// reads for an album's id.
			this.albumId = jo.optString("moy_photo_cate_id");// 相册id
	}

	public int getAgreeNums() {
		return agreeNums;
	}

	public String getAlbumId() {
		return albumId;
	}

	public int getCommNums() {
		return commNums;
	}

	public int getIndex() {
		return index;
	}

	public int getIsLink() {
		return isLink;
	}

	public String getMoy_user_headPath() {
		return moy_user_headPath;
	}

	public String getMoy_user_id() {
		return moy_user_id;
	}

	public String getMoy_user_name() {
		return moy_user_name;
	}

	public String getPath() {
		return path;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getPhotoPath120() {
		return photoPath120;
	}

	public String getPhotoPath420() {
		return photoPath420;
	}

	public long getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int get_id() {
		return _id;
	}

	/**
	 * Returns the int flag, not a boolean, despite the is-prefix.
	 */
	public int isChoosen() {
		return isChoosen;
	}

	public boolean isGaoQing() {
		return isGaoQing;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAgreeNums(int agreeNums) {
		this.agreeNums = agreeNums;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setChoosen(int isChoosen) {
		this.isChoosen = isChoosen;
	}

	public void setCommNums(int commNums) {
		this.commNums = commNums;
	}

	public void setGaoQing(boolean isGaoQing) {
		this.isGaoQing = isGaoQing;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsLink(int isLink) {
		this.isLink = isLink;
	}

	public void setMoy_user_headPath(String moy_user_headPath) {
		this.moy_user_headPath = moy_user_headPath;
	}

	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}

	public void setMoy_user_name(String moy_user_name) {
		this.moy_user_name = moy_user_name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setPhotoPath120(String photoPath120) {
		this.photoPath120 = photoPath120;
	}

	public void setPhotoPath420(String photoPath420) {
		this.photoPath420 = photoPath420;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
