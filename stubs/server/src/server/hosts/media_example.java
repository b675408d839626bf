/*
 * Backend replacement, host media.example (the upload/media host). Other areas add their paths
 * as methods named after the last path segment.
 * albumSave: POST {path_upload}/albumSave.php?file_path_pre={path_upload}, multipart with one file part (field name =
 * the phone's file name). The file is stored and served by GET under {file_path_pre}/photos/<id>.jpg.
 */
package server.hosts;

import java.util.List;

import org.json.JSONObject;

import server.Req;
import server.Res;
import server.Server;
import server.State;

public final class media_example {

	private media_example() {
	}

	/** {"info":{"exe":"jpg"},"path":{"0".."6":{path,name,size}}}, every variant the stored file */
	public static Object albumSave(Req r) throws Exception {
		List<Req.Part> parts = r.parts();
		if (parts.isEmpty() || parts.get(0).data == null || parts.get(0).data.length == 0) {
			return Res.fail(5, "没有文件");
		}
		Req.Part part = parts.get(0);
		String pre = r.str("file_path_pre");
		if (pre.isEmpty()) {
			pre = Server.url(r.host, "");
		}
		String url = pre.replaceAll("/$", "") + "/photos/" + State.id() + ".jpg";
		Server.putFile(url, part.data);
		JSONObject paths = new JSONObject();
		for (int i = 0; i <= 6; i++) {
			paths.put(String.valueOf(i), new JSONObject().put("path", url).put("name", part.name == null ? "" : part.name)
					.put("size", String.valueOf(part.data.length)));
		}
		return new JSONObject().put("info", new JSONObject().put("exe", "jpg")).put("path", paths);
	}

	/**
	 * save_audio (chat voice): multipart part "Filedata"; the file is served under http://media.example/audio/<id>.amr
	 * (the app puts the path_upload getPathConfig announces, this host, before the path); answers {"msg":"OK","path":"audio/<id>.amr"} on one line.
	 */
	public static Object save_audio(Req r) throws Exception {
		List<Req.Part> parts = r.parts();
		if (parts.isEmpty() || parts.get(0).data == null || parts.get(0).data.length == 0) {
			return new JSONObject().put("msg", "没有文件");
		}
		String path = "audio/" + State.id() + ".amr";
		Server.putFile(Server.url(r.host, "/" + path), parts.get(0).data);
		return new JSONObject().put("msg", "OK").put("path", path);
	}
}
