/*
 * Backend replacement, op photo_busi: albums and photos of a class. The photo files themselves
 * arrive through server.hosts.media_example.albumSave, then photoUploadMobile records them in an album.
 * Tables (shared with ClassDetail's timeline and module counts):
 *   "albums"      {moy_photo_cate_id, moy_class_id, moy_user_id, moy_user_name, moy_photo_cate_name, moy_photo_cate_desc,
 *                  moy_photo_cate_cnt, is_common "0"|"1", moy_photo_object, moy_photo_object_id (activity id or ""),
 *                  cover_info{moy_photo_id,moy_photo_path_120_120,moy_photo_path_50_50}, moy_photo_cover, idatetime}
 *   "photos"      {moy_photo_id, moy_photo_cate_id, moy_class_id, moy_user_id, moy_user_name, moy_user_photo,
 *                  moy_photo_path, moy_photo_path_420_420, moy_photo_path_120_120, moy_photo_comment_cnt,
 *                  moy_photo_like_cnt, idatetime}
 *   "photo_likes" {moy_photo_id, moy_user_id}
 * Rights (the member's qx in class_busi's "members"): 32 creates albums, 16 deletes other users' albums
 * and photos; an album's owner may always delete it and its photos. New albums and photos are pushed (type 240) to the
 * other members.
 */
