/*
 * Retrofit endpoints that create an outbound entry for a number and fetch signing data as a string
 * map. Both send the caller's token in a token header.
 */
package app.network.api;

import com.dratavia.outbound.api.common.model.Result;
import com.dratavia.outbound.api.dto.HighShotOssSignDTO;
import com.dratavia.outbound.api.vo.OutboundVO;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OutboundApi {
	/**
	 * Form-encoded, so the number goes in the request body as field no, not in the URL.
	 */
	@FormUrlEncoded
	@POST("/api/pack/outbound/high-shot")
	retrofit2.Call<Result<OutboundVO>> createOutbound(
			@Header("token") String token,
			@Field("no") String number);

	@POST("/api/pack/oss-sign/high-shot")
	retrofit2.Call<Result<Map<String, String>>> signOss(
			@Header("token") String token,
			@Body HighShotOssSignDTO dto);
}
