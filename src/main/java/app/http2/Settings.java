/*
 * Holds up to ten HTTP/2 setting values indexed by id, where bit 1 << id in present marks each id
 * that was set. Getters return a fallback for ids never set, and merge copies only the set entries
 * of another instance over this one.
 */
package app.http2;

import java.util.Arrays;

public final class Settings {
    public int present;
    public final int[] values = new int[10];

    public void clear() {
        present = 0;
        Arrays.fill(values, 0);
    }

    public int getValue(int id) {
        // Returns 0 for an unset id and throws for an id outside 0..9.
        return values[id];
    }

    public int getHeaderTableSize() {
        return (present & (1 << 1)) != 0
                ? values[1]
                : -1;
    }

    public int getInitialWindowSize() {
        int bit = 1 << 7;
        // 65535 is the HTTP/2 default initial window size, used when id 7 was never set.
        return (present & bit) != 0 ? values[7] : 65535;
    }

    public int getMaxConcurrentStreams(int defaultValue) {
        int bit = 1 << 4;
        return (present & bit) != 0 ? values[4] : defaultValue;
    }

    public int getMaxFrameSize(int defaultValue) {
        int bit = 1 << 5;
        return (present & bit) != 0 ? values[5] : defaultValue;
    }

    public boolean isSet(int id) {
        return ((1 << id) & present) != 0;
    }

    public void merge(Settings other) {
        for (int i = 0; i < 10; i++) {
            if (other.isSet(i)) {
                set(i, other.getValue(i));
            }
        }
    }

    public Settings set(int id, int value) {
        // Ids outside 0..9 are ignored without an error, and the instance is returned so calls can
        // be chained.
        if (id >= 0 && id < values.length) {
            present |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    public int size() {
        // Counts the set ids, so present 0b10010010 gives 3.
        return Integer.bitCount(present);
    }
}