package server.ops;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class photo_busi {

	private photo_busi() {
	}

	/**
	 * moy_class_id, moy_user_id, searchArr{type "all" | "my" (albums the user may upload to: own or common) |
	 * "myphoto" (own), moy_photo_cate_name?}, conditionArr{activity_id, page, page_size}: paged Album list, newest first
	 */
	public static Object getAlbumList(Req r) throws Exception {
		String user = r.str("moy_user_id");
		JSONObject search = r.obj("searchArr");
		String type = search.optString("type", "all");
		String name = search.optString("moy_photo_cate_name").trim();
		String activity = r.obj("conditionArr").optString("activity_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (class_busi.isMember(r.str("moy_class_id"), user)) {
			for (JSONObject a : newestFirst(State.where("albums", "moy_class_id", r.str("moy_class_id")))) {
				boolean own = user.equals(a.optString("moy_user_id"));
				if (("myphoto".equals(type) && !own) || ("my".equals(type) && !own && !"1".equals(a.optString("is_common")))
						|| (!activity.isEmpty() && !activity.equals(a.optString("moy_photo_object_id")))
						|| (!name.isEmpty() && !a.optString("moy_photo_cate_name").contains(name))) {
					continue;
				}
				rows.add(a);
			}
		}
		return Res.page(rows, r.page(), r.size());
	}

	/** moy_class_id, moy_user_id, categoryInfoArr{album_name,album_desc}, conditionArr{is_common}: a new album */
	public static Object addAlbum(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		String user = r.str("moy_user_id");
		if (!hasRight(classId, user, 32)) {
			return Res.fail(5, "没有权限创建相册");
		}
		JSONObject info = r.obj("categoryInfoArr");
		String name = info.optString("album_name").trim();
		if (name.isEmpty() || name.length() > 10) {
			return Res.fail(5, "相册名称为1-10个字");
		}
		JSONObject u = State.find("users", "user_id", user);
		JSONObject album = new JSONObject().put("moy_photo_cate_id", State.id()).put("moy_class_id", classId)
				.put("moy_user_id", user).put("moy_user_name", u == null ? "" : u.optString("user_name"))
				.put("moy_photo_cate_name", name).put("moy_photo_cate_desc", info.optString("album_desc"))
				.put("moy_photo_cate_cnt", "0").put("is_common", "1".equals(r.obj("conditionArr").optString("is_common")) ? "1" : "0")
				.put("moy_photo_object", r.str("object")).put("moy_photo_object_id", r.str("object_id"))
				.put("cover_info", new JSONObject()).put("moy_photo_cover", "").put("idatetime", now());
		State.table("albums").add(album);
		Push.later(Push.members(classId, user), "240_" + classId, album.getString("moy_user_name"), "创建了相册：" + name, null);
		return Res.ok(new JSONObject().put("moy_photo_cate_id", album.getString("moy_photo_cate_id")));
	}

	/** moy_class_id, moy_user_id, album_id: the owner (or right 16) deletes the album and its photos */
	public static Object deleteAlbumFn(Req r) throws Exception {
		JSONObject album = State.find("albums", "moy_photo_cate_id", r.str("album_id"));
		if (album == null || !album.optString("moy_class_id").equals(r.str("moy_class_id"))) {
			return Res.fail(5, "相册不存在");
		}
		if (!mayManage(album, r.str("moy_user_id"))) {
			return Res.fail(5, "没有权限删除相册");
		}
		for (JSONObject p : State.where("photos", "moy_photo_cate_id", album.getString("moy_photo_cate_id"))) {
			removePhoto(p);
		}
		State.table("albums").remove(album);
		return Res.ok(new JSONObject());
	}

	/** moy_class_id, moy_user_id, album_id, conditionArr{page,page_size}: {pageparam, data{code, info[{time, photo_list}]}} */
	public static Object getAlbumPhotoList2014(Req r) throws Exception {
		String user = r.str("moy_user_id");
		List<JSONObject> photos = new ArrayList<JSONObject>();
		if (class_busi.isMember(r.str("moy_class_id"), user)) {
			photos = newestFirst(State.where("photos", "moy_photo_cate_id", r.str("album_id")));
		}
		JSONObject page = Res.page(photos, r.page(), r.size());
		JSONArray slice = page.getJSONObject("data").getJSONArray("info");
		Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
		for (int i = 0; i < slice.length(); i++) {
			JSONObject p = new JSONObject(slice.getJSONObject(i).toString());
			p.put("is_like", State.where("photo_likes", "moy_photo_id", p.getString("moy_photo_id")).stream()
					.anyMatch(l -> user.equals(l.optString("moy_user_id"))) ? 0 : 1);
			String day = p.getString("idatetime").substring(0, 10);
			if (!days.containsKey(day)) {
				days.put(day, new JSONArray());
			}
			days.get(day).put(p);
		}
		JSONArray info = new JSONArray();
		for (Map.Entry<String, JSONArray> e : days.entrySet()) {
			info.put(new JSONObject().put("time", e.getKey()).put("photo_list", e.getValue()));
		}
		page.getJSONObject("data").put("info", info);
		return page;
	}

	/**
	 * moy_class_id, moy_user_id, cate_id, photoMobileArr[{size,exe,name,path}] (the stored variants, the first the
	 * original): a new photo in the album
	 */
	public static Object photoUploadMobile(Req r) throws Exception {
		JSONObject album = State.find("albums", "moy_photo_cate_id", r.str("cate_id"));
		String user = r.str("moy_user_id");
		if (album == null || !album.optString("moy_class_id").equals(r.str("moy_class_id"))) {
			return Res.fail(5, "相册不存在");
		}
		if (!class_busi.isMember(r.str("moy_class_id"), user)
				|| (!"1".equals(album.optString("is_common")) && !user.equals(album.optString("moy_user_id")))) {
			return Res.fail(5, "没有权限上传到此相册");
		}
		JSONArray files = r.arr("photoMobileArr");
		if (files.length() == 0 || files.getJSONObject(0).optString("path").isEmpty()) {
			return Res.fail(5, "没有照片");
		}
		String original = files.getJSONObject(0).getString("path");
		String small = files.getJSONObject(files.length() - 1).optString("path", original);
		JSONObject u = State.find("users", "user_id", user);
		JSONObject photo = new JSONObject().put("moy_photo_id", State.id()).put("moy_photo_cate_id", album.getString("moy_photo_cate_id"))
				.put("moy_class_id", album.getString("moy_class_id")).put("moy_user_id", user)
				.put("moy_user_name", u == null ? "" : u.optString("user_name")).put("moy_user_photo", u == null ? "" : u.optString("user_img"))
				.put("moy_photo_path", original).put("moy_photo_path_420_420", files.length() > 1 ? files.getJSONObject(1).optString("path", original) : original)
				.put("moy_photo_path_120_120", small).put("moy_photo_comment_cnt", 0).put("moy_photo_like_cnt", 0).put("idatetime", now());
		State.table("photos").add(photo);
		Push.later(Push.members(album.getString("moy_class_id"), user), "240_" + album.getString("moy_class_id"),
				photo.getString("moy_user_name"), "上传了照片到：" + album.optString("moy_photo_cate_name"), null);
		count(album);
		if (album.getJSONObject("cover_info").optString("moy_photo_id").isEmpty()) {
			cover(album, photo);
		}
		return Res.ok(new JSONObject().put("moy_photo_id", photo.getString("moy_photo_id")));
	}

	/** moy_class_id, moy_user_id, photo_id "id1,id2": the album's owner (or right 16) deletes the photos */
	public static Object deleteMutiPhoto(Req r) throws Exception {
		List<JSONObject> photos = new ArrayList<JSONObject>();
		for (String id : r.str("photo_id").split(",")) {
			JSONObject p = State.find("photos", "moy_photo_id", id.trim());
			if (p == null || !p.optString("moy_class_id").equals(r.str("moy_class_id"))) {
				return Res.fail(5, "照片不存在");
			}
			JSONObject album = State.find("albums", "moy_photo_cate_id", p.getString("moy_photo_cate_id"));
			if (!r.str("moy_user_id").equals(p.optString("moy_user_id")) && (album == null || !mayManage(album, r.str("moy_user_id")))) {
				return Res.fail(5, "没有权限删除照片");
			}
			photos.add(p);
		}
		for (JSONObject p : photos) {
			removePhoto(p);
		}
		return Res.ok(new JSONObject());
	}

	/** cate_id, photo_id: the photo becomes its album's cover */
	public static Object setCover(Req r) throws Exception {
		JSONObject album = State.find("albums", "moy_photo_cate_id", r.str("cate_id"));
		JSONObject photo = State.find("photos", "moy_photo_id", r.str("photo_id"));
		if (album == null || photo == null || !album.getString("moy_photo_cate_id").equals(photo.getString("moy_photo_cate_id"))) {
			return Res.fail(5, "照片不在此相册中");
		}
		cover(album, photo);
		return Res.ok(new JSONObject());
	}

	/** inserArr{moy_class_id,moy_user_id,moy_photo_id,moy_photo_cate_id}: one like per user and photo */
	public static Object addPhotoLikeLogs(Req r) throws Exception {
		JSONObject in = r.obj("inserArr");
		JSONObject photo = State.find("photos", "moy_photo_id", in.optString("moy_photo_id"));
		String user = in.optString("moy_user_id");
		if (photo == null || !class_busi.isMember(photo.getString("moy_class_id"), user)) {
			return Res.fail(5, "照片不存在");
		}
		for (JSONObject l : State.where("photo_likes", "moy_photo_id", photo.getString("moy_photo_id"))) {
			if (user.equals(l.optString("moy_user_id"))) {
				return Res.fail(5, "已经赞过了");
			}
		}
		State.table("photo_likes").add(new JSONObject().put("moy_photo_id", photo.getString("moy_photo_id")).put("moy_user_id", user));
		photo.put("moy_photo_like_cnt", photo.optInt("moy_photo_like_cnt") + 1);
		return Res.ok(new JSONObject());
	}

	private static void removePhoto(JSONObject p) throws Exception {
		State.table("photos").remove(p);
		for (Iterator<JSONObject> it = State.table("photo_likes").iterator(); it.hasNext();) {
			if (p.getString("moy_photo_id").equals(it.next().optString("moy_photo_id"))) {
				it.remove();
			}
		}
		JSONObject album = State.find("albums", "moy_photo_cate_id", p.getString("moy_photo_cate_id"));
		if (album != null) {
			count(album);
			if (p.getString("moy_photo_id").equals(album.getJSONObject("cover_info").optString("moy_photo_id"))) {
				List<JSONObject> rest = newestFirst(State.where("photos", "moy_photo_cate_id", album.getString("moy_photo_cate_id")));
				cover(album, rest.isEmpty() ? null : rest.get(0));
			}
		}
	}

	private static void cover(JSONObject album, JSONObject photo) throws Exception {
		JSONObject c = new JSONObject();
		if (photo != null) {
			c.put("moy_photo_id", photo.getString("moy_photo_id")).put("moy_photo_path_120_120", photo.getString("moy_photo_path_120_120"))
					.put("moy_photo_path_50_50", photo.getString("moy_photo_path_120_120"));
		}
		album.put("cover_info", c).put("moy_photo_cover", photo == null ? "" : photo.getString("moy_photo_path_120_120"));
	}

	private static void count(JSONObject album) throws Exception {
		album.put("moy_photo_cate_cnt", String.valueOf(State.where("photos", "moy_photo_cate_id", album.getString("moy_photo_cate_id")).size()));
	}

	private static boolean mayManage(JSONObject album, String user) {
		return user.equals(album.optString("moy_user_id")) || hasRight(album.optString("moy_class_id"), user, 16);
	}

	/** the member's qx (a binary string) has the bit */
	private static boolean hasRight(String classId, String user, int bit) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (user.equals(m.optString("user_id"))) {
				try {
					return (Integer.parseInt(m.optString("qx", "0"), 2) & bit) != 0;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}
		return false;
	}

	/** newest first by idatetime, then by id (ids grow) */
	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = b.optString("idatetime").compareTo(a.optString("idatetime"));
				return c != 0 ? c : Long.compare(id(b), id(a));
			}
		});
		return out;
	}

	private static long id(JSONObject row) {
		String id = row.optString("moy_photo_id", row.optString("moy_photo_cate_id", "0"));
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
