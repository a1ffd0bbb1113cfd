/*
 * Runs the feedback upload off the main thread as an AsyncTask. doInBackground builds one
 * multipart POST, with writePartHeader framing each part, and the outcome reaches the callback on
 * the main thread. Parts go reason, then email, then the optional log file, and the final boundary
 * closes them. Any exception maps to FAILED, and the connection is disconnected in every case.
 */
package core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.core.PasswordManagerHelper;
import app.core.WebUrls;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts feedback as multipart/form-data: the reason text, the e-mail address and, when asked for,
 * the log file, to WebUrls.getFeedbackUrl(); with no address set nothing is sent and the result is
 * FAILED.
 * Parameters of execute: reason, log file path (the app's log file when empty), e-mail.
 */
public class FeedbackSender extends AsyncTask<String, Void, FeedbackResult> {
    /**
     * When false, the log part is skipped even if the file exists.
     */
    public final boolean attachLog;
    public final ResultCallback<FeedbackResult> callback;

    public FeedbackSender(Context context, boolean attachLog, ResultCallback<FeedbackResult> callback) {
        this.attachLog = attachLog;
        this.callback = callback;
    }

    @Override
    protected FeedbackResult doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            // The millisecond time makes the boundary differ between uploads; multipart requires
            // that it never appear inside a part's body.
            String boundary = "feedback" + System.currentTimeMillis();
            conn = (HttpURLConnection) new URL(WebUrls.getFeedbackUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            writePartHeader(out, boundary, "reason", null);
            out.write(params[0].getBytes(StandardCharsets.UTF_8));
            writePartHeader(out, boundary, "email", null);
            out.write(params[2].getBytes(StandardCharsets.UTF_8));
            // An empty or null path falls back to the app's log file.
            File log = TextUtils.isEmpty(params[1]) ? PasswordManagerHelper.uiController.logFile : new File(params[1]);
            // Only an existing regular file is attached; a missing file drops the part without any
            // error.
            if (attachLog && log.isFile()) {
                writePartHeader(out, boundary, "log", log.getName());
                InputStream in = new FileInputStream(log);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            // Closing delimiter: the CRLF ends the last part's body, and the trailing -- marks the
            // end of the multipart body.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            // Any non-2xx status, for example 400 or 500, gives FALIURE; only an exception gives
            // FAILED.
            int code = conn.getResponseCode();
            return code >= 200 && code < 300 ? FeedbackResult.SUCCESS : FeedbackResult.FALIURE;
        } catch (Exception e) {
            e.printStackTrace();
            return FeedbackResult.FAILED;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Starts a part; every part but the first is preceded by the line break that ends the one before. */
    public static void writePartHeader(DataOutputStream out, String boundary, String name, String fileName) throws java.io.IOException {
        // out.size() counts the bytes written so far, so the first part opens with just
        // --feedback123 plus CRLF, and each later part first emits the CRLF that ends the previous
        // body.
        out.writeBytes((out.size() > 0 ? "\r\n" : "") + "--" + boundary + "\r\n");
        // A file part also gets a filename and a text/plain type; the blank line that follows ends
        // the part's headers.
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\""
                + (fileName != null ? "; filename=\"" + fileName + "\"\r\nContent-Type: text/plain" : "") + "\r\n\r\n");
    }

    @Override
    protected void onPostExecute(FeedbackResult result) {
        callback.onComplete(result);
    }

    @Override
    protected void onCancelled() {
        callback.onCancel();
    }
}
