package com.dortato.model.main;

import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题
 * 
 */
public class TopicMdl extends BaseMdl {
	/**
	 * String fields start as empty strings, so getters do not return null before decode.
	 * commentImageArray and commonDataList stay null until decode or their setters run.
	 */
	private static final long serialVersionUID = 9003703488642123394L;
	/** 创建人id */
	private String moy_user_id = "";
	/** 班级id */
	private String moy_class_id = "";
	/** 专题id */
	private String moy_subject_id = "";
	/** 被“评论/转发”的人的昵称 */
	private String moy_user_name_receive = "";
	/** 专题分类id */
	private String moy_action_cate_id = "";
	/**
	 * 专题主题
	 */
	private String moy_subject_title = "";
	/** 专题是否已经结束（0:否；1:是） */
	private String moy_subject_state = "";
	/** 更新时间 */
	private String updatetime = "";
	/** 是否查看全部(0:否；1:是) */
	private String moy_subject_isall = "";
	/** 内容表id */
	private String moy_subject_content_id = "";
	/** 评论数量 */
	private String moy_subject_com_count = "";
	/** 内容表内容 */
	private String subject_content = "";
	/** 浏览人数 */
	private String moy_subject_view_count = "";
	/** 专题模板 名称 */
	private String moy_subject_cate_name = "";
	/** 是否有声音(0:否；1:是) */
	private boolean hasVoice = false;
	/** 专题类型(0:班级；1:个人) */
	private String moy_subject_privacy = "";
	/** 发表者昵称 */
	private String moy_user_name = "";
	/** 发表者小头像 */
	private String moy_user_img_small = "";
	/** 专题描述 */
	private String moy_subject_desc = "";
	/** 父专题id */
	private String moy_subject_parentid = "";
	/** 被“评论/转发”的人的用户id */
	private String moy_user_id_receive = "";
	/** 创建专题的用户id */
	private String moy_subject_user_id = "";
	private String moy_course_id = "";
	private String moy_subject_course_id = "";

	/** 文章模板 题图 */
	private String post_cate ="";
	/** 文章模板 发布人昵称 */
	private String post_user_name = "";
	/** 文章模板 发布人小头像 */
	private String post_user_img = "";
	/** 文章模板 发布时间 */
	private String post_time = "";

	/** 模板评论头像列表 */
	private ArrayList commentImageArray;
	/** 模板评论内容列表 */
	private ArrayList commonDataList;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dortato.model.BaseMdl#decode(java.lang.String)
	 */
	@Override
	public void decode(String jsonStr) throws JSONException {
		// Malformed text throws JSONException here before any field changes. After that every
		// string field is overwritten, and a missing key becomes "", even where a value was set
		// before.
		JSONObject json = new JSONObject(jsonStr);
		moy_user_id = json.optString("moy_user_id");
		moy_class_id = json.optString("moy_class_id");
		moy_subject_id = json.optString("moy_subject_id");
		moy_user_name_receive = json.optString("moy_user_name_receive");
		moy_action_cate_id = json.optString("moy_action_cate_id");
		moy_subject_title = json.optString("moy_subject_title");
		moy_subject_state = json.optString("moy_subject_state");
		updatetime = json.optString("updatetime");
		moy_subject_isall = json.optString("moy_subject_isall");
		moy_subject_content_id = json.optString("moy_subject_content_id");
		moy_subject_com_count = json.optString("moy_subject_com_count");
		subject_content = json.optString("subject_content");
		moy_subject_view_count = json.optString("moy_subject_view_count");
		
		//文章模板
		//题图地址
		post_cate = json.optString("post_cate");
		//发布人昵称（即创建者）
		post_user_name = json.optString("post_user_name");
		//班级id
		moy_class_id = json.optString("moy_class_id");
		//发布人小头像
		post_user_img = json.optString("post_user_img");
		//发布时间
		post_time = json.optString("post_time");
		
		moy_subject_privacy = json.optString("moy_subject_privacy");
		moy_user_name = json.optString("moy_user_name");
		moy_user_img_small = json.optString("moy_user_img_small");
		moy_subject_desc = json.optString("moy_subject_desc");
		moy_subject_parentid = json.optString("moy_subject_parentid");
		moy_user_id_receive = json.optString("moy_user_id_receive");
		moy_subject_user_id = json.optString("moy_subject_user_id");
		moy_course_id = json.optString("moy_course_id");
		moy_subject_course_id = json.optString("moy_subject_course_id");
		// Voice only when hasvoice is exactly 1; a missing key, 0 or any other number gives false.
		hasVoice = (json.optInt("hasvoice", 0) == 1);
		moy_subject_cate_name = StringUtils.defaultIfEmpty(json
				.optString("moy_subject_cate_name"), "");
		// A fresh list replaces the old one, so repeated decodes do not pile up avatars. A missing
		// or non-array key leaves an empty list rather than null.
		JSONArray ja = json.optJSONArray("comment_user_img");
		ArrayList tempArray = new ArrayList();
		for (int i = 0; ja != null && i < ja.length(); i++) {
			tempArray.add(ja.optString(i));
		}
		setCommentImageArray(tempArray);
		// The field is assigned directly and filled through the alias, so the setter never runs.
		// If an element fails below, the field keeps the partly filled list and every earlier
		// field is already overwritten.
		ArrayList tempCommentData = commonDataList = new ArrayList();
		ja = json.optJSONArray("comment_arr");
		for (int i = 0; ja != null && i < ja.length(); i++) {
			// Throws JSONException when an element is not an object, which ends the whole decode
			// at that point.
			JSONObject jo = ja.getJSONObject(i);
			CommonMdl common = new CommonMdl();
			// Each comment is tagged TOPIC before its own decode runs. The element is passed on as
			// re-serialized text because decode takes a String.
			common.setType(ProgramType.TOPIC);
			common.decode(jo.toString());
			tempCommentData.add(common);
		}
	}

