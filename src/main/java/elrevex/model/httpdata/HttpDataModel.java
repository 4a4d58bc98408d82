/*
 * Singleton update-check client built on HttpURLConnection. checkUpdateVersion reads its URL from
 * string resources and performs the request on a new worker thread. That thread brackets the
 * request with two posts to a main-looper Handler, handing the listener the status code, the
 * response or error body, and an IOException on failure. readText turns a response stream into a
 * string.
 */
package elrevex.model.httpdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.cloud.UpdateBean;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.http.AbStringHttpResponseListener;
import elrevex.operation.util.http.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the app's server. Each runs on its own worker thread and reports to its listener on
 * the main thread: onStart, then onSuccess or onFailure, then onFinish.
 */
public class HttpDataModel {

    /**
     * Applied separately to connecting and to reading, so a stalled server fails the request after
     * 10 s in either phase instead of holding the worker thread indefinitely.
     */
    private static final int TIMEOUT_MS = 10000;

    private static HttpDataModel sInstance;

    private final Context mContext;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpDataModel(Context context) {
        mContext = context;
    }

    public static synchronized HttpDataModel getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // keep an Activity alive.
            sInstance = new HttpDataModel(context.getApplicationContext());
        }
        return sInstance;
    }

    /** GET of the update_url setting; HttpHandler posts the UpdateBean as event 40966. */
    public void checkUpdateVersion() {
        final String url = mContext.getString(R.string.update_url);
        final AbStringHttpResponseListener listener = new HttpHandler(40966, UpdateBean.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both this post and the result post come from the same thread through the same
                // main-looper Handler, so onStart is handled before onSuccess or onFailure.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                // Stays 0 when the connection fails before any response arrives, and onFailure
                // then receives 0 as the status.
                int status = 0;
                String body = null;
                IOException error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    status = connection.getResponseCode();
                    // Integer division picks out 2xx. For example, 204 / 100 == 2 counts as
                    // success, while 304 / 100 == 3 goes to the failure path.
                    boolean ok = status / 100 == 2;
                    // For non-2xx responses the body comes from the error stream. That stream may
                    // be null when the server sent no body, and content is then passed as null.
                    InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? null : readText(in);
                    if (!ok) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Runs in finally, so the connection is released after success, an HTTP error
                    // or an IOException alike.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                LogUtil.i(true, LogUtil.wrapKeyValue("GET " + url, status));
                // The anonymous Runnable can capture only final locals, and status, body and error
                // are reassigned above.
                final int statusCode = status;
                final String content = body;
                final IOException failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(statusCode, content);
                        } else {
                            listener.onFailure(statusCode, content, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        }, "HttpDataModel").start();
    }

    /**
     * Reads 4 KB chunks until read returns -1, then decodes all the bytes at once as UTF-8.
     * Multi-byte characters split across chunks therefore decode correctly. The finally closes the
     * stream even when reading fails.
     */
    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
