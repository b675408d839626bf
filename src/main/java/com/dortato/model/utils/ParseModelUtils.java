/*
 * Turns server JSON into list models, appending them to a caller-supplied raw ArrayList and
 * reporting the outcome as an ErrorCode. Most methods share one pattern: walk the array, build one
 * model per element, let the model decode that element's JSON text, and add it. In that pattern a
 * null array counts as success with nothing added, and any exception stops the walk and returns an
 * error while the items added before it stay in the list. getCommentList relies on changeFloorList
 * to flatten nested parent comments. getClassList also reads the local message and chat databases
 * to attach each class's latest activity and unread count, then moves unread classes to the front.
 */
package com.dortato.model.utils;

import android.text.TextUtils;

import com.dortato.R;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.PhotoListMdl;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.course.NotesMdl;
import com.dortato.model.course.TeacherMdl;
import com.dortato.model.db.MessageDataMdl;
import com.dortato.model.doc.DocMdl;
import com.dortato.model.invite.LatestInviteMdl;
import com.dortato.model.main.AlbumPhotoMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析各model
 */
public class ParseModelUtils {

    /**
     * Flattens one comment and its chain of quoted parents into commMdlList, child first. Each
     * pass decodes the current object, then climbs into parent_comment_info. The walk stops when
     * the decoded parent id is empty or "0", or when no parent object is present; isNull is also
     * true for a missing key. Example: comment C quoting B, which quotes A whose parent id is "0",
     * yields [C, B, A].
     */
    private static void changeFloorList(ArrayList<CommMdl> commMdlList, JSONObject commentObj) throws JSONException {
        while (true) {
            CommMdl commMdl = new CommMdl();
            // decode takes JSON text, so each object is serialized back to a string for its model,
            // as every parser here does.
            commMdl.decode(commentObj.toString());
            commMdlList.add(commMdl);
            String parentCommId = commMdl.getParentCommId();
            // An empty id or "0" marks the root of the chain, so the walk stops even if a parent
            // object is still present.
            if (TextUtils.isEmpty(parentCommId) || "0".equalsIgnoreCase(parentCommId)) {
                break;
            } else {
                if (commentObj.isNull("parent_comment_info")) {
                    break;
                }
                commentObj = commentObj.getJSONObject("parent_comment_info");
            }
        }
    }

