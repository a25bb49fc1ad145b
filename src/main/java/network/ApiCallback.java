package network;

import com.dratavia.outbound.api.common.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the server's Result: code 200 goes to onSuccess(data, msg, total); any other code, an
 * HTTP error, an empty body or a failed call goes to onFailure(data, message).
 */
public abstract class ApiCallback<T> implements Callback<Result<T>> {

    /** The flag the callers pass; nothing here reads it. */
    protected final boolean flag;

    public ApiCallback() {
        this(false);
    }

    public ApiCallback(boolean flag) {
        this.flag = flag;
    }

    public abstract void onSuccess(T data, String message, Long total);

    public abstract void onFailure(T data, String message);

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        if (!response.isSuccessful() || result == null) {
            onFailure(null, "HTTP " + response.code());
        } else if (result.isSuccess()) {
            onSuccess(result.getData(), result.getMsg(), result.getTotal());
        } else {
            onFailure(result.getData(), result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        onFailure(null, t.getMessage());
    }
}
