/*
 * Retrofit interface for the hub transport. negotiate fetches an absolute URL, invokeConnection
 * posts a batch of HubMethod objects to a connection id, and connectAndInvoke posts one
 * HubInvocationPayload. Every call sends the JSON and no-cache headers and returns the raw body
 * unparsed.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import java.util.List;

public interface HubApi {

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
