/*
 * Posts one multipart request that holds the named parts in map plus a single file part.
 */
package app.network.api;

import com.dratavia.outbound.api.common.model.Result;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadService {
	/**
	 * A leading slash resolves against the base URL's host and replaces any path the base URL has.
	 */
	@POST("/")
	@Multipart
	retrofit2.Call<Result<Object>> uploadParts(
			@PartMap Map<String, RequestBody> map,
			@Part MultipartBody.Part file
			);
}
