/*
 * Callbacks through which an HTTP/2 reader hands a stream's header, data and reset events to
 * application code. DEFAULT accepts all headers and data and ignores resets.
 */
package app.http2;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

import okio.BufferedSource;

public interface Http2Listener {
    boolean onHeaders(int streamId, List<Header> requestHeaders);

    boolean onHeadersEnded(int streamId, List<Header> requestHeaders, boolean inFinished);

    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException;

    public static final Http2Listener DEFAULT = new Http2Listener() {
        @Override
        public boolean onHeaders(int streamId, List<Header> requestHeaders) {
            return true;
        }

        @Override
        public boolean onHeadersEnded(int streamId, List<Header> requestHeaders, boolean inFinished) {
            return true;
        }

        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {
        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException {
            // Skipping length bytes consumes the payload it was given, which leaves source
            // positioned at the bytes that follow it.
            source.skip(length);
            return true;
        }
    };
}