	/**
	 * 获取专题分类id
	 * 
	 * @return moy_action_cate_id
	 */
	public String getMoy_action_cate_id() {
		return moy_action_cate_id;
	}

	/**
	 * 获取班级id
	 * 
	 * @return moy_class_id
	 */
	public String getMoy_class_id() {
		return moy_class_id;
	}

	/**
	 * 获取专题模板名字
	 * 
	 * @return moy_subject_cate_name
	 */
	public String getMoy_subject_cate_name() {
		return moy_subject_cate_name;
	}

	/**
	 * @return the moy_subject_com_count
	 */
	public String getMoy_subject_com_count() {
		return moy_subject_com_count;
	}

	/**
	 * 获取专题内容ID
	 * 
	 * @return moy_subject_content_id
	 */
	public String getMoy_subject_content_id() {
		return moy_subject_content_id;
	}

	/**
	 * @return the moy_subject_desc
	 */
	public String getMoy_subject_desc() {
		return moy_subject_desc;
	}

	/**
	 * @return the moy_subject_id
	 */
	public String getMoy_subject_id() {
		return moy_subject_id;
	}

	/**
	 * @return the moy_subject_isall
	 */
	public String getMoy_subject_isall() {
		return moy_subject_isall;
	}

	/**
	 * @return the moy_subject_parentid
	 */
	public String getMoy_subject_parentid() {
		return moy_subject_parentid;
	}

	/**
	 * 获取专题类型
	 * 
	 * @return moy_subject_privacy
	 */
	public String getMoy_subject_privacy() {
		return moy_subject_privacy;
	}

	/**
	 * @return the moy_subject_state
	 */
	public String getMoy_subject_state() {
		return moy_subject_state;
	}

	/**
	 * @return the moy_subject_title
	 */
	public String getMoy_subject_title() {
		return moy_subject_title;
	}

	/**
	 * 获取创建专题的用户id
	 * 
	 * @return moy_subject_user_id
	 */
	public String getMoy_subject_user_id() {
		return moy_subject_user_id;
	}

	/**
	 * @return the moy_subject_view_count
	 */
	public String getMoy_subject_view_count() {
		return moy_subject_view_count;
	}

	/**
	 * @return the moy_user_id
	 */
	public String getMoy_user_id() {
		return moy_user_id;
	}

	/**
	 * 获取被“评论/转发”的人的用户id
	 * 
	 * @return moy_user_id_receive
	 */
	public String getMoy_user_id_receive() {
		return moy_user_id_receive;
	}

	/**
	 * @return the moy_user_img_small
	 */
	public String getMoy_user_img_small() {
		return moy_user_img_small;
	}

