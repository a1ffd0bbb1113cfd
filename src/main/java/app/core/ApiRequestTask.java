/*
 * onPreExecute runs on the UI thread: it calls callback.onStart and may show a non-cancelable
 * progress dialog on the current activity. doInBackground sends the body and reads the reply off
 * that thread. onPostExecute dismisses the dialog and gives the reply text to callback.onResult on
 * the UI thread. The callback always receives a String and never an exception.
 */
package app.core;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renbevio.tweakpasspm.UILApplication;

import core.RequestHeaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts one request body to the service method named by source (WebUrls.serviceUrl) and hands
 * the whole reply to the callback. A failed request or a non-200 status gives "".
 */
public class ApiRequestTask extends AsyncTask<Void, Void, String> {
    public final RequestType requestType;
    public final boolean showDialog;
    public final String body;
    public final String source;
    public final RequestCallback<String> callback;
    public ProgressDialog progressDialog;

    public ApiRequestTask(RequestType requestType, boolean showDialog, String body, String source, RequestCallback<String> callback) {
        this.requestType = requestType;
        this.showDialog = showDialog;
        // A null body becomes empty, so the write in doInBackground never sees null.
        this.body = body == null ? "" : body;
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // onStart runs before any dialog appears.
        callback.onStart();
        if (showDialog && UILApplication.getInstance().getCurrentActivity() != null) {
            // Showing a dialog on an activity that is finishing can throw; the task then goes on
            // without a dialog.
            try {
                progressDialog = ProgressDialog.show(UILApplication.getInstance().getCurrentActivity(), null, null, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(WebUrls.serviceUrl(source)).openConnection();
            conn.setRequestMethod("POST");
            // A timeout, 20 s to connect or 60 s to read, raises an IOException and so also ends
            // with an empty reply.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            RequestHeaders.apply(conn, true);
            // setDoOutput must come before getOutputStream, and it makes the request carry the
            // body.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // The body of a reply that is not 200 is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until read returns -1, and decodes only once at the end.
            // This keeps multi-byte UTF-8 characters that fall across chunk edges intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // disconnect runs on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dismiss is guarded because the dialog's window may already be gone. The callback
        // runs either way.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(result);
    }
}
