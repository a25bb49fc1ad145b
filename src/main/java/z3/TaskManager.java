package z3;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds the running network calls so that they can be cancelled together.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final List<Call> calls = new ArrayList<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized Call add(Call call) {
        calls.add(call);
        return call;
    }

    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