	/**
	 * @return the moy_user_name
	 */
	public String getMoy_user_name() {
		return moy_user_name;
	}

	/**
	 * @return the moy_user_name_receive
	 */
	public String getMoy_user_name_receive() {
		return moy_user_name_receive;
	}
	
	/**
	 * 获得文章模板题图地址
	 * 
	 * @return post_cate
	 */
	public String getPost_cate() {
		return post_cate;
	}
	
	/**
	 * @return the post_time
	 */
	public String getPost_time() {
		return post_time;
	}

	/**
	 * 获得文章模板 发布人小头像
	 * 
	 * @return post_user_img
	 */
	public String getPost_user_img() {
		return post_user_img;
	}
	
	/**
	 * @return the post_user_name
	 */
	public String getPost_user_name() {
		return post_user_name;
	}

	/**
	 * @return the subject_content
	 */
	public String getSubject_content() {
		return subject_content;
	}

	/**
	 * @return the updatetime
	 */
	public String getUpdatetime() {
		return updatetime;
	}
	
	/**
	 * 获取专题模块评论头像
	 * 
	 * @return commentImageArray
	 */
	public ArrayList getCommentImageArray() {
		// Null until decode or the setter runs; after decode it is never null, only possibly
		// empty.
		return commentImageArray;
	}

	/**
	 * 获取专题模板评论数据
	 * 
	 * @return commonDataList
	 */
	public ArrayList getCommonDataList() {
		// Null until decode or the setter runs; decode always leaves a list here, empty when
		// comment_arr is missing.
		return commonDataList;
	}

	/**
	 * @return the hasVoice
	 */
	public boolean isHasVoice() {
		return hasVoice;
	}

	/**
	 * 设置专题模块评论头像
	 * 
	 * @param commentImageArray
	 *            the commentImageArray to set
	 */
	public void setCommentImageArray(ArrayList commentImageArray) {
		// Stores the caller's list as it is, so later changes to that list show through this
		// getter.
		this.commentImageArray = commentImageArray;
	}
	
	/**
	 * 设置专题模板评论数据
	 * 
	 * @param commonDataList
	 *            the commonDataList to set
	 */
	public void setCommonDataList(ArrayList commonDataList) {
		this.commonDataList = commonDataList;
	}
	
	/**
	 * @param hasVoice
	 *            the hasVoice to set
	 */
	public void setHasVoice(boolean hasVoice) {
		this.hasVoice = hasVoice;
	}

	/**
	 * 设置专题分类id
	 * 
	 * @param moy_action_cate_id
	 *            the moy_action_cate_id to set
	 */
	public void setMoy_action_cate_id(String moy_action_cate_id) {
		this.moy_action_cate_id = moy_action_cate_id;
	}

	/**
	 * 设置班级id
	 * 
	 * @param moy_class_id
	 *            the moy_class_id to set
	 */
	public void setMoy_class_id(String moy_class_id) {
		this.moy_class_id = moy_class_id;
	}

	/**
	 * @return the moy_course_id
	 */
	public String getMoy_course_id() {
		return moy_course_id;
	}

	/**
	 * @param moy_course_id
	 *            the moy_course_id to set
	 */
	public void setMoy_course_id(String moy_course_id) {
		this.moy_course_id = moy_course_id;
	}

	/**
	 * @return the moy_subject_course_id
	 */
	public String getMoy_subject_course_id() {
		return moy_subject_course_id;
	}

	/**
	 * @param moy_subject_course_id
	 *            the moy_subject_course_id to set
	 */
	public void setMoy_subject_course_id(String moy_subject_course_id) {
		this.moy_subject_course_id = moy_subject_course_id;
	}

	/**
	 * 设置专题模板名字
	 * 
	 * @param moy_subject_cate_name
	 *            the moy_subject_cate_name to set
	 */
	public void setMoy_subject_cate_name(String moy_subject_cate_name) {
		this.moy_subject_cate_name = moy_subject_cate_name;
	}

	/**
	 * @param moy_subject_com_count
	 *            the moy_subject_com_count to set
	 */
	public void setMoy_subject_com_count(String moy_subject_com_count) {
		this.moy_subject_com_count = moy_subject_com_count;
	}

