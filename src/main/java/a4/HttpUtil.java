/*
 * Wraps an OkHttp client so that every response body reports download progress. A network
 * interceptor swaps each body for a ProgressBody. Its source counts the bytes as the caller reads
 * them and passes the running total, the declared length and an end flag to the listener.
 */
package a4;

import java.io.IOException;

import b4.ProgressListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class HttpUtil {

    /**
     * A client like the given one whose response bodies report each read to the listener.
     */
    public static OkHttpClient with(OkHttpClient client, ProgressListener listener) {
        // As a network interceptor, this is not invoked for responses served from the cache.
        return client.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
        }).build();
    }

    static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once, so repeated source() calls share one stream and
            // one byte count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // End of stream returns -1, which is not added. A 1000-byte body read as
                        // 512 and then 488 reports (512, 1000, false), then (1000, 1000, false),
                        // then (1000, 1000, true).
                        read += n != -1 ? n : 0;
                        listener.onProgress(read, contentLength(), n == -1);
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
