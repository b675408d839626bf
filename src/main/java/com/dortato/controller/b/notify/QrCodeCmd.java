/*
 * Builds an invitation QR code image: the server supplies the link text and the image is rendered
 * on the device. sendRequest stores the requested pixel size in a field and posts userId and
 * classId to invite_busi getMyInviteLink. handleCompleted depends on that size: it encodes the
 * reply body as a QR bitmap and draws a 64 by 64 logo at its center. It then posts a QrImgMdl as
 * RES_QR_CREATE, marked RESULT_FAIL if any step throws.
 */
package com.dortato.controller.b.notify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.dortato.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.QrImgMdl;

import java.util.Hashtable;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 二维码信息
 * 
 */
public final class QrCodeCmd extends BaseCmd {
	/**
	 * Side length of the QR code in pixels, set by sendRequest and read when the reply arrives. It
	 * stays 0 until a request is sent, so handleCompleted must follow sendRequest on the same
	 * instance.
	 */
	private int size = 0;

	public QrCodeCmd() {
	}
	/*
	 * 创建logo小图片
	 */
	private static Bitmap createLogoBitmap() {
		// Scales the qr_logo drawable to exactly 64 by 64 pixels and stretches it if its aspect
		// ratio differs; a 128 by 96 source gets scales of 0.5 and about 0.667. Returns null if
		// loading or scaling throws.
		Bitmap logoBitmap = null;
		Matrix matrix = new Matrix();
		float scaleWidth = 1, scaleHeight = 1;
		try {
			BitmapDrawable draw = (BitmapDrawable) MYApplication.getInstance()
					.getResources().getDrawable(R.drawable.qr_logo);
			Bitmap temp = draw.getBitmap();
			float bWidth = temp.getWidth();
			float bHeight = temp.getHeight();

			float height = 64.0f;
			float width = 64.0f;
			scaleWidth = width / bWidth;
			scaleHeight = height / bHeight;

			matrix.setScale(scaleWidth, scaleHeight);

			logoBitmap = Bitmap.createBitmap(temp, 0, 0, (int) bWidth,
					(int) bHeight, matrix, true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return logoBitmap;
	}

	/**
	 * Encodes the text as a square QR code of side this.size, then copies the module matrix into
	 * an ARGB_4444 bitmap; returns null if the encoder throws WriterException.
	 */
	private Bitmap encodeQrCode(String urlStr) {
		Bitmap bitmap = null;

		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// Level Q keeps the code decodable with part of it covered, which the centered logo relies
		// on.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		try {
			BitMatrix matrix = new MultiFormatWriter().encode(urlStr,
					BarcodeFormat.QR_CODE, this.size, this.size, hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// -16777216 is opaque black (0xFF000000) for set modules and -1 is opaque
						// white for the rest; the index y * width + x fills the image row by row.
						pixels[(y * width + x)] = -16777216;
					} else {
						pixels[(y * width + x)] = -1;
					}
				}
			}
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public final void sendRequest(INotification notification) {
		ParamStore param = (ParamStore) notification.getObj();
		String url = UrlBuilder.buildUrl("invite_busi",
				"getMyInviteLink");
		AppHttpRequest request = new AppHttpRequest(url, this, notification);
		// Saved before the request is sent so that the reply handler knows what size to draw;
		// param must also hold userId and classId.
		this.size = param.getInt("size");
		request.setType(HttpMethod.POST);
		request.setmParam(getParams(JsonParams.classRoleAction(
				param.getString("userId"), param.getString("classId"))));
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		QrImgMdl mdl = new QrImgMdl();
		try {
			// The whole reply body is used as the text to encode; it is not parsed as JSON.
			String qrUrl = new String(response.getData(), "UTF-8");
			Bitmap logoBitmap = createLogoBitmap();
			Bitmap qrcode = encodeQrCode(qrUrl);
			// Bitmap conbined
			int b_width = logoBitmap.getWidth();
			int b_height = logoBitmap.getHeight();
			// The offsets center the logo in a square of side size: with size 400 and a 64 pixel
			// logo, x = y = (400 - 64) / 2 = 168.
			int x = (this.size - b_width) / 2;
			int y = (this.size - b_height) / 2;
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			Rect src = new Rect(x, y, x + b_width, y + b_height);
			Rect dst = new Rect(0, 0, b_width, b_height);
			Canvas canvas = new Canvas(qrcode);
			// Canvas.drawBitmap takes the source rectangle first, so dst here selects the whole
			// logo and src places it at the centered offset, drawing directly into the QR bitmap.
			canvas.drawBitmap(logoBitmap, dst, src, null);
			mdl.setBmp(qrcode);
			// Only the temporary logo is recycled; the QR bitmap has been handed to the model.
			logoBitmap.recycle();
		} catch (Exception e) {

			mdl.setResultCode(BaseMdl.RESULT_FAIL);
			Logger.logException(e);
		}
		addComplexResult(new Notification("RES_QR_CREATE",
				response.getMeditorName(), mdl));
	}
}