	/**
	 * 设置专题内容ID
	 * 
	 * @param moy_subject_content_id
	 *            the moy_subject_content_id to set
	 */
	public void setMoy_subject_content_id(String moy_subject_content_id) {
		this.moy_subject_content_id = moy_subject_content_id;
	}

	/**
	 * @param moy_subject_desc
	 *            the moy_subject_desc to set
	 */
	public void setMoy_subject_desc(String moy_subject_desc) {
		this.moy_subject_desc = moy_subject_desc;
	}

	/**
	 * @param moy_subject_id
	 *            the moy_subject_id to set
	 */
	public void setMoy_subject_id(String moy_subject_id) {
		this.moy_subject_id = moy_subject_id;
	}

	/**
	 * @param moy_subject_isall
	 *            the moy_subject_isall to set
	 */
	public void setMoy_subject_isall(String moy_subject_isall) {
		this.moy_subject_isall = moy_subject_isall;
	}

	/**
	 * @param moy_subject_parentid
	 *            the moy_subject_parentid to set
	 */
	public void setMoy_subject_parentid(String moy_subject_parentid) {
		this.moy_subject_parentid = moy_subject_parentid;
	}

	/**
	 * 设置专题类型
	 * 
	 * @param moy_subject_privacy
	 *            the moy_subject_privacy to set
	 */
	public void setMoy_subject_privacy(String moy_subject_privacy) {
		this.moy_subject_privacy = moy_subject_privacy;
	}

	/**
	 * @param moy_subject_state
	 *            the moy_subject_state to set
	 */
	public void setMoy_subject_state(String moy_subject_state) {
		this.moy_subject_state = moy_subject_state;
	}

	/**
	 * @param moy_subject_title
	 *            the moy_subject_title to set
	 */
	public void setMoy_subject_title(String moy_subject_title) {
		this.moy_subject_title = moy_subject_title;
	}

	/**
	 * 设置创建专题的用户id
	 * 
	 * @param moy_subject_user_id
	 *            the moy_subject_user_id to set
	 */
	public void setMoy_subject_user_id(String moy_subject_user_id) {
		this.moy_subject_user_id = moy_subject_user_id;
	}

	/**
	 * @param moy_subject_view_count
	 *            the moy_subject_view_count to set
	 */
	public void setMoy_subject_view_count(String moy_subject_view_count) {
		this.moy_subject_view_count = moy_subject_view_count;
	}

	/**
	 * @param moy_user_id
	 *            the moy_user_id to set
	 */
	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}

	/**
	 * 设置被“评论/转发”的人的用户id
	 * 
	 * @param moy_user_id_receive
	 *            the moy_user_id_receive to set
	 */
	public void setMoy_user_id_receive(String moy_user_id_receive) {
		this.moy_user_id_receive = moy_user_id_receive;
	}

	/**
	 * @param moy_user_img_small
	 *            the moy_user_img_small to set
	 */
	public void setMoy_user_img_small(String moy_user_img_small) {
		this.moy_user_img_small = moy_user_img_small;
	}

	/**
	 * @param moy_user_name
	 *            the moy_user_name to set
	 */
	public void setMoy_user_name(String moy_user_name) {
		this.moy_user_name = moy_user_name;
	}

	/**
	 * @param moy_user_name_receive
	 *            the moy_user_name_receive to set
	 */
	public void setMoy_user_name_receive(String moy_user_name_receive) {
		this.moy_user_name_receive = moy_user_name_receive;
	}
	
	/**
	 * 设置文章模板 题图地址
	 * 
	 * @param post_cate
	 *            the post_cate to set
	 */
	public void setPost_cate(String post_cate) {
		this.post_cate = post_cate;
	}

	/**
	 * @param post_time
	 *            the post_time to set
	 */
	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

	/**
	 * 设置文章模板 发表者小头像
	 * 
	 * @param post_user_img
	 *            the post_user_img to set
	 */
	public void setPost_user_img(String post_user_img) {
		this.post_user_img = post_user_img;
	}
	
	/**
	 * @param post_user_name
	 *            the post_user_name to set
	 */
	public void setPost_user_name(String post_user_name) {
		this.post_user_name = post_user_name;
	}

	/**
	 * @param subject_content
	 *            the subject_content to set
	 */
	public void setSubject_content(String subject_content) {
		this.subject_content = subject_content;
	}
	
	/**
	 * @param updatetime
	 *            the updatetime to set
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