    /**
     * Decodes each element into an ActiveItemMdl. A null array returns SUCCESS and leaves mdList
     * untouched. An exception from getJSONObject or decode is swallowed and returns
     * DATA_PARAM_ERROR, keeping the items added before it.
     */
    public static ErrorCode getActivesList(JSONArray dataJsonArray, ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject itemObj = dataJsonArray.getJSONObject(i);
                    ActiveItemMdl activeItem = new ActiveItemMdl();
                    activeItem.decode(itemObj.toString());
                    mdList.add(activeItem);
                }
            }
            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }
        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Same pattern as getActivesList, producing AlbumItemMdl entries.
     */
    public static ErrorCode getAlbumList(JSONArray dataJsonArray, ArrayList mdList) {

        try {
            if (dataJsonArray != null) {
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject itemObj = dataJsonArray.getJSONObject(i);
                    AlbumItemMdl item = new AlbumItemMdl();
                    item.decode(itemObj.toString());
                    mdList.add(item);
                }
            }
            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * 解析班级列表
     *
     * @param json     json数据
     * @param mdList   模板
     * @param isInvite 为true时不统计未读消息
     */
    public static ErrorCode getClassList(JSONObject json, ArrayList mdList, boolean isInvite) {
        // Any code other than 200 falls through to DATA_PARAM_ERROR without touching mdList. An
        // exception, including one from the database lookups, is logged and also returns
        // DATA_PARAM_ERROR, with the classes added so far left in place.
        try {
            // Collects the classes that have unread items so they can be moved to the front after
            // the loop.
            ArrayList<ClassInfoMdl> msgList = new ArrayList<ClassInfoMdl>();
            if (json.optInt("code", 0) == 200) {
                JSONArray dataJsonArray = json.optJSONArray("info");
                if (dataJsonArray != null) {
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject classJson = dataJsonArray.getJSONObject(i);
                        ClassInfoMdl mdl = new ClassInfoMdl();
                        mdl.decode(classJson.toString());
                        // Invite lists skip every database lookup, so their classes keep only the
                        // decoded fields and stay in server order.
                        if (!isInvite) {
                            //获取到消息表中的最后一条消息
                            MessageDataMdl messageDataMdl = MessageDataBase.getInstance(MYApplication.getInstance())
                                    .getLastTitle(MYApplication.getInstance().getPerson().getUser_id(), mdl.getClass_id());
                            // A stored push message gives the default preview; a newer chat
                            // message, or a chat message alone, replaces it below.
                            if (messageDataMdl != null) {
                                //保存的最近发布的内容和类型
                                mdl.setPush_message_title(messageDataMdl.getTitle());
                                mdl.setPushType(messageDataMdl.getType());
                            }

                            //获取到班级未读数
                            int count = ChatDataBase.getInstance(MYApplication.getInstance()).getUnReadSizeClassId(mdl.getClass_id());

                            //获取到消息的最后一条
                            ChatMdl chatMdl = ChatDataBase.getInstance(MYApplication.getInstance()).
                                    getLastChatMdl(mdl.getClass_id());

                            // When both exist, the chat wins only if it is strictly newer; on a
                            // tie the push message stays. messageTime comes from
                            // DateUtil.parseDateTime while chatTime is the chat's time string read
                            // as a long, so the two must share one epoch unit. A non-numeric chat
                            // time throws and ends the whole parse with DATA_PARAM_ERROR.
                            if (messageDataMdl != null && chatMdl != null) {
                                long messageTime = DateUtil.parseDateTime(messageDataMdl.getTime());
                                long chatTime = Long.parseLong(chatMdl.getTime());
                                if (messageTime < chatTime) {
                                    mdl.setPush_message_title(MYApplication.getInstance().
                                            getString(R.string.class_list_last_chat_format, chatMdl.getUser_name(),
                                                    StringUtils.replaceMediaText(chatMdl.getContent())));
                                    // The push type is cleared because the title now comes from
                                    // the chat, not from the push message whose type was set
                                    // above.
                                    mdl.setPushType("");
                                }

                            } else if (messageDataMdl == null && chatMdl != null) {
                                mdl.setPush_message_title(MYApplication.getInstance().
                                        getString(R.string.class_list_last_chat_format, chatMdl.getUser_name(),
                                                StringUtils.replaceMediaText(chatMdl.getContent())));
                                mdl.setPushType("");
                            }


                            // Unread push messages for this user and class are counted with a
                            // direct SQL count. Added to the chat unread count, this gives the
                            // class's unread number; for example, 2 messages and 3 chats give 5,
                            // and the class is queued for the front.
                            int unReadMsgCount = MessageDataBase.getInstance(MYApplication.getInstance()).getClassCount("" +
                                    "select count(*) from message where user_id=? and classid=?", new String[]{
                                    MYApplication.getInstance().getPerson().getUser_id(), mdl.getClass_id()});

                            mdl.setUnreadNum(unReadMsgCount + count);

                            if (unReadMsgCount + count > 0) {
                                msgList.add(mdl);
                            }
                        }
                        mdList.add(mdl);
                    }
                }
                //排序
                mdList.removeAll(msgList);
                mdList.addAll(0, msgList);
                msgList.clear();
                return ErrorCode.SUCCESS;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Each top-level element becomes one CommBaseMdl whose list holds that comment followed by its
     * quoted parents. Null and error handling match getActivesList.
     */
    public static ErrorCode getCommentList(JSONArray dataJsonArray,
                                           ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject commentObj = dataJsonArray.getJSONObject(i);

                    ArrayList commList = new ArrayList<CommMdl>();
                    changeFloorList(commList, commentObj);
                    CommBaseMdl commBaseMdl = new CommBaseMdl();
                    commBaseMdl.setCommMdlList(commList);
                    mdList.add(commBaseMdl);


                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Unlike the other array parsers, a failure here prints the stack trace and returns
     * NET_EXCEPTION rather than DATA_PARAM_ERROR. A null array still returns SUCCESS.
     */
    public static ErrorCode getCourseList(JSONArray dataJsonArray, ArrayList mdList) {
        try {
            if (dataJsonArray != null) {
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject course = dataJsonArray.getJSONObject(i);
                    CourseMdl mdl = new CourseMdl();
                    mdl.decode(course.toString());
                    mdList.add(mdl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.NET_EXCEPTION;
        }
        return ErrorCode.SUCCESS;
    }

    /**
     * Mixes two model types in one list, so callers must check each item's type. An element with a
     * non-empty moy_object_id becomes a DocMdl. Any other element becomes a NotesMdl, including
     * one lacking the key, for which optString gives "".
     */
    public static ErrorCode getCourseNotesAndDoc(JSONArray dataJsonArray,
                                                 ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject item = dataJsonArray.getJSONObject(i);
                    String moyObjectId = item.optString("moy_object_id");
                    if (!moyObjectId.equals("")) {
                        DocMdl mdl = new DocMdl();
                        mdl.decode(item.toString());
                        mdList.add(mdl);
                    } else {
                        NotesMdl notesMdl = new NotesMdl();
                        notesMdl.decode(item.toString());
                        mdList.add(notesMdl);
                    }

                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Decodes every element as a TopicMdl; null and error handling match getActivesList.
     */
    public static ErrorCode getCourseTopicList(JSONArray dataJsonArray, ArrayList mdList) {
        try {
            if (dataJsonArray != null) {
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject item = dataJsonArray.getJSONObject(i);
                    TopicMdl mdl = new TopicMdl();
                    mdl.decode(item.toString());
                    mdList.add(mdl);
                }
            }
            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Every element becomes a DocMdl, whatever its fields. The null and error rules are the shared
     * ones.
     */
    public static ErrorCode getDocumentList(JSONArray jsonInfoArray, ArrayList mdList) {
        try {
            if (jsonInfoArray != null) {
                for (int i = 0; i < jsonInfoArray.length(); i++) {
                    JSONObject item = jsonInfoArray.getJSONObject(i);
                    DocMdl mdl = new DocMdl();
                    mdl.decode(item.toString());
                    mdList.add(mdl);
                }
            }
            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * Dispatches on each element's type field: "subject" to TopicMdl, either album type to
     * AlbumPhotoMdl, "activity" to ActiveItemMdl and "course" to CourseMdl. Elements with any
     * other or missing type are skipped without error, so mdList may grow by fewer items than the
     * array holds. Exceptions are logged before DATA_PARAM_ERROR is returned.
     */
    public static ErrorCode getDynomicList(JSONArray dataJsonArray,
                                           ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {

                    JSONObject item = dataJsonArray.getJSONObject(i);
                    String type_value = item.optString("type");
                    if (type_value.equals("subject")) {
                        TopicMdl mdl = new TopicMdl();
                        mdl.decode(item.toString());
                        mdList.add(mdl);
                    } else if (type_value.equals("activity_album")
                            || type_value.equals("class_album")) {
                        AlbumPhotoMdl mdl = new AlbumPhotoMdl();
                        mdl.decode(item.toString());
                        mdList.add(mdl);
                    } else if (type_value.equals("activity")) {
                        ActiveItemMdl mdl = new ActiveItemMdl();
                        mdl.decode(item.toString());
                        mdList.add(mdl);
                    } else if (type_value.equals("course")) {
                        CourseMdl mdl = new CourseMdl();
                        mdl.decode(item.toString());
                        mdList.add(mdl);
                    }
                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {
            Logger.logException(e);
        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * 解析最近邀请列表
     *
     * @param json   服务器返回的json数据
     * @param mdList 模板
     */
    public static ErrorCode getLatestInviteList(JSONObject json, ArrayList mdList) {
        // A missing or non-object data field throws and returns DATA_PARAM_ERROR. A missing or
        // non-array info returns NO_DATA_BACK, unlike the array parsers, which treat absent data
        // as SUCCESS.
        try {
            JSONObject dataObj = json.getJSONObject("data");
            JSONArray jInviteList = dataObj.optJSONArray("info");
            if (jInviteList == null) {
                return ErrorCode.NO_DATA_BACK;
            }
            for (int i = 0; i < jInviteList.length(); i++) {
                JSONObject item = jInviteList.getJSONObject(i);
                LatestInviteMdl mdl = new LatestInviteMdl();
                mdl.decode(item.toString());
                mdList.add(mdl);
            }
        } catch (Exception e) {
            return ErrorCode.DATA_PARAM_ERROR;
        }
        return ErrorCode.SUCCESS;
    }

    /**
     * Groups images by each info entry's time string: an entry with a photo_list array becomes one
     * PhotoListMdl holding an ImageMdl per photo. Entries without photo_list are skipped, while an
     * empty photo_list still yields an empty group. A missing data object or info array returns
     * DATA_PARAM_ERROR.
     */
    @SuppressWarnings("unchecked")
    public static ErrorCode getPhotoList(JSONObject json, ArrayList mdList) {
        try {
            JSONObject dataObj = json.getJSONObject("data");
            JSONArray imageArray = dataObj.getJSONArray("info");
            for (int j = 0; j < imageArray.length(); j++) {
                JSONObject itemObj = imageArray.getJSONObject(j);
                // optString yields "" for a missing time, so such a group gets an empty key.
                String key = itemObj.optString("time");
                JSONArray jsonArray = itemObj.optJSONArray("photo_list");
                if (jsonArray == null) {
                    continue;
                }
                PhotoListMdl photoListMdl = new PhotoListMdl();
                photoListMdl.setKey(key);
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    ImageMdl item = new ImageMdl();
                    item.decode(jsonObject.toString());
                    photoListMdl.add(item);
                }
                mdList.add(photoListMdl);
            }
        } catch (Exception e) {
            return ErrorCode.DATA_PARAM_ERROR;
        }

        return ErrorCode.SUCCESS;
    }

    /**
     * TeacherMdl per element, with the shared null and error rules.
     */
    public static ErrorCode getTeacherList(JSONArray dataJsonArray,
                                           ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject itemObj = dataJsonArray.getJSONObject(i);
                    TeacherMdl mdl = new TeacherMdl();
                    mdl.decode(itemObj.toString());
                    mdList.add(mdl);

                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

    /**
     * TopicMdl per element, with the shared null and error rules.
     */
    public static ErrorCode getTopicList(JSONArray dataJsonArray,
                                         ArrayList mdList) {

        try {

            if (dataJsonArray != null) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject item = dataJsonArray.getJSONObject(i);
                    TopicMdl mdl = new TopicMdl();
                    mdl.decode(item.toString());
                    mdList.add(mdl);
                }
            }

            return ErrorCode.SUCCESS;
        } catch (Exception e) {

        }

        return ErrorCode.DATA_PARAM_ERROR;
    }

}
