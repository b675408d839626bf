/*
 * Links the chat panel to the picture flow. ChattingView's listener codes start the album picker
 * or the camera, and the host activity forwards onActivityResult here. The chosen file becomes an
 * image message whose upload is tracked by message id. When the upload calls back, the entry
 * leaves the map, and either an image chat with the server's small and big paths is sent or the
 * panel is told the upload failed.
 */
package com.dortato.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.upload.photo.UploadCallback;
import com.dortato.controller.upload.photo.Uploader;
import com.dortato.model.album.UploadMdl;
import com.dortato.model.album.UploadMdl.STATUS;
import com.dortato.model.chat.ChatMdl;
import com.dortato.view.activity.chatting.ChattingView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 聊天图片：0 相册选图，1 拍照，837 重新上传发送失败的图片；上传（与相册同一地址）后发送 {small_image,big_image}
 */
final class ChatImageListener implements ResultListener, UploadCallback {

	/**
	 * Matched in onActivityResult, so these codes must differ from any other request codes the
	 * host activity uses.
	 */
	static final int REQUEST_ALBUM = 8370;
	static final int REQUEST_CAMERA = 8371;

	private final Activity activity;
	private final ChattingView chattingView;
	/**
	 * Pending uploads keyed by message _id; an entry is removed on success or error, so a later
	 * callback for the same id finds nothing.
	 */
	private final HashMap<Integer, ChatMdl> uploading = new HashMap<Integer, ChatMdl>();
	/**
	 * Kept from launching the camera until its result arrives, because the photo's location is
	 * only known from here.
	 */
	private File cameraFile;

	ChatImageListener(Activity activity, ChattingView chattingView) {
		this.activity = activity;
		this.chattingView = chattingView;
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, REQUEST_ALBUM);
		} else if (code == 1) {
			File dir = new File(MYApplication.APP_DIR, "camera");
			dir.mkdirs();
			// Named by the current time in milliseconds, so each shot gets its own file.
			cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} else if (code == 837) {
			upload((ChatMdl) result);
		}
	}

	/** the host's onActivityResult: a picked or taken picture becomes an image message */
	void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
			path = cameraFile.getPath();
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			// The URI path is only a fallback; when the query returns a MediaStore DATA value,
			// that file path replaces it.
			path = data.getData().getPath();
			Cursor c = activity.getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (c != null) {
				if (c.moveToFirst() && c.getString(0) != null) {
					path = c.getString(0);
				}
				c.close();
			}
		}
		if (path != null) {
			ChatMdl chat = chattingView.createImageMessage(path);
			// When createImageMessage gives null, nothing is uploaded.
			if (chat != null) {
				upload(chat);
			}
		}
	}

	private void upload(ChatMdl chat) {
		String base = MYApplication.getInstance().getPerson().getUpload_path();
		// An empty upload path falls back to the fixed media host.
		if (base.equals("")) {
			base = "http://media.example";
		}
		// Uploads the file named by the message's big_image, tagged with the message _id so the
		// callbacks can find the message again.
		UploadMdl mdl = new UploadMdl(chat.getBig_image(), 0, 0, STATUS.UPLOAD_INIT, "");
		mdl.set_id(chat.get_id());
		uploading.put(chat.get_id(), chat);
		// The same base serves as both the host and the file_path_pre parameter.
		Uploader uploader = new Uploader(base + "/albumSave.php?file_path_pre=" + base, mdl);
		uploader.setListener(this);
		uploader.startUpload();
	}

	@Override
	public void onProgress(UploadMdl mdl) {
	}

	@Override
	public void onSuccess(String ret, UploadMdl mdl) {
		// Removed before parsing, so the entry is gone whatever the outcome.
		ChatMdl chat = uploading.remove(mdl.get_id());
		try {
			// Expects path.2.path as the small image and path.0.path as the big one; bad JSON or a
			// missing key goes to the catch. Example: {"path":{"0":{"path":"a"},"2":{"path":"b"}}}
			// sends {"small_image":"b","big_image":"a"}.
			JSONObject paths = new JSONObject(ret).getJSONObject("path");
			JSONObject content = new JSONObject().put("small_image", paths.getJSONObject("2").getString("path"))
					.put("big_image", paths.getJSONObject("0").getString("path"));
			chattingView.sendChat(content.toString(), mdl.get_id(), ChatMdl.CHAT_MESSAGE_TYPE.IMAGE);
		} catch (Exception e) {
			// chat is null when the id was already removed, and then no failure is reported.
			if (chat != null) {
				chattingView.onUploadFailed(chat);
			}
		}
	}

	@Override
	public void onError(UploadMdl mdl) {
		ChatMdl chat = uploading.remove(mdl.get_id());
		if (chat != null) {
			chattingView.onUploadFailed(chat);
		}
	}
}
