/*
 * Sends one stream to a URL as a single-part multipart/form-data POST on the calling thread and
 * reports the outcome to an UploadListener. The body is the opening boundary, a part header
 * carrying the file name, the raw bytes, and the closing boundary. The listener gets onResponse
 * with the first reply line, or onError on a null stream or an exception. The call blocks, so
 * callers run it off the main thread.
 */
package com.dortato.controller.recoder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AudioUploader {
   // Posts the stream as a multipart "Filedata" part and reports the first response line.
   public static void upload(String actionUrl, String fileName, InputStream input, UploadListener listener) {
      // This value must match the boundary declared in the Content-Type header and the delimiters
      // written into the body.
      String BOUNDARY = "*****";
      HttpURLConnection con = null;
      BufferedReader reader = null;

      try {
         URL url = new URL(actionUrl);
         con = (HttpURLConnection)url.openConnection();
         con.setDoInput(true);
         con.setDoOutput(true);
         con.setUseCaches(false);
         con.setConnectTimeout(30000);
         con.setRequestMethod("POST");
         con.setReadTimeout(30000);
         con.setRequestProperty("Connection", "Keep-Alive");
         con.setRequestProperty("Charset", "UTF-8");
         con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
         con.connect();
         DataOutputStream dos = new DataOutputStream(con.getOutputStream());
         dos.writeBytes("--" + BOUNDARY + "\r\n");
         dos.writeBytes("Content-Disposition: form-data; name=\"Filedata\";filename=\"" + fileName + "\"\r\n");
         dos.writeBytes("\r\n");
         byte[] buffer = new byte[8192];
         // A null stream is only detected after the connection and part header are open; the
         // finally block still disconnects.
         if(input == null) {
            listener.onError();
            return;
         }

         int length;
         while((length = input.read(buffer)) != -1) {
            dos.write(buffer, 0, length);
         }

         dos.writeBytes("\r\n");
         dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
         input.close();
         dos.flush();
         dos.close();
         // Any status other than 200 is read from the error stream, so the listener gets a line
         // either way and must judge success by its content.
         if(con.getResponseCode() == 200) {
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
         } else {
            reader = new BufferedReader(new InputStreamReader(con.getErrorStream()));
         }

         // readLine returns null for an empty reply body, so onResponse may receive null.
         listener.onResponse(reader.readLine());
      } catch (Exception e) {
         e.printStackTrace();
         listener.onError();
      } finally {
         if(con != null) {
            con.disconnect();
         }

         if(reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if(input != null) {
            try {
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

   }
}
