/*
 * Builds a readable failure message for an HttpURLConnection and disconnects the connection on
 * close. readErrorBody returns null for a 2xx response. Otherwise it returns the URL and status
 * code, followed by each line of the error stream when one exists. An IOException met while
 * building the message is logged, and its message is returned instead.
 */
package app.core2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import app.stacktrace.Logger2;

public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final String readErrorBody() {
        HttpURLConnection httpURLConnection = this.connection;
        boolean successful = false;
        try {
            // Integer division maps any status from 200 to 299 to 2, so 204 counts as success and
            // 304 does not. If getResponseCode throws, successful stays false and the message is
            // built.
            successful = (httpURLConnection.getResponseCode() / 100) == 2;
        } catch (IOException ignored) {
        }
        if (successful) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch ");
            sb.append(httpURLConnection.getURL());
            sb.append(". Failed with ");
            sb.append(httpURLConnection.getResponseCode());
            sb.append("\n");
            // With no error stream, only the header line is returned, ending in a newline.
            if (httpURLConnection.getErrorStream() == null) {
                return sb.toString();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
            try {
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line endings, so each line gets a single newline added back.
                    sb2.append(readLine);
                    sb2.append('\n');
                }
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
                sb.append(sb2.toString());
                return sb.toString();
            } catch (Throwable throwable) {
                // On any failure while reading, the reader is still closed before the throwable is
                // rethrown. An IOException then reaches the outer handler, and other throwables
                // propagate to the caller.
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
                throw throwable;
            }
        } catch (IOException e) {
            Logger2.error("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
