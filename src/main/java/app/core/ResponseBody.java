/*
 * Abstract response body exposing a media type and a source, and closing the body closes whatever
 * getSource returns at that moment. Builder produces bodies once given a Context.
 */
package app.core;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ResponseBody implements Closeable {
    public interface Builder {
        Builder withContext(Context context);

        ResponseBody build();
    }

    public abstract MediaInfo getMediaType();

    public abstract SettingsStore getSource();

    @Override
    public void close() throws IOException {
        getSource().close();
    }
}
