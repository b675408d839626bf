/*
 * Backend replacement, host img.audio-host.example: the topic voice upload.
 * save_audio: POST /save_audio.php, multipart with one part "Filedata" (filename = the phone's .amr name). The file is
 * stored and served by GET under http://img.audio-host.example/audio/<id>.amr; the answer's first line is
 * {"msg":"OK","path":<that absolute URL>}.
 */
package server.hosts;

import java.util.List;

import org.json.JSONObject;

import server.Req;
import server.Server;
import server.State;

public final class img_audio_host_example {

	private img_audio_host_example() {
	}

	public static Object save_audio(Req r) throws Exception {
		List<Req.Part> parts = r.parts();
		if (parts.isEmpty() || !"Filedata".equals(parts.get(0).name) || parts.get(0).data.length == 0) {
			return new JSONObject().put("msg", "没有文件");
		}
		String url = Server.putFile(Server.url(r.host, "/audio/" + State.id() + ".amr"), parts.get(0).data);
		return new JSONObject().put("msg", "OK").put("path", url);
	}
}
