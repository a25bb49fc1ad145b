/*
 * Retrofit endpoints for a high-shot station. One looks the station up using a token, and the
 * other activates a station by its code.
 */
package app.network.api;

import com.dratavia.outbound.api.common.model.Result;
import com.dratavia.outbound.api.vo.ActivateHighShotVO;
import com.dratavia.outbound.api.vo.HighShotStationVO;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActivateApi {
	@GET("/api/station/high-shot")
	retrofit2.Call<Result<HighShotStationVO>> getStation(
			@Header("token") String token);

	/**
	 * Sends no token. With encoded = true, activationCode goes into the path unescaped, so a / or
	 * ? inside it changes the URL.
	 */
	@POST("/api/station/activation-code/{activationCode}/high-shot")
	retrofit2.Call<Result<ActivateHighShotVO>> activateStation(
			@Path(value = "activationCode", encoded = true) String activationCode);
}
