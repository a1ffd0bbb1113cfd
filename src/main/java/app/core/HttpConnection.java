/*
 * Describes an HTTP connection as request setup, connect, body and error streams, headers and
 * disconnect.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.List;

public interface HttpConnection {
    void connect() throws IOException;

    void disconnect();

    /**
     * Raw List; the element type is left to implementations.
     */
    List getHeaders();

    InputStream getInputStream() throws IOException;

    InputStream getErrorStream();

    OutputStream getOutputStream() throws IOException;

    void setRequestMethod(String method) throws ProtocolException;

    void setRequestProperty(String key, String value);
}
