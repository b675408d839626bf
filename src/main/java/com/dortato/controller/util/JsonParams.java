/*
 * Static helpers that build the JSON request bodies the app sends for its server commands. These
 * cover profile, class, topic, comment, album and photo, activity, course, teacher, notice,
 * password, push and feedback requests. Each helper takes ids and text from the caller, nests them
 * into org.json objects under fixed key names, and returns the result; most group data into
 * insertArr-, searchArr- and conditionArr-style children. List requests start at page index 0, and
 * pageIndexSet later rewrites that index in place, keyed by a command name, when the next page is
 * wanted. Each helper catches JSONException or Exception, logs or prints it, and returns the
 * object as far as it was built; only currentUserParams reads shared state, the MYApplication
 * singleton.
 */
package com.dortato.controller.util;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.album.FileItemMdl;
import com.dortato.model.album.FilePathMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.request.PrivacyReqItem;
import com.dortato.model.topic.AudioMdl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, and no instances are used. Key spellings differ between requests
 * (conditionArr, conditionarr, condictionArr) and must be kept exactly as each method writes them,
 * because pageIndexSet looks the nested paging objects up by those exact names. With org.json,
 * putting a null value removes the key, so a null argument usually means the field is simply
 * absent from the request.
 */
public final class JsonParams {
	/**
	 * 修改个人信息
	 * @param params
	 * @return
	 */
	public static JSONObject userInfoUpdate(ParamStore params){
		// user_id sits at the top level, and all edited data goes into one updateInfoArr object.
		// That object holds the basic, contact and company groups, the education array and
		// del_education, each read by name from the ParamStore.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("user_id", params.getString("user_id"));
			JSONObject infoObj = new JSONObject();
			
			JSONObject bascInfo = new JSONObject();
			bascInfo.put("moy_user_name", params.getString("moy_user_name"));
			bascInfo.put("moy_user_intro", params.getString("moy_user_intro"));
			bascInfo.put("user_xian", params.getString("user_xian"));
			bascInfo.put("moy_user_motto", params.getString("moy_user_motto"));
			infoObj.put("basic", bascInfo);
			
			JSONObject conactObj = new JSONObject();
			conactObj.put("moy_user_mobile", params.getString("moy_user_mobile"));
			conactObj.put("moy_user_email", params.getString("moy_user_email"));
			conactObj.put("moy_user_qq", params.getString("moy_user_qq"));
			conactObj.put("moy_user_wechat", params.getString("moy_user_wechat"));
			infoObj.put("contact", conactObj);
			
			JSONObject companyObj = new JSONObject();
			companyObj.put("moy_user_company_department",params.getString("moy_user_company_department"));
			companyObj.put("moy_user_company_name", params.getString("moy_user_company_name"));
			companyObj.put("moy_user_zw_name",
					params.getString("moy_user_zw_name"));
			companyObj.put("tradeid",
					params.getString("tradeid"));
			companyObj.put("totalid",
					params.getString("totalid"));
			infoObj.put("company", companyObj);
			
			JSONArray educationArr = new JSONArray();
			// Each element of params.getList() must be a HashMap<String,Object>, or the cast
			// throws and the catch returns the request without updateInfoArr. Every map becomes
			// one education object with seven copied fields; a missing map key yields null, so
			// that field is left out. An empty list still sends an empty education array.
			for(int i=0;i<params.getList().size();i++){
				HashMap<String,Object> item = (HashMap<String,Object>) params.getList().get(i);
				JSONObject itemJson = new JSONObject();
				itemJson.put("moy_education_id", item.get("moy_education_id"));
				itemJson.put("moy_user_id",item.get("moy_user_id"));
				itemJson.put("moy_education_school",item.get("moy_education_school"));
				itemJson.put("moy_education_professional_type",item.get("moy_education_professional_type"));
				itemJson.put("moy_education_major",item.get("moy_education_major"));
				itemJson.put("moy_education_start",item.get("moy_education_start"));
				itemJson.put("moy_education_end",item.get("moy_education_end"));
				educationArr.put(itemJson);
			}
			// del_education is a sibling of the education array inside updateInfoArr, not a member
			// of it, so deletions and edits travel in the same request.
			infoObj.put("del_education", params.getString("del_education"));
			infoObj.put("education", educationArr);
			reqJSON.put("updateInfoArr", infoObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 报名接口
	 * @param item
	 * @param userId 
	 * @param userName
	 */
	public final static JSONObject activityJoinInsert(ActiveItemMdl item,String userId ,String userName) {
		// The join record is a single object under insertArr. Group id and carry text are sent as
		// empty strings, and the activity type is fixed at "1", the same value activityTypeQuery
		// sends. moy_user_id comes from the activity model, while the joiner id and name come from
		// the arguments.
		JSONObject reqJson = new JSONObject();
		JSONObject jsonItems = null;
		try {
			jsonItems = new JSONObject();
			jsonItems.put("moy_class_id", item.getMoy_class_id());
			jsonItems.put("moy_group_id","");
			jsonItems.put("moy_activity_id",item.getMoy_activity_id());
			jsonItems.put("moy_activity_type","1");
			jsonItems.put("moy_joiner_id",userId);
			jsonItems.put("moy_joiner_name",userName);
			jsonItems.put("moy_activity_user_carry","");
			jsonItems.put("moy_user_id",item.getMoy_user_id());
			// The timestamp is taken when the request is built, through DateUtil.formatDateTime on
			// the current millisecond clock, so a request built early and sent later carries the
			// build time.
			jsonItems.put("idatetime",DateUtil.formatDateTime(System.currentTimeMillis()));
			reqJson.put("insertArr", jsonItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJson;
	}
	
	/**
	 * 获取班级类容类型
	 * @param classId
	 * @param index 0 话题 1 课程 2 照片 3 活动
	 * @param type 条件值
	 * @return
	 */
	public static JSONObject classConditionType(String classId, int index,String type) {
		// The android flag is always 1. index picks the condition type: 0 gives subject, 1 course,
		// 2 photo and 3 activity, and type is copied to val each time. Any other index, such as 4
		// or -1, leaves conditionArr as an empty object with neither key.
		JSONObject jsonArr = new JSONObject();
		//传给服务器端的json结构，包括classId，类容查询条件
		JSONObject conditonArr = null;
		try {
			jsonArr.put("moy_class_id", classId);
			jsonArr.put("android", 1);
			conditonArr = new JSONObject();
			if (index == 0) {
				conditonArr.put("type", "subject");
				conditonArr.put("val", type);
			} else if (index == 1) {
				conditonArr.put("type", "course");
				conditonArr.put("val", type);
			} else if (index == 2) {
				conditonArr.put("type", "photo");
				conditonArr.put("val", type);
			} else if (index == 3) {
				conditonArr.put("type", "activity");
				conditonArr.put("val", type);
			}
			jsonArr.put("conditionArr", conditonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr;
	}
	/**
	 * 晒照,作业，话题等评论查询
	 * @param classId
	 * @param type
	 * @param param
	 * @param userId
	 * @param page 每页条数
	 * @return
	 */
	public final static JSONObject commentQuery(String classId,int type,String param,String userId,int page){
		// Paging here uses camelCase pageIndex and pageSize inside an object named condictionArr,
		// which is exactly the key pageIndexSet reads for CMD_GET_COMMENT_LIST. The page argument
		// is the page size, not an index; the index always starts at 0, and the user id travels
		// inside the paging object.
		JSONObject poast = new JSONObject();
		try {
			poast.put("moy_class_id", classId);
			poast.put("moy_comment_type", type);
			poast.put("moy_object_id", param);
			//上拉分页用
            JSONObject pageJson = new JSONObject();
            pageJson.put("pageIndex", 0);
            pageJson.put("pageSize", page);
            pageJson.put("user_id", userId);
            poast.put("condictionArr", pageJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return poast;
	}

	/**
	 * 班级信息
	 * 
	 * @param userId
	 * @param classId
	 * @return
	 */
	public final static JSONObject userClassInfo(String userId,String classId) {
		// conditionArr is sent as an empty string, not an object, so this request carries no
		// paging or filter fields.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("conditionArr", "");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return reqJSON;
	}
	/**
	 * 按flag分页查询，type不为空时加入检索条件
	 * @param userId
	 * @param classId
	 * @param flag
	 * @param type
	 * @return
	 */
	public static JSONObject subjectFlagQuery(String userId, String classId, int flag, String type) {
		// A searchArr with the type filter is added only when StringUtils.isEmpty rejects type;
		// otherwise the key is absent. Paging starts at index 0 with 20 rows, and pageIndexSet
		// rewrites page_index for later pages.
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			json.put("moy_user_id", userId);
			json.put("flag", flag);
			if (!StringUtils.isEmpty(type)) {
				JSONObject searchArr = new JSONObject();
				searchArr.put("type", type);
				json.put("searchArr", searchArr);
			}
			// 分页
			JSONObject arr = new JSONObject();
			arr.put("page_size", 20);
			arr.put("page_index", 0);
			json.put("conditionArr", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 发表评论
	 * @param content 评论内容
	 * @param classId
	 * @param type 评论类型
	 * @param objectId 被评论对象id
	 * @param userId
	 * @param parentId 上级评论id
	 * @param belongId 对象所属id
	 * @param topId 顶层评论id
	 * @return
	 */
	public final static JSONObject commentInsert(String content, String classId, int type, String objectId,
			String userId, String parentId, String belongId, String topId) {
		// The comment text stays at the top level as original_content, while every id goes into
		// insertArr. parentId, belongId and topId are passed through unchanged, so a null among
		// them drops that key instead of sending an empty value.
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("original_content", content);
			JSONObject insertArr = new JSONObject();
			insertArr.put("moy_class_id", classId);
			insertArr.put("moy_comment_type", type);
			insertArr.put("moy_object_id", objectId);
			insertArr.put("moy_user_id", userId);
			insertArr.put("moy_comment_parentid", parentId);
			insertArr.put("object_belong_id", belongId);
			insertArr.put("comment_top_id", topId);
			reqJson.put("insertArr", insertArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJson;
	}
	/**
	 * 供求修改
	 * @param userId
	 * @param supply
	 * @param demand
	 * @return
	 */
	public static JSONObject demandSupplyUpdate(String userId,String supply,String demand){
		// Supply and demand are sent as two parallel objects that differ only in their type code,
		// 10 for supply and 20 for demand. Both objects are always present; a null text only drops
		// the moy_demand_supply key inside one of them.
		JSONObject reqJSON = new JSONObject();
		try {
			JSONObject infoObj=new JSONObject();
			JSONObject supp=new JSONObject();
			supp.put("moy_demand_supply_type", 10);
			supp.put("moy_demand_supply", supply);
			infoObj.put("supply", supp);
			JSONObject demand1=new JSONObject();
			demand1.put("moy_demand_supply_type", 20);
			demand1.put("moy_demand_supply", demand);
			infoObj.put("demand", demand1);
			reqJSON.put("updateInfoArr", infoObj);
			reqJSON.put("user_id", userId);
			reqJSON.put("conditionArr", "");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return reqJSON;
	}
	/**
	 * 班级消息提示
	 * 
	 * @param userId
	 * @param classId
	 * @param classMessage
	 * @param messageType
	 * @return
	 */
	public final static JSONObject classMessageSend(String userId,String classId,String classMessage,int messageType) {
		// The message text is sent at the top level as content, while messageType goes inside
		// conditionArr.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("content", classMessage);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("messageType", messageType);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return reqJSON;
	}
	
	/**
	 * 上传照片和视频准备参数
	 * 
	 * @param classId
	 * @param userId
	 * @param cateId
	 * @param itemMdl
	 * @return
	 */
	public static JSONObject PhotoUploadParams(final String classId,
			final String userId, String cateId, FileItemMdl itemMdl) {
		// photoMobileArr gets one entry per FilePathMdl in the item's path list, in list order.
		// Every entry repeats the item-level file type under exe beside its own size, name and
		// path. Writing with put(i, ...) for i counting up from 0 appends, so two paths give
		// entries 0 and 1.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("cate_id", cateId);
			JSONArray arr = new JSONArray();
			for (int i = 0; i < itemMdl.getArrayFilePaths().size(); i++) {
				FilePathMdl item = itemMdl.getArrayFilePaths().get(i);
				JSONObject fileJson = new JSONObject();
				fileJson.put("size", item.getSize());
				fileJson.put("exe", itemMdl.getFileType());
				fileJson.put("name", item.getName());
				fileJson.put("path", item.getPath());
				arr.put(i, fileJson);
			}
			reqJSON.put("photoMobileArr", arr);
			// photoRelArr is an empty string, and the lower-case conditionarr marks the request
			// with version "new".
			reqJSON.put("photoRelArr", "");
			JSONObject conditionarr = new JSONObject();
			conditionarr.put("version", "new");
			reqJSON.put("conditionarr", conditionarr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reqJSON;
	}
	/**
	 * 查找教师
	 * 
	 * @param classId
	 *            班级id
	 * @param userId
	 *            用户id
	 * @param flag
	 *            类型
	 * @param teacherName
	 *            教师
	 */
	public static JSONObject teacherSearch(String classId, String userId,
			String flag, Object teacherName) {
		// Paging is always set to 20 rows from index 0 before the optional filter is considered.
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			json.put("moy_user_id", userId);
			json.put("type", flag);
			// 分页
			JSONObject arr = new JSONObject();
			arr.put("page_size", 20);
			arr.put("page_index", 0);
			json.put("conditionArr", arr);
			// 检索
			if (teacherName == null || teacherName.toString().equals(""))
				return json;
			JSONObject searchArr = new JSONObject();
			searchArr.put("moy_teacher_id", teacherName.toString());
			json.put("searchArr", searchArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 课程检索
	 * 
	 * @param classId
	 * @param userId
	 * @param flag
	 * @param teacherId
	 * @param courseName
	 * @return
	 */
	public static JSONObject courseSearch(String classId, String userId,
			String flag, Object teacherId,String courseName) {
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			json.put("moy_user_id", userId);
			json.put("type", flag);
			// 分页
			JSONObject arr = new JSONObject();
			arr.put("page_size", 20);
			arr.put("page_index", 0);
			json.put("conditionArr", arr);
			
			// Unlike teacherSearch, searchArr is always present here, even when empty. The teacher
			// id is skipped when it is null or prints as empty. The course name is added whenever
			// it is non-null, so teacherId null with courseName "" gives {"moy_course_name":""}.
			JSONObject searchArr = new JSONObject();
			// 检索
			if (teacherId != null && !teacherId.toString().equals("")) {
				searchArr.put("moy_teacher_id", teacherId.toString());
			}
			if (courseName != null) {
				searchArr.put("moy_course_name", courseName);
			}
			json.put("searchArr", searchArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 辅助晒照上传
	 * @param classUserId
	 * @param userId
	 * @param photoId
	 * @param cateId
	 * @return
	 */
	public static JSONObject photoCategoryInsert(String classUserId,
			String userId,String photoId,String cateId) {

		//传给服务器端的json结构
		JSONObject insertArr = null;
		// The four ids go into one nested object stored under the key inserArr. The classUserId
		// argument is written as moy_class_id.
		JSONObject json = new JSONObject();
		try {
			insertArr = new JSONObject();
			insertArr.put("moy_class_id", classUserId);
			insertArr.put("moy_user_id", userId);
			insertArr.put("moy_photo_id", photoId);
			insertArr.put("moy_photo_cate_id", cateId);
			json.put("inserArr", insertArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 修改通知状态
	 * @param userId
	 * @param code
	 * @param receiveId
	 * @param cnsdId
	 * @param status
	 * @return
	 */
	public static JSONObject noticeStatusUpdate(String userId,String code,String receiveId,String cnsdId,int status){
		// The user id and code sit at the top level, while the receive id, cnsd_id and int status
		// are grouped inside notify_arr.
		JSONObject json = new JSONObject();
		try {
			json.put("moy_user_id", userId);
			json.put("code", code);
			JSONObject notifyArr = new JSONObject();
			notifyArr.put("notify_receive_id", receiveId);
			notifyArr.put("cnsd_id", cnsdId);
			notifyArr.put("status", status);
			json.put("notify_arr", notifyArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 获取活动相关的相册列表
	 * @param classId
	 * @param userId
	 * @param type 请求的标识
	 * @param activityId
	 * @param searchKey 相册名检索，可为null
	 */
	public static final JSONObject activitySubjectSearch(
			String classId, String userId,String type,String activityId,String searchKey) {
		// searchArr always carries type, and the album name filter is added only when searchKey is
		// non-null, so an empty string still filters by "". Paging uses the key page rather than
		// page_index. pageIndexSet writes page only for its album and photo list commands.
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("moy_class_id", classId);
			reqJson.put("moy_user_id", userId);
			// flag 标识作用
			JSONObject searchArr = new JSONObject();
			searchArr.put("type", type);
			if (searchKey != null) {
				searchArr.put("moy_photo_cate_name", searchKey);
			}
			reqJson.put("searchArr", searchArr);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("activity_id", activityId);
			conditionArr.put("page", 0);
			conditionArr.put("page_size", 20);
			reqJson.put("conditionArr", conditionArr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJson;
	}

	/**
	 * 创建相册
	 * @param classId
	 * @param userId
	 * @param objectId
	 * @param albumName
	 * @param albumDesc
	 * @param isCommon
	 * @return
	 */
	public final static JSONObject albumCreate(String classId,String userId,String objectId,String albumName,String albumDesc,int isCommon){
		JSONObject reqJson = new JSONObject();
		try {
			//班级id
	        reqJson.put("moy_class_id", classId);
	        //用户id
	        reqJson.put("moy_user_id", userId);
	        //创建相册标识
	        reqJson.put("object", 1);
	        //班级id 或者 活动id
	        reqJson.put("object_id", objectId);
	        JSONObject infoArr = new JSONObject();
	        infoArr.put("album_name", albumName);
	        infoArr.put("album_desc", albumDesc);
	        reqJson.put("categoryInfoArr", infoArr);
	        JSONObject conditionArr = new JSONObject();
	        conditionArr.put("is_common", isCommon);
	        reqJson.put("conditionArr", conditionArr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return reqJson;
	}
	/**
	 * 获取用户注册json参数信息 用户注册单独的json格式 此处不包含区号
	 * 
	 * @param first_name
	 *            -- 名
	 * @param last_name
	 *            - 姓
	 * @param pwd
	 *            --密码
	 * @param pwd2
	 *            --确认密码
	 * @param mobile
	 *            -- 手机号
	 * @param mobile_code
	 *            --短信验证码
	 * @return 返回json对象
	 */
	public static JSONObject registerUser(String first_name,
			String last_name, String pwd, String pwd2, String mobile,
			String mobile_code) {

		// Registration data is nested in regArr, and conditionArr is an empty string. Both
		// password fields are copied as given, with no comparison here.
		JSONObject reqJSON = new JSONObject();

		try {
			JSONObject regArr = new JSONObject();
			regArr.put("user_first_name", first_name);
			regArr.put("user_last_name", last_name);
			regArr.put("user_password", pwd);
			regArr.put("user_password_re", pwd2);
			// 手机注册
			regArr.put("regway", "mobile");
			regArr.put("user_mobile", mobile);
			// The mobile number is sent twice, as user_mobile and as uname, so the phone number
			// serves as the login name.
			regArr.put("uname", mobile);
			// 手机验证码
			regArr.put("mobile_code", mobile_code);
			reqJSON.put("regArr", regArr);
			reqJSON.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reqJSON;
	}
	/**
	 * 生成创建的活动 json对象
	 * 
	 * @param activeContent
	 * @param classId
	 * @param activityTitle
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param addressInfo
	 * @param isCreateAlbum
	 * @param sendWith
	 * @return 返回json对象
	 */
	public static JSONObject activityCreate(String activeContent,
			String classId, String activityTitle, String userId, String startTime, String endTime,
			String addressInfo,int isCreateAlbum,String sendWith) {
		// 传给服务器端的json结构
		JSONObject conditionArr = null;
		JSONObject insertArr = null;
		// The result nests as root {addArr {moy_activity_content, insertArr}, conditionArr}; the
		// content text sits beside insertArr, not inside it. The category id is fixed at 10, and
		// conditionArr always carries mobile "1" and the album-creation flag.
		JSONObject activityContent = new JSONObject();
		JSONObject contextRoot = new JSONObject();
		try {
			activityContent.put("moy_activity_content", activeContent);
			
			insertArr = new JSONObject();
			insertArr.put("moy_class_id", classId);
			insertArr.put("moy_action_cate_id", 10);
			insertArr.put("moy_activity_title", activityTitle);
			insertArr.put("moy_user_id", userId);
			insertArr.put("moy_activity_starttime", startTime);
			insertArr.put("moy_activity_endtime", endTime);
			insertArr.put("moy_activity_regiondetail", addressInfo);
			
			
			activityContent.put("insertArr", insertArr);
			contextRoot.put("addArr", activityContent);
			conditionArr = new JSONObject();
			conditionArr.put("mobile", "1");
			conditionArr.put("moy_create_alblum", isCreateAlbum);
			// sendway is added only when StringUtils.isEmpty rejects sendWith, so an empty string
			// sends no sendway.
			if(!StringUtils.isEmpty(sendWith)){
				conditionArr.put("sendway", sendWith);
			}
			contextRoot.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return contextRoot;
	}
	/**
	 * 创建课程
	 * @param courseBg
	 * @param classId
	 * @param courseCreaterId
	 * @param courseName
	 * @param courseStartTime
	 * @param courseEndTime
	 * @param courseLocation
	 * @param courseTeacherId
	 * @param sendWith
	 * @return
	 */
	public static JSONObject courseCreate(String courseBg, String classId,String courseCreaterId, String courseName, String courseStartTime,
			String courseEndTime, String courseLocation,String courseTeacherId,String sendWith) {
		// 传给服务器端的json结构
		JSONObject insertObj = null;
		// This builds the same addArr/insertArr shape as activityCreate, with the background value
		// beside insertArr.
		JSONObject jsonObj = new JSONObject();
		JSONObject contextArr = new JSONObject();
		try {
			jsonObj.put("moy_course_bg", courseBg);
			insertObj = new JSONObject();
			insertObj.put("moy_class_id", classId);
			insertObj.put("moy_course_creater_id", courseCreaterId);
			insertObj.put("moy_course_location", courseLocation);
			insertObj.put("moy_course_name", courseName);
			insertObj.put("moy_course_starttime", courseStartTime);
			insertObj.put("moy_course_endtime", courseEndTime);
			insertObj.put("moy_teacher_id", courseTeacherId);
			jsonObj.put("insertArr", insertObj);
			contextArr.put("addArr", jsonObj);
			// Unlike activityCreate and subjectInsert, only null suppresses conditionArr here. An
			// empty sendWith still sends {"sendway":""}, and without sendWith the request has no
			// conditionArr at all.
			if(sendWith!=null){
				JSONObject conditionObj = new JSONObject();
				conditionObj.put("sendway", sendWith);
				contextArr.put("conditionArr", conditionObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contextArr;
	}
	/**
	 * 编辑教师信息
	 * @param classId
	 * @param userId
	 * @param teacherName
	 * @param teacherTitle
	 * @param teacherResearchField
	 * @param teacherEmail
	 * @param teacherMobile
	 * @param mxSchoolId
	 * @param teacherIntro
	 * @param teacerPic
	 * @return
	 */
	public static JSONObject teacherInfoUpdate(String classId, String userId,String teacherName,
			String teacherTitle, String teacherResearchField, String teacherEmail, String teacherMobile,
			String mxSchoolId, String teacherIntro, String teacerPic) {
		// Class and user ids are top-level, and the editable fields nest as teacherInfo.basic. The
		// mxSchoolId argument is written as moy_school_eudId.
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			json.put("moy_user_id", userId);
			JSONObject teacherInfo = new JSONObject();
			
			JSONObject basicArr = new JSONObject();
			basicArr.put("teacher_name", teacherName);
			basicArr.put("teacher_title", teacherTitle);
			basicArr.put("teacher_research_field", teacherResearchField);
			basicArr.put("teacher_email", teacherEmail);
			basicArr.put("teacher_mobile", teacherMobile);
			basicArr.put("moy_school_eudId", mxSchoolId);
			basicArr.put("teacher_intro", teacherIntro);
			
			// One picture path is reused for all three size keys, 120_120, 80_80 and 50_50, so
			// every size points to the same image.
			JSONObject picArr = new JSONObject();
			picArr.put("120_120", teacerPic);
			picArr.put("80_80", teacerPic);
			picArr.put("50_50", teacerPic);
			basicArr.put("teacher_pic", picArr);
			teacherInfo.put("basic", basicArr);
			json.put("teacherInfo", teacherInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 生成创建的话题 后台合成的json对象
	 * 
	 * @param activityId
	 * @param courseId
	 * @param classId
	 * @param userId
	 * @param subjectTitle
	 * @param subjectContent
	 * @param isAll
	 * @param belougUser
	 * @param isOpen
	 * @param moy_action_cate_id
	 * @param audioList
	 * @param sendWith
	 * @return 返回json对象
	 */
	public static JSONObject subjectInsert(String activityId,String courseId,
			String classId, String userId, String subjectTitle, String subjectContent,
			boolean isAll, String[] belougUser, boolean isOpen, String moy_action_cate_id,
			List audioList, String sendWith) {
		// 传给服务器端的json结构
		JSONObject conditionArr = null;
		JSONObject insertArr = null;
		JSONObject subjectContentArr = new JSONObject();
		JSONObject jsonArr = new JSONObject();
		try {
			// activityId and courseId must be non-null, because equals is called on them; an empty
			// string leaves that key out of the root. Both ids live at the root, not inside
			// addArr.
			if(!activityId.equals("")){
				jsonArr.put("moy_activity_id",activityId);
			}
			if(!courseId.equals("")){
				jsonArr.put("moy_course_id", courseId);
			}
			
			subjectContentArr.put("moy_subject_content",subjectContent);
			
			insertArr = new JSONObject();
			insertArr.put("moy_class_id", classId);
			insertArr.put("moy_user_id", userId);
			insertArr.put("moy_subject_title", subjectTitle);
			insertArr.put("moy_action_cate_id", moy_action_cate_id);
			// isOpen maps to privacy 1, and false maps to 0.
			insertArr.put("moy_subject_privacy", isOpen ? 1 : 0);
			// When isAll is false, belougUser must be non-null; its entries, in order, become the
			// receive_user array inside addArr beside insertArr. When isAll is true, the flag is 1
			// and receive_user is left out entirely.
			if (!isAll) {
				insertArr.put("moy_subject_isall", 0);
				// 接收人数组
				JSONArray receiverArr = new JSONArray();
				for (int i = 0; i < belougUser.length; i++) {
					receiverArr.put(belougUser[i]);
				}
				subjectContentArr.put("receive_user",receiverArr);
			} else {
				insertArr.put("moy_subject_isall", 1);
			}
			subjectContentArr.put("insertArr", insertArr);
			jsonArr.put("addArr", subjectContentArr);
			// Each list element must be an AudioMdl. voiceArr is an object keyed by each clip's
			// index as a string, not an array, so clips with indices 0 and 3 give keys "0" and
			// "3", and a repeated index keeps only the last clip. A null or empty list leaves
			// voiceArr out.
			if (audioList != null && audioList.size() > 0) {
				JSONObject voiceArr = new JSONObject();
				for (int i = 0; i < audioList.size(); i++) {
					AudioMdl mdl = (AudioMdl) audioList.get(i);
					JSONObject voice_json = new JSONObject();
					voice_json.put("duration", mdl.getTimeLong());
					voice_json.put("src", mdl.getPath());
					voiceArr.put(mdl.getIndex()+"", voice_json);
				}
				jsonArr.put("voiceArr", voiceArr);
			}
			// conditionArr with sendway is added only for a non-empty sendWith; otherwise the
			// request has no conditionArr.
			if(!StringUtils.isEmpty(sendWith)){
				conditionArr = new JSONObject();
				conditionArr.put("sendway", sendWith);
				jsonArr.put("conditionArr", conditionArr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonArr;
	}
	
	/**
	 * temp 注册
	 * 
	 * @param regId
	 * @param classId
	 * @param act_id
	 * @param user_name
	 * @param isNew
	 * @param next
	 * @return
	 */
	public static JSONObject tempClassEnroll(String regId,
			String classId, String act_id, String user_name,
			boolean isNew, boolean next) {
		JSONObject conArr = null;
		JSONObject jsonArr = new JSONObject();
		try {
			// regId goes to moy_user_id, act_id to tmp_id and user_name to code.
			jsonArr.put("moy_user_id", regId);
			jsonArr.put("moy_class_id", classId);
			jsonArr.put("tmp_id", act_id);
			jsonArr.put("code", user_name);
			// There are three outcomes. isNew sends conditionarr as an empty string. Not new with
			// next false sends {"search":1}. Not new with next true sends no conditionarr key at
			// all.
			if (isNew) {
				jsonArr.put("conditionarr", "");
			} else {
				if (!next) {
					conArr = new JSONObject();
					conArr.put("search", 1);
					jsonArr.put("conditionarr", conArr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr;
	}
	/**
	 * 通过传递过来的参数发布消息
	 * 
	 * @param classId
	 * @param userId
	 * @param title
	 * @param content
	 * @param isAll
	 * @param rece_arr
	 * @param isOpen
	 * @param moy_action_cate_id
	 * @param audioList
	 * @param sendWith
	 * @return
	 */
	public static JSONObject subjectPublish(String classId, String userId,
			String title, String content, boolean isAll, String[] rece_arr,
			boolean isOpen, String moy_action_cate_id,
			List audioList, String sendWith) {
		// 传给服务器端的json结构

		JSONObject conditionArr = null;
		
		// This carries the same data as subjectInsert but nests it differently. Here the inner
		// object (jsonArr) holds the content, the receive_user array and insertArr, while the
		// returned root (addArr) holds addArr, voiceArr and conditionArr. There are no activity or
		// course ids.
		JSONObject jsonArr = new JSONObject();
		JSONObject addArr = new JSONObject();
		try {
			JSONObject contentArr = new JSONObject();
			jsonArr.put("moy_subject_content", content);
			
			contentArr.put("moy_class_id", classId);
			contentArr.put("moy_user_id", userId);

			// When isAll is false, rece_arr must be non-null, and its ids go in order into
			// receive_user.
			if (!isAll) {
				contentArr.put("moy_subject_isall", 0);
				// 接收人数组
				JSONArray receiverArr = new JSONArray();
				for (int i = 0; i < rece_arr.length; i++) {
					receiverArr.put(rece_arr[i]);
				}
				jsonArr.put("receive_user",receiverArr);
			} else {
				contentArr.put("moy_subject_isall", 1);
			}
			
			contentArr.put("moy_subject_title", title);
			contentArr.put("moy_action_cate_id", moy_action_cate_id);
			contentArr.put("moy_subject_privacy", isOpen ? 1 : 0);
			jsonArr.put("insertArr", contentArr);
			
			addArr.put("addArr", jsonArr);
			// Voice clips are keyed by their index string exactly as in subjectInsert, and the
			// later clip wins when two share an index.
			if (audioList != null && audioList.size() > 0) {
				JSONObject voiceArr = new JSONObject();
				for (int i = 0; i < audioList.size(); i++) {
					AudioMdl mdl = (AudioMdl) audioList.get(i);
					JSONObject voice_json = new JSONObject();
					voice_json.put("duration", mdl.getTimeLong());
					voice_json.put("src", mdl.getPath());
					voiceArr.put(mdl.getIndex()+"", voice_json);
				}
				addArr.put("voiceArr", voiceArr);
			}
			// sendway is added only when sendWith is non-empty.
			if(!StringUtils.isEmpty(sendWith)){
				conditionArr = new JSONObject();
				conditionArr.put("sendway", sendWith);
				addArr.put("conditionArr", conditionArr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return addArr;
	}
	/**
	 * 批量邀请班级
	 * 
	 * @param classId
	 * @param invite_user_id
	 * @param names
	 * @param ids
	 * @return
	 */
	public static JSONObject classInviteBatch(String classId,
			String invite_user_id, String[] names, String[] ids) {
		// class_id and invite_user_id are top-level. conditionArr is sent as an empty string.
		JSONObject json = new JSONObject();
		try {
			// classId
			json.put("class_id", classId);
			// invite_user_id
			json.put("invite_user_id", invite_user_id);
			// user_info
			JSONObject user_info = new JSONObject();
			// user_info is an object keyed by position: names ["a","b"] give
			// {"0":{uname:"a",user_id:ids[0]},"1":{...}}. ids must be at least as long as names,
			// and extra ids are ignored. An empty names array sends an empty user_info.
			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				String id = ids[i];
				JSONObject userItem = new JSONObject();
				userItem.put("uname", name);
				userItem.put("user_id", id);
				user_info.put(i + "", userItem);
			}
			json.put("user_info", user_info);
			// 待定
			json.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 设置页数
	 * 
	 * @param cmd
	 * @param json
	 * @param index
	 * @return json
	 */
	public static JSONObject pageIndexSet(String cmd, JSONObject json,
			int index) {
		// This changes the passed object in place and returns the same reference. The nested
		// object under the matched key must already exist, created by the factory that built the
		// request; this method only overwrites its index field. A command not listed leaves the
		// request unchanged.
		try {
			if ("CMD_GET_CLASS_LIST".equals(cmd)
					|| "CMD_GET_DYNOMIC".equals(cmd)) {
				// These two commands write page_index inside conditionArr, just like the next
				// group; the branches differ only in which command names they accept.
				JSONObject conditionArr = json.optJSONObject("conditionArr");
				conditionArr.put("page_index", index);
			} else if ("CMD_GET_COURSE_LIST".equals(cmd)
					|| "CMD_GET_COURSE_LIST_SEARCH".equals(cmd)
					|| "CMD_GET_TEACHER_LIST".equals(cmd)
					|| "CMD_GET_COURSE_NOTES".equals(cmd)
					|| "CMD_GET_COURSE_TOPIC".equals(cmd)
					|| "CMD_GET_ALL_TOPIC".equals(cmd)
					|| "CMD_GET_MY_TOPIC".equals(cmd)
					|| "CMD_GET_TOPIC_SEARCH".equals(cmd)
					|| "CMD_DOCUMENT_LIST".equals(cmd)
					|| "CMD_DOCUMENT_LIST_SEARCH".equals(cmd)
					|| "CMD_LATEST_INVITE".equals(cmd)
					|| "CMD_EXAMIN_ADD".equals(cmd)
					|| "CMD_ACTIVE_GETLIST".equals(cmd)
					|| "CMD_ACTIVE_GETLIST_SEARCH".equals(cmd)
					|| "CMD_GET_ACTIVITY_TOPIC".equals(cmd)) {
				JSONObject conditionArr = json.optJSONObject("conditionArr");
				conditionArr.put("page_index", index);
			} else if ("CMD_GET_COMMENT_LIST".equals(cmd)) {
				// Comment lists use a different paging shape, pageIndex inside condictionArr,
				// which matches what commentQuery builds. For example, index 2 changes only
				// condictionArr.pageIndex to 2.
				JSONObject conditionArr = json.optJSONObject("condictionArr");
				conditionArr.put("pageIndex", index);
			} else if ("CMD_ALL_ALBUM_LISTGET".equals(cmd)
					|| "CMD_MY_ALBUM_LISTGET".equals(cmd)
					|| "CMD_GETPHOTO_LIST".equals(cmd)
					|| "CMD_ALBUM_LISTGET_SEARCH".equals(cmd)) {
				// Album and photo lists page with the key page, as built by activitySubjectSearch
				// and albumPhotoPage, and not with page_index.
				JSONObject conditionArr = json.optJSONObject("conditionArr");
				conditionArr.put("page", index);
			}

		} catch (Exception e) {
			Logger.logException(e);
		}
		return json;
	}
	/**
	 * 修改接收人和是否是全部接收
	 * @param subjectId
	 * @param receiveAll
	 * @param is_private
	 * @param receiverItem
	 * @return
	 */
	public static JSONObject subjectReceiverUpdate(String subjectId,boolean receiveAll,boolean is_private, ArrayList receiverItem){
		JSONObject reqJSON = new JSONObject();
		try {
			// Both flags are sent as 1 or 0 in every case: receiveAll true gives isall 1, and
			// is_private true gives privacy 1.
			reqJSON.put("moy_subject_id", subjectId);
			reqJSON.put("moy_subject_isall", receiveAll?1:0);
			reqJSON.put("moy_subject_privacy", is_private?1:0);
			// The receiver map is built only when receiveAll is false, and receiverItem must then
			// be non-null. Each element must be a NewMemeberItem, and its user id is stored under
			// its list position as a string key ("0", "1", ...).
			if(!receiveAll){
				JSONObject receiver = new JSONObject();
				for(int i=0;i<receiverItem.size();i++){
					NewMemeberItem item = (NewMemeberItem) receiverItem.get(i);
					receiver.put(i+"", item.getUserId());
				}
				reqJSON.put("moy_receive_arr", receiver);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 修改班级隐私
	 * @param privacyItems
	 * @param userId
	 * @return json
	 */
	public static final JSONObject privacyUpdate(List privacyItems,String userId){
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_user_id", userId);
			JSONObject privacyArr = new JSONObject();
			// Each element must be a PrivacyReqItem. It becomes one object keyed by its position,
			// so two items give keys "0" and "1". An empty list sends an empty privacy_arr.
			for(int j=0;j<privacyItems.size();j++){
				JSONObject jsonItem = new JSONObject();
				jsonItem.put("moy_class_id", ((PrivacyReqItem)privacyItems.get(j)).getClassId());
				jsonItem.put("privacy_type", ((PrivacyReqItem)privacyItems.get(j)).getPrivayType());
				privacyArr.put(j+"", jsonItem);
			}
			reqJSON.put("privacy_arr", privacyArr);
			reqJSON.put("conditionArr", "");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 
	 * 修改班级信息
	 * 
	 * @return 返回json数据
	 */
	public static JSONObject classUpdate(Map item) {
		// The map keys differ from the JSON keys: classId becomes class_id and join_auth becomes
		// moy_class_join_auth. A key missing from the map gives null and drops that field.
		// conditionArr is an empty object here, not an empty string.
		JSONObject reqJSON = new JSONObject();
		try {
			// 传给服务器端的json结构，包括key及修改的value
			reqJSON.put("class_id", item.get("classId"));
			reqJSON.put("user_id", item.get("user_id"));

			// 修改的班级信息
			JSONObject docArr = new JSONObject();
			docArr.put("class_name", item.get("class_name"));
			docArr.put("moy_class_join_auth",
					item.get("join_auth"));
			docArr.put("class_intro", item.get("class_intro"));
			docArr.put("moy_class_search", item.get("moy_class_search"));
			reqJSON.put("infoArr", docArr);
			reqJSON.put("conditionArr", new JSONObject());

		} catch (Exception e) {
			Logger.logException(e);
		}
		return reqJSON;

	}
	/**
	 * 获取json对象
	 * 
	 * @param first
	 * @param class_id
	 * @param user_id
	 * @return json
	 */
	public static JSONObject classJoinType(boolean first,
			String class_id, String user_id) {
		JSONObject reqJSON = new JSONObject();
		try {
			// 传给服务器端的json结构，包括key及修改的value
			reqJSON.put("class_id", class_id);
			reqJSON.put("user_id", user_id);
			// first maps to type 2, and otherwise type is 1. conditionArr is sent as an empty
			// object.
			reqJSON.put("type", first ? 2 : 1);
			reqJSON.put("conditionArr", new JSONObject());

		} catch (Exception e) {
			Logger.logException(e);
		}
		return reqJSON;
	}
	
	/**
	 * 我所加入的班级列表
	 */
	public static final JSONObject userOnlyQuery(String userId) {
		// Only the user id is sent, with conditionArr as an empty string.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}

	/**
	 * 照片详情
	 * 
	 * @param cate_id
	 * @param photo_id
	 */
	public static final JSONObject photoDetailQuery(String cate_id, String photo_id) {
		// The category and photo ids are sent flat, with no nested objects.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("cate_id", cate_id);
			jsonobj.put("photo_id", photo_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonobj;
	}
	
	/**
	 * 用户id、班级id和照片id
	 * 关联作业评论与自己的照片
	 */
	public static JSONObject classUserPhotoRef(String userId,String classId,String photoId){
		// The three ids are sent flat, with the photo id under photo_id rather than a
		// moy_-prefixed key.
		JSONObject reqJsonObject = new JSONObject();
		try {
			reqJsonObject.put("moy_class_id", classId);
			reqJsonObject.put("moy_user_id", userId);
			reqJsonObject.put("photo_id", photoId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJsonObject;
	}
	
	/**
	 * 相册中的晒照列表 需要的参数为班级id、用户id、相册id和页码
	 */
	public static final JSONObject albumPhotoPage(String classId,String userID,String albumId,int page) {
		JSONObject reqJsonObject = new JSONObject();
		try {
			reqJsonObject.put("moy_class_id", classId);
			reqJsonObject.put("moy_user_id", userID);
			reqJsonObject.put("album_id", albumId);

			// The caller supplies the page number directly, and the page size is 48 rather than
			// the 20 most other lists use. pageIndexSet can later rewrite page for
			// CMD_GETPHOTO_LIST.
			JSONObject conditonArr = new JSONObject();
			conditonArr.put("page", page);
			conditonArr.put("page_size", 48);
			reqJsonObject.put("conditionArr", conditonArr);
			
			// searchArr is sent as an empty string.
			reqJsonObject.put("searchArr", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJsonObject;
	}
	
	/***
	 * 班级活动检索
	 * 
	 * @param classId
	 * @param userId
	 * @param type
	 * @param searchKey
	 * @return
	 */
	public static final JSONObject activitySearchQuery(String classId,String userId, String type,String searchKey) {
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_user_id", userId);

			// searchArr holds only type, and the searchKey argument goes into conditionArr as
			// activity_id. Paging uses page and page_size, as in activitySubjectSearch.
			JSONObject searchArr = new JSONObject();
			searchArr.put("type", type);
			reqJSON.put("searchArr", searchArr);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("activity_id", searchKey);
			conditionArr.put("page", 0);
			conditionArr.put("page_size", 20);
			reqJSON.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	
	/**
	 * 
	 * 反馈
	 * 
	 * @return
	 */
	public static JSONObject feedbackSubmit(String content,String mobielOs,String mobileVersion,String mobileModel, String mobileContact) {
		JSONObject uploadJson = new JSONObject();
		try {
			// Everything nests inside conditionArr. The app version goes in as cu, the device
			// model as sname and the OS as title.
			JSONObject contextArr = new JSONObject();
			contextArr.put("skey", "YOUR_FEEDBACK_SKEY");
			contextArr.put("cu", mobileVersion);
			contextArr.put("sname", mobileModel);
			contextArr.put("title", mobielOs);
			contextArr.put("content", content);
			// 联系方式为手机号或邮箱
			if (StringUtils.isPhoneNumber(mobileContact)) {
				contextArr.put("phone", mobileContact);
			} else if (StringUtils.isEmail(mobileContact)) {
				contextArr.put("email", mobileContact);
			}

			uploadJson.put("conditionArr", contextArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploadJson;
	}
	/**
	 * 创建班级
	 * 
	 * @param user_id
	 *            用户id
	 * @param ename
	 *            班级名称
	 * @param eintr
	 *            班级描述
	 * @param category
	 *            班级类别
	 * @param values
	 *            加入权限
	 * @param search
	 *            搜索
	 */
	public static JSONObject classCreate(String user_id,String ename, String eintr, String category,
			String values,String search) {
		JSONObject json = new JSONObject();
		try {
			// The student count is fixed at 200 and the recommendation field is sent empty.
			json.put("user_id", user_id);
			// 创建班级的相关参数
			JSONObject contextArr = new JSONObject();
			contextArr.put("class_name", ename);
			contextArr.put("class_intro", eintr);
			contextArr.put("moy_class_stu_no", 200);
			contextArr.put("moy_class_category", category);
			contextArr.put("moy_class_recomm", "");
			contextArr.put("moy_class_join_auth", values);
			// Only the exact string "1" maps to "10"; any other value, null included, maps to
			// "20".
			contextArr.put("moy_class_search", "1".equals(search)?"10":"20");
			json.put("infoArr", contextArr);
			JSONObject conditionObj = new JSONObject();
			//设置是否是手机创建班级
			conditionObj.put("mobile", "1");
			json.put("conditionArr", conditionObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/***
	 * 班级检索
	 * @param searchMap search_key
	 * 
	 * @return
	 */
	public static JSONObject classSearchQuery(final Map searchMap) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The search_key value must be a String, or the cast throws and the catch returns an
			// empty request. The key is added only when it is non-null.
			String params = (String) searchMap.get("search_key");
			if (params != null) {
				reqJSON.put("search_key", params);
			}
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("moy_user_id", searchMap.get("moy_user_id"));
			// The flag is compared as the String "true", so a Boolean true stored in the map does
			// not match and no public filter is added.
			if ("true".equals(searchMap.get("ispub"))) {
				conditionArr.put("moy_class_public", 10);
			}
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			Logger.logException(e);
		}

		return reqJSON;
	}
	/**
	 * 班级首页
	 * @param classId
	 * @return
	 */
	public static final JSONObject classIdQuery(String classId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The class id goes under class_id, not moy_class_id, and conditionArr is an empty
			// string.
			reqJSON.put("class_id", classId);
			reqJSON.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	
	/**
	 * 重置密码结果验证
	 * @param id
	 * @param code
	 * @return
	 */
	public static JSONObject findPwdVerify(String id, String code) {
		JSONObject json = new JSONObject();
		try {
			// The id is sent under findpwd_id, the same key passwordReset uses, so both steps of a
			// reset refer to one record.
			json.put("findpwd_id", id);
			json.put("authcode", code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 删除相册
	 */
	public static JSONObject albumDelete(String classId, String userId,String albumId) {
		JSONObject reqJsonObject = new JSONObject();
		try {
			// The three ids are sent flat, with no condition object.
			reqJsonObject.put("moy_class_id", classId);
			reqJsonObject.put("moy_user_id", userId);
			reqJsonObject.put("album_id", albumId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJsonObject;
	}
	/**
	 * 话题已读确认
	 */
	public static final JSONObject subjectReadFlag(String classId,String contentId,String subjectId,int param) {
		JSONObject reqJsonObject = new JSONObject();
		try {
			// 传给服务器端的json结构，包括班级id，话题内容id和话题id
			reqJsonObject.put("moy_class_id", classId);
			reqJsonObject.put("moy_subject_content_id", contentId);
			reqJsonObject.put("moy_subject_id", subjectId);

			// 查询条件
			JSONObject readFlagArr = new JSONObject();
			// param is sent as moy_subject_isall inside conditionArr, beside the fixed mobile flag
			// 1.
			readFlagArr.put("mobile", 1);
			readFlagArr.put("moy_subject_isall", param);
			reqJsonObject.put("conditionArr", readFlagArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJsonObject;
	}
	/**
	 * 话题检索
	 * searchKey 可为null
	 * 
	 */
	public static JSONObject subjectSearchQuery(String userId,String classId,String type, String searchKey) {
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			json.put("moy_user_id", userId);
			// flag和分页有关系
			json.put("flag", 2);
			// searchArr is always sent and may be empty. type is added only when non-empty, and
			// the title filter only when searchKey is non-null.
			JSONObject searchArr = new JSONObject();
			if(!StringUtils.isEmpty(type)){
				searchArr.put("type", type);
			}
			if (searchKey != null) {
				// 检索
				searchArr.put("moy_subject_title",  searchKey);
			}
			json.put("searchArr", searchArr);
			JSONObject arr = new JSONObject();
			arr.put("page_size", 20);
			arr.put("page_index", 0);
			json.put("conditionArr", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 我所在的班级的类型
	 * 
	 */
	public static JSONObject typeQuery(String typeId) {
		JSONObject json = new JSONObject();
		try {
			// The type id is sent with the lower-case conditionarr as an empty string.
			json.put("type_id", typeId);
			json.put("conditionarr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 *  班级首页 查询作业列表 分页
	 * @param classId
	 * @param sendway 用户id，可为null
	 * @return json
	 */
	public static final JSONObject classPagedQuery(String classId, final String sendway) {
		JSONObject reqJson = new JSONObject();
		try {
			// classId
			reqJson.put("moy_class_id", classId);
			// 用户id
			if(sendway != null )reqJson.put("userId", sendway);
			// 检索赋值
			reqJson.put("searchArr", "");
			// 分页
			JSONObject conditionArr = new JSONObject();
			// This paging object spells its size key pagesize, with no underscore, beside
			// page_index.
			conditionArr.put("page_index",0);
			conditionArr.put("pagesize", 20);
			reqJson.put("conditionArr", conditionArr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The finished request is logged after the try block, so it is logged even when building
		// stopped early.
		Logger.logConsole("request_log",reqJson.toString());
		return reqJson;
	}
	/**
	 * 忘记密码
	 * @param userName
	 * @param passwd1
	 * @param id
	 * @return
	 */
	public static JSONObject passwordReset(String userName,
			String passwd1,String id) {
		JSONObject json = new JSONObject();
		try {
			// The user name, new password and reset id are sent flat. findpwd_id matches the key
			// findPwdVerify sends.
			json.put("person_uname", userName);
			json.put("password_new", passwd1);
			json.put("findpwd_id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/***
	 * 返回push设置请求需要的参数对象
	 * 
	 * @param clientVersion
	 * @param deviceId
	 * @param deviceToken
	 * @param mobile
	 * @return
	 */
	public static JSONObject pushSettingsParams(String clientVersion,
			String deviceId, String deviceToken, String mobile) {
		JSONObject json = new JSONObject();
		try {
			// All push settings nest under param. The enabled flag and the hour values 9, 22 and 6
			// are fixed, and only the version, device id, token and mobile come from the caller.
			JSONObject covam = new JSONObject();
			covam.put("clientName", "android_dortato_client");
			covam.put("clientVersion", clientVersion);
			covam.put("deviceId", deviceId);
			covam.put("bOn", 1);
			covam.put("startHour", 9);
			covam.put("endHour", 22);
			covam.put("betweenHour", 6);
			covam.put("deviceToken", deviceToken);
			// 手机号
			covam.put("userId", mobile);
			// 类型为手机号
			covam.put("userIdType", 10);
			// 指定设置
			covam.put("processType", 20);
			json.put("param", covam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 文档资料列表
	 * @param classId
	 * @return
	 */
	public static JSONObject documentListQuery(String classId) {
		JSONObject json = new JSONObject();
		try {
			// Both the class id and the object type list go inside searchArr, unlike most requests
			// that put the class id at the top. The types are sent as one comma-joined string.
			JSONObject search = new JSONObject();
			search.put("moy_object_type", "0,30,40");
			search.put("moy_class_id", classId);
			json.put("searchArr", search);
			// 分页
			JSONObject page = new JSONObject();
			page.put("page_size", 20);
			page.put("page_index", 0);
			json.put("conditionArr", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The finished request is logged after the try block.
		Logger.logConsole("", "原始方法获取文档向服务端传递的参数为:" + json);
		return json;
	}
	
	/**
	 * 文档资料检索
	 * @param classId
	 * @param fileName
	 * @return
	 */
	public static JSONObject documentSearchQuery(String classId, String fileName) {
		JSONObject json = new JSONObject();
		try {
			JSONObject search = new JSONObject();
			search.put("moy_object_type", "0,30,40");
			search.put("moy_class_id", classId);
			// This has the same shape as documentListQuery, plus moy_file_name when fileName is
			// non-null; an empty name is still sent.
			if(fileName!=null){
				search.put("moy_file_name", fileName);
			}
			json.put("searchArr", search);
			// 分页
			JSONObject page = new JSONObject();
			page.put("page_size", 20);
			page.put("page_index", 0);
			json.put("conditionArr", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.logConsole("", "原始方法获取文档向服务端传递的参数为:" + json);
		return json;
	}
	/**
	 * 活动详情
	 */
	public static JSONObject activityTypeQuery(String classId,String userId,String activityId) {
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("moy_activity_id", activityId);
			// The activity type is fixed at "1", the same value activityJoinInsert sends.
			reqJSON.put("moy_activity_type", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 生成班级邀请
	 * @param classId
	 * @param mobile
	 * @param userId
	 * @param inviteName
	 * @return
	 */
	public static JSONObject classInviteSend(String classId,String mobile,String userId,String inviteName) {
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("class_id", classId);
			reqJSON.put("user_id", userId);
			reqJSON.put("invite_name", inviteName);
			reqJSON.put("mobile", mobile);
			
			// conditionArr always carries action 1.
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("action",1);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	
	/**
	 * 班级详情
	 */
	public static JSONObject classTypeList(String classId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// 传给服务器端的json结构，包括classId，类容查询条件
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("android", 1);
			// This has the same shape as classConditionType, but type is an empty string and no
			// val is sent.
			JSONObject conditionArr =new JSONObject();
			conditionArr.put("type", "");
			
			
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 班级角色与操作权限组
	 * 	
	 */
	public static JSONObject classRoleAction(String user_id,String actTypeId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The role is fixed at 10, the same value userRoleParam sends, and act_type is a fixed
			// string.
			reqJSON.put("user_role", 10);
			reqJSON.put("user_id", user_id);
			reqJSON.put("act_type", "dortato_class");
			reqJSON.put("act_type_id", actTypeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	
	/**
	 * 活动评论
	 * 
	 */
	public static final JSONObject activityCommentQuery(String classId, String activityId,String type) {
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_activity_id", activityId);
			reqJSON.put("moy_activity_type", type);
			// Paging fields sit at the top level, with a page size of 1000 and the key pageindex.
			// pageIndexSet only writes into nested objects, so it has nothing to update in this
			// request.
			reqJSON.put("page_size", 1000);
			reqJSON.put("pageindex", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	
	/**
	 * 请求作业列表
	 */
	public static JSONObject classIdOnly(String classId) {
		JSONObject json = new JSONObject();
		try {
			// The class id goes under class_id, with conditionarr as an empty string.
			json.put("class_id", classId);
			json.put("conditionarr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 个人座右铭
	 */
	public static JSONObject mottoUpdate(String userId,String materStr) {
		JSONObject json = new JSONObject();
		try {

			// The motto goes under motto, not the moy_user_motto key userInfoUpdate uses.
			json.put("moy_user_id", userId);
			json.put("motto", materStr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/*** 删除活动评论 */
	public final static JSONObject activityContentDelete(final String classId,
			         final String activityId, final String activityContentId) {
		JSONObject json = new JSONObject();
		try {
			// The three ids are sent flat.
			json.put("moy_class_id", classId);
			json.put("moy_activity_id", activityId);
			json.put("moy_activity_content_id", activityContentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 验证码
	 * 
	 */
	public static JSONObject captchaQuery(String captcha) {
		JSONObject json = new JSONObject();
		try {
			// The caller's text goes under imgcode, the same key captchaCheck uses, with
			// conditionArr as an empty string.
			json.put("imgcode", captcha);
			json.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 修改分类
	 * @param actionTypeId
	 * @param actionTypeContent
	 * @return
	 */
	public static JSONObject actionCateType(String actionTypeId,String actionTypeContent) {
		JSONObject json = new JSONObject();
		try {
			// The category id and name nest in type_arr. actionCateUpdate sends the same object,
			// plus a class id and conditionarr.
			JSONObject typeArrObj=new JSONObject();
			typeArrObj.put("moy_action_cate_id", actionTypeId);
			typeArrObj.put("moy_actiont_cate_name", actionTypeContent);
			json.put("type_arr", typeArrObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 班级活动 分页 传入班级id ，用户id，活动标题
	 */
	public static final JSONObject activitySearchPage(final String classId,final String mobile,final String title) {
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			//我的活动显示检索
			if(mobile != null)reqJSON.put("userId", mobile);

			// 分页
			JSONObject conditionArr = new JSONObject();
			// Paging uses page_index with pagesize, the same spelling as classPagedQuery.
			conditionArr.put("page_index", 0);
			conditionArr.put("pagesize", 20);
			reqJSON.put("conditionArr", conditionArr);

			// The title filter is added only for a non-null title; otherwise the request has no
			// searchArr.
			if(title!=null){
				JSONObject searchArr = new JSONObject();
				searchArr.put("moy_activity_title", title);
				reqJSON.put("searchArr", searchArr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.logConsole("request_log",reqJSON.toString());
		return reqJSON;
	}

	/**
	 * 查询班级成员
	 */
	public static final JSONObject classMemberSearch(String classId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The class id goes under class_id, and searchArr is an empty string. conditionArr
			// carries 20 rows from index 0 plus the mobile flag "1".
			reqJSON.put("class_id", classId);
			reqJSON.put("searchArr", "");

			// 分页
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 20);
			conditionArr.put("page_index", 0);
			conditionArr.put("mobile", "1");
			reqJSON.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJSON;	}
	
	/**
	 * 验证码验证
	 * @param userId
	 * @param homeCaptcha
	 * @return
	 */
	public static JSONObject captchaCheck(String userId,String homeCaptcha){
		JSONObject json = new JSONObject();
		try {
			// The user id and captcha text are sent flat, with no condition object.
			json.put("moy_user_id", userId);
			json.put("imgcode", homeCaptcha);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 修改密码
	 * @param userId
	 * @param oldPassword
	 * @param newPassword
	 * @return json
	 */
	
	public static JSONObject passwordChange(String userId,String oldPassword,String newPassword){
		JSONObject reqJSON = new JSONObject();
		try {
			// Old and new passwords are copied as given, with conditionArr as an empty string.
			reqJSON.put("moy_user_id", userId);
			reqJSON.put("password_old", oldPassword);
			reqJSON.put("password_new", newPassword);
			reqJSON.put("conditionArr", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 查询用户所有的班级信息 分页
	 * 
	 * @param userId
	 * @return json
	 */
	public static final JSONObject userPageQuery(String userId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// Paging starts at index 0 with 20 rows, and searchArr is an empty string.
			reqJSON.put("moy_user_id", userId);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_index", 0);
			conditionArr.put("page_size", 20);
			reqJSON.put("conditionArr", conditionArr);

			// 检索
			reqJSON.put("searchArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 教师详情
	 * @param curCourseId
	 * @param infoType
	 * @return
	 */
	public static final JSONObject teacherInfoType(String curCourseId, String infoType) {
		JSONObject json = new JSONObject();
		try {
			// The curCourseId argument is written as teacher_id. infoType is wrapped in an object
			// under the key "1".
			json.put("teacher_id", curCourseId);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("1", infoType);
			json.put("infoType", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 话题成员查询
	 */
	public static JSONObject subjectMemberQuery(String subjectId,
			 String classId,String isAll) {
		JSONObject json = new JSONObject();
		try {
			json.put("moy_subject_id", subjectId);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("moy_subject_isall", isAll);
			conditionArr.put("moy_class_id", classId);
			// Only the exact string "1" gives page_size 20; any other value, null included, gives
			// 10000.
			if("1".equals(isAll)){
				conditionArr.put("page_size", 20);
			}else{
				conditionArr.put("page_size", 10000);
			}
			json.put("conditionArr", conditionArr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 获取手机验证码参数
	 * 
	 * @param mobile
	 */
	public static JSONObject mobileQuery(String mobile) {
		JSONObject jsonArr = new JSONObject();
		try {
			// The mobile number is sent with conditionArr as an empty string.
			jsonArr.put("mobile", mobile);
			jsonArr.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr;
	}
	/**
	 * 切换课程和班级
	 * 
	 * @param classId
	 * @param curClassId
	 * @return
	 */
	public static final JSONObject courseClassRef(String classId, String curClassId) {
		JSONObject json = new JSONObject();
		try {
			json.put("moy_class_id", classId);
			// classId goes to moy_class_id and curClassId to moy_course_id.
			json.put("moy_course_id", curClassId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 修改分类
	 * @param classId
	 * @param actionTypeId
	 * @param actionTypeContent
	 * @return
	 */
	public static JSONObject actionCateUpdate(String classId,String actionTypeId,String actionTypeContent) {
		JSONObject json = new JSONObject();
		try {
			JSONObject typeArrObj=new JSONObject();
			// This has the same type_arr as actionCateType plus moy_class_id, and the lower-case
			// conditionarr is an empty string.
			typeArrObj.put("moy_class_id", classId);
			typeArrObj.put("moy_action_cate_id", actionTypeId);
			typeArrObj.put("moy_actiont_cate_name", actionTypeContent);
			json.put("type_arr", typeArrObj);
			
			json.put("conditionarr","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 获取是否是管理员或发帖或观察者
	 * 
	 * @param userId
	 */
	public final static JSONObject currentUserParams(final String userId) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", userId);
			json.put("typeArr", "");
			// 条件
			JSONObject conditionArr = new JSONObject();
			// The current user and class come from MYApplication's singleton, not from the
			// arguments. That person must already be set, and current_class_id is added only when
			// the person has class info.
			conditionArr.put("current_user_id", MYApplication.getInstance()
					.getPerson().getUser_id());
			if(MYApplication.getInstance()
					.getPerson().getClassInfo()!=null){
				conditionArr.put("current_class_id", MYApplication.getInstance()
						.getPerson().getClassInfo().getClass_id());
			}
			json.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 班级成员
	 * 
	 * @param userId
	 * @param classId
	 * @return
	 */
	public static JSONObject classMemberPage(String userId, String classId) {
		// 传给服务器端的json
		JSONObject json = new JSONObject();
		try {
			json.put("moy_user_id", userId);
			json.put("moy_class_id", classId);
			
			JSONObject jsonArr = new JSONObject();
			// This member page starts at index 0 with 8 rows.
			jsonArr.put("page_index", 0);
			jsonArr.put("page_size", 8);
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 修改课程笔记
	 */
	public static JSONObject noteUpdate(String noteId,String userId,String noteContent) {
		JSONObject json = new JSONObject();
		try {

			// The note id goes under moy_course_note_id. courseNoteUpdate sends the same kind of
			// id under moy_course_id instead.
			json.put("moy_course_note_id", noteId);
			json.put("moy_user_id", userId);
			json.put("moy_note_content", noteContent);
			json.put("conditionArr", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 班级id
	 * 
	 * @param classId
	 * @return
	 */
	public static JSONObject classIdParam(String classId) {
		JSONObject reqJson = new JSONObject();
		try {
			// Only moy_class_id is sent.
			reqJson.put("moy_class_id", classId);

		} catch (Exception e) {
			Logger.logException(e);
		}

		return reqJson;
	}
	/**
	 * 用户名和密码参数
	 * @param search
	 * @param pwd
	 * @return
	 */
	public static final JSONObject registerMobile(String search,String pwd) {
		JSONObject reqJsonObject = new JSONObject();
		try {
			// The login name goes under uname, and conditionArr marks the request with mobile
			// "mobile".
			reqJsonObject.put("uname", search);
			reqJsonObject.put("password", pwd);
			JSONObject condictionArr = new JSONObject();
			condictionArr.put("mobile", "mobile");
			reqJsonObject.put("conditionArr", condictionArr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqJsonObject;
	}

	/**
	 * 更新课程笔记
	 */
	public static JSONObject courseNoteUpdate(String noteId,String userId,String noteContent) {
		JSONObject json = new JSONObject();
		try {

			// The noteId argument is written as moy_course_id, not moy_course_note_id as in
			// noteUpdate.
			json.put("moy_course_id", noteId);
			json.put("moy_user_id", userId);
			json.put("moy_note_content", noteContent);
			json.put("conditionArr", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 获取验证码
	 * 
	 * @param code
	 * @return
	 */
	public static JSONObject codeParam(String code) {
		JSONObject json = new JSONObject();
		try {
			// The code is sent with conditionArr as an empty string.
			json.put("code", code);
			json.put("conditionArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 班级用户参数，移除成员以及退班
	 * 
	 * @param classId
	 * @param userId
	 * @return
	 */
	public static JSONObject classUserParam(String classId, String userId) {
		JSONObject reqJson = new JSONObject();
		try {
			// The class and user ids are sent flat, with no condition object.
			reqJson.put("moy_class_id", classId);
			reqJson.put("moy_user_id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJson;
	}
	/**
	 * 活动成员
	 * @param classId
	 * @param activityId
	 * @param userId
	 * @return
	 */
	public static JSONObject activityMemberSearch(String classId,String activityId,String userId){
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_user_id", userId);
			// flag 4 goes with an activity id in searchArr. courseMemberSearch sends flag 3 with a
			// course id in the same place, and paging is 20 rows from index 0.
			reqJSON.put("flag", 4);
			JSONObject searchArr = new JSONObject();
			searchArr.put("moy_activity_id", activityId);
			reqJSON.put("searchArr", searchArr);
			
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 20);
			conditionArr.put("page_index", 0);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 
	 * 获取用户的角色名
	 * 
	 * @return
	 */
	public static JSONObject userRoleParam(String mobile) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The mobile argument is stored under uid, with the role fixed at 10.
			reqJSON.put("uid", mobile);
			reqJSON.put("user_role", 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;

	}
	/**
	 * 获取通知列表
	 * 
	 * @param classId
	 * @param notifyUserId
	 * @return json对象
	 */
	public static JSONObject notifyListQuery(String classId,
			String notifyUserId) {
		JSONObject reqJSON = new JSONObject();

		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("notify_user_id", notifyUserId);
			// The notice types are an object keyed "0" and "1", not an array.
			JSONObject typeV = new JSONObject();
			typeV.put("0", "NOTIFY_P_DORTATO_SYS_CLASS_MEMBER_JOIN");
			typeV.put("1", "NOTIFY_P_DORTATO_SYS_CLASS_DO_APPLY");
			reqJSON.put("notify_type", typeV);

			JSONObject searchArr = new JSONObject();
			searchArr.put("hasread", 0);
			// 默认显示十天以内的
			Date date = new Date();
			SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			ca.add(Calendar.DATE, -10);
			date = ca.getTime();
			String dateString = fm.format(date);
			searchArr.put("lasttime", dateString);
			reqJSON.put("searchArr", searchArr);

			// This list pages with page rather than page_index, and none of pageIndexSet's
			// branches names a notice command.
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("listtype", "pageList");
			conditionArr.put("page_size", 20);
			conditionArr.put("page", 0);
			conditionArr.put("mobile", 1);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 课程成员检索
	 * @param classId
	 * @param docId
	 * @param userID
	 * @return
	 */
	public  static JSONObject courseMemberSearch(String classId,String docId,String userID){
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_user_id", userID);
			// flag 3 goes with the course id in searchArr.
			reqJSON.put("flag", 3);
			JSONObject searchArr = new JSONObject();
			searchArr.put("moy_course_id", docId);
			reqJSON.put("searchArr", searchArr);
			
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 20);
			conditionArr.put("page_index", 0);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 获取班级邀请列表
	 * 
	 * @param userId
	 * @return
	 */
	public static JSONObject inviteNoticeQuery(String userId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// This has the same shape as notifyListQuery but with a single notice type, no class
			// id and no date cutoff, so all unread invites are requested.
			reqJSON.put("notify_user_id", userId);
			// 通知类型
			JSONObject notifyType = new JSONObject();
			notifyType.put("0", "NOTIFY_P_DORTATO_SYS_CLASS_BE_INVITE");
			reqJSON.put("notify_type", notifyType);

			JSONObject searchArr = new JSONObject();
			searchArr.put("hasread", 0);
			reqJSON.put("searchArr", searchArr);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("listtype", "pageList");
			conditionArr.put("page_size", 20);
			conditionArr.put("page", 0);
			conditionArr.put("mobile", 1);
			reqJSON.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
	/**
	 * 课程成员
	 * 
	 * @param classId
	 * @param curCourseId
	 * @param userId
	 * @return json
	 */
	public static JSONObject courseListQuery(String classId, String curCourseId, String userId) {
		JSONObject reqJSON = new JSONObject();
		try {
			// The class, course and user ids are top-level, and paging starts at index 0 with 20
			// rows.
			reqJSON.put("moy_class_id", classId);
			reqJSON.put("moy_course_id", curCourseId);
			reqJSON.put("moy_user_id", userId);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 20);
			conditionArr.put("page_index", 0);
			reqJSON.put("conditionArr", conditionArr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqJSON;
	}
}
