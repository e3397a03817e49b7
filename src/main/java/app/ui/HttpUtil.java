/*
 * Performs a blocking HTTP GET with 5-second connect and read timeouts and returns the whole
 * response body decoded as UTF-8, read through readStream. As a network call, it must not run on
 * Android's main thread.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public static String httpGet(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // 设置请求方式
        urlConnection.setRequestMethod("GET");
        // 设置连接超时5秒
        urlConnection.setConnectTimeout(5000);
        // 设置从服务器读取数据超时5秒
        urlConnection.setReadTimeout(5000);
        // 得到服务器返回的输入流
        InputStream inputStream = urlConnection.getInputStream();
        // This line is reached only after getInputStream succeeds; for error status codes
        // HttpURLConnection throws an IOException instead.
        byte[] raw = readStream(inputStream);
        return new String(raw, "UTF-8");
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, and the finally block closes
     * the stream even when a read throws. An empty stream gives an empty array.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                // 开始拼装
                baos.write(buffer, 0, len);

            }
        } finally {
            inputStream.close();
        }
        return baos.toByteArray();
    }

}
