/*
 * Runs one upload on its own thread. It builds a multipart/form-data POST by hand, writes any
 * string params as form fields, streams the image bytes from Uploader.loadImageStream as the file
 * part, and then reads the reply. Progress and the final outcome reach the main looper through the
 * Runnable classes, which all read the listener and model from the same Uploader. With a null
 * listener the upload still runs but reports nothing. With a missing url, model, file name or path
 * it returns before connecting and also reports nothing.
 */
package com.dortato.controller.upload.photo;

import android.os.Handler;
import android.os.Looper;

import org.belveto.framework.controller.util.misc.IdGenerator;
import org.belveto.framework.controller.util.imp.log.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

final class UploadThread extends Thread {

    /**
     * Must match the boundary named in the Content-Type header; every part opens with HYPHEN +
     * BOUNDARY, and the body closes with HYPHEN + BOUNDARY + HYPHEN.
     */
    private static final String BOUNDARY = "#####--#####";
    private static final String HYPHEN = "--";
    private static final String LINEND = "\r\n";

    final Uploader uploader;

    UploadThread(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            // Returns silently: no connection is made and no callback is posted, so the caller
            // never hears back.
            if (uploader.url == null || uploader.model == null || uploader.model.getFileName() == null || uploader.model.getPath() == null) {
                return;
            }
            URL url = new URL(uploader.url);

            connection = (HttpURLConnection) url.openConnection();
            // Chunked mode streams the body in 8192-byte chunks, so no Content-Length has to be
            // known before writing starts.
            connection.setChunkedStreamingMode(8192);
            //设置允许输入、输出，不使用缓存
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Both timeouts are 15000 ms; a timeout surfaces as an exception and ends in
            // FailureRunnable.
            connection.setReadTimeout(1000 * 15);
            connection.setConnectTimeout(1000 * 15);
            //设置传送的method=POST
            connection.setRequestMethod("POST");
            //设置contentType
            connection.setRequestProperty("Connection", "Keep-alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data;charset=UTF-8;boundary=" + BOUNDARY);

            DataOutputStream outputSteam = new DataOutputStream(connection.getOutputStream());

            //xxx 输入请求参数
            if (uploader.params != null) {
                Set set = uploader.params.keySet();
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    // Keys and values are cast to String, so a non-String entry throws
                    // ClassCastException, which the outer catch turns into onError. Values are
                    // URL-encoded, so a space arrives as "+".
                    String key = (String) iterator.next();
                    outputSteam.writeBytes(HYPHEN + BOUNDARY + LINEND);
                    outputSteam.writeBytes("Content-Disposition: form-data; " +
                            "name=\"" + key + "\"" + LINEND);
                    outputSteam.writeBytes(LINEND);
                    outputSteam.write(URLEncoder.encode((String) uploader.params.get(key), "UTF-8").getBytes());
                    outputSteam.writeBytes(LINEND);
                }
            }

            //xxx 输入请求文件内容
            outputSteam.writeBytes(HYPHEN + BOUNDARY + LINEND);
            // The uploaded file name is a fresh id with ".png" added, while the model's
            // getFileName supplies the form field name.
            String fileName = IdGenerator.generateId() + ".png";
            outputSteam.writeBytes("Content-Disposition: form-data; name=\"" + uploader.model.getFileName() +
                    "\"; filename=\"" + fileName + "\"" + LINEND);
            outputSteam.writeBytes(LINEND);

            // xxx 写文件流
            byte[] bytes = new byte[8192];
            int len;
            int total = 0;

            // Yields JPEG bytes held in memory and sets the model's max. If decoding fails it
            // returns null, read below throws NullPointerException, and the outer catch reports
            // onError.
            InputStream loadInputStream = Uploader.loadImageStream(uploader.model.getPath(), uploader.model.isGaoQing(), uploader.model);
            //创建一个 UI线程的Handler
            Handler mHandler = new Handler(Looper.getMainLooper());
            try {
                // total counts image bytes written so far; for example, a 300000-byte image gives
                // 36 full reads of 8192 bytes and one of 5088, so 37 progress posts, the last with
                // current 300000.
                while ((len = loadInputStream.read(bytes)) > 0) {
                    outputSteam.write(bytes, 0, len);
                    total = total + len;
                    if (uploader.listener != null) {
                        // Every ProgressRunnable shares this one model, so when one runs on the
                        // main thread, current may already hold a later total.
                        uploader.model.setCurrent(total);
                        //回到UI线程中更新进度
                        mHandler.post(new ProgressRunnable(uploader, uploader.listener, uploader.model));
                    }
                    outputSteam.flush();
                }
            } finally {
                if (loadInputStream != null) {
                    loadInputStream.close();
                }
            }

            // Ends the file part; the closing delimiter with a trailing "--" marks the end of the
            // multipart body.
            outputSteam.writeBytes(LINEND);
            //请求结束标志
            outputSteam.writeBytes(HYPHEN + BOUNDARY + HYPHEN + LINEND);
            outputSteam.flush();

            // xxx 接收响应
            if (connection.getResponseCode() == 200) {
                // The response body is read only for a 200 and is passed whole to onSuccess.
                InputStream err = connection.getInputStream();
                StringBuilder sb = new StringBuilder();

                BufferedReader reader = new BufferedReader(new InputStreamReader(err), 8192);
                try {
                    String buf;
                    while ((buf = reader.readLine()) != null) {
                        // Each line keeps a trailing "\n". A read error ends the upload in
                        // onError.
                        sb.append(buf).append("\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }

                if (uploader.listener != null) {
                    //创建一个 UI线程的Handler
                    Handler handler = new Handler(Looper.getMainLooper());
                    //回到UI线程发结束的消息
                    handler.post(new SuccessRunnable(this, sb.toString()));
                }
            } else {
                // The code here is never 200, so the ResponseCodeRunnable posted below always
                // takes its onError branch.
                int code = connection.getResponseCode();
                if (uploader.listener != null) {
                    //创建一个 UI 线程的Handler
                    Handler handler = new Handler(Looper.getMainLooper());
                    //回到UI线程发结束的消息
                    handler.post(new ResponseCodeRunnable(this, code));
                }
            }
        } catch (Exception e) {
            // Every failure lands here, including the read error rethrown above, and it posts
            // FailureRunnable only if a listener is set.
            e.printStackTrace();
            Logger.logConsole("UploadUtils-->异常了", e.getMessage());

            //创建一个 UI线程的Handler
            if (uploader.listener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new FailureRunnable(this));
            }
        } finally {
            // Runs on every path; after the early return, connection is still null and nothing is
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
