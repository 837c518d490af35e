/*
 * Sends blocking POST requests with HttpURLConnection and returns the reply body as UTF-8 text.
 * Form fields are URL-encoded into a body by post(list), and files go out as an HttpMime
 * MultipartEntity. Both routes meet in send, which opens a new connection with 30-second connect
 * and read timeouts, writes the body, and reads the whole reply into memory. Any exception or
 * non-200 status gives null.
 */
package com.belsatra.weixiao5313.controller.utils;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP posts for the service thread. Each returns the reply's body, or null when the
 * request fails.
 */
public final class HttpClient {

    /** A form post of the given fields. */
    public static String post(List<BasicNameValuePair> params, String url) {
        StringBuilder body = new StringBuilder();
        try {
            for (BasicNameValuePair pair : params) {
                // '&' goes between pairs and never before the first. For example, [a=1, b="x y"]
                // gives "a=1&b=x+y", since URLEncoder writes a space as '+'.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            return send(url, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"), null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String post(MultipartEntity entity, String url) {
        // The entity's content type carries the multipart boundary, which must match the body that
        // writeTo produces.
        return send(url, entity.getContentType().getValue(), null, entity);
    }

    /** A multipart post of one file, under the field "file". */
    public static String upload(File file, String url) {
        MultipartEntity entity = new MultipartEntity();
        // The server receives the file under the field name "file".
        entity.addPart("file", new FileBody(file));
        return post(entity, url);
    }

    private static String send(String url, String contentType, byte[] body, MultipartEntity entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // setDoOutput must be set before getOutputStream so the connection accepts a request
            // body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            if (entity != null) {
                entity.writeTo(out);
            } else {
                out.write(body);
            }
            // The body is closed before getResponseCode, which waits for the server's reply.
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the response headers name.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
