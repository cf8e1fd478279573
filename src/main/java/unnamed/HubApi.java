package unnamed;

import java.util.List;

public interface HubApi {

    /**
     * Takes an absolute URL, which overrides the Retrofit base URL.
     */
    @GET
    @Headers(value = {"Content-type: application/json", "Cache-Control: no-cache"})
    Call<ResponseBody> negotiate(@Url String url);

    @Headers(value = {"Content-type: application/json", "Cache-Control: no-cache"})
    @POST("connections/{id}/invoke")
    Call<ResponseBody> invokeConnection(@Path("id") String connectionId, @Body List<HubMethod> body);

    @Headers(value = {"Content-type: application/json", "Cache-Control: no-cache"})
    @POST("connectAndInvoke")
    Call<ResponseBody> connectAndInvoke(@Body HubInvocationPayload body);
}
