package b4;

public interface ProgressListener {
    /** Bytes read so far of total (-1 when unknown); done is true once the body is exhausted. */
    void onProgress(long progress, long total, boolean done);
}
