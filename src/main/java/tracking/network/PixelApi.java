/*
 * Retrofit description of the two pixel endpoints. One posts session data under a profile id and a
 * session id; the other posts an event under the same ids plus an event id. Both send their map as
 * form-encoded fields.
 */
package tracking.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface PixelApi {

    /**
     * Both paths start with a slash, which makes Retrofit resolve them from the host root of the
     * base URL, dropping any path the base URL has.
     */
    @FormUrlEncoded
    @POST("/type/pixel/p/{profileId}/s/{sessionId}")
    Call<ResponseBody> postSession(
            @Path("profileId")
            String profileId,

            @Path("sessionId")
            String sessionId,

            @FieldMap
            Map<String, String> data);

    @FormUrlEncoded
    @POST("/type/pixel/p/{profileId}/s/{sessionId}/e/{eventId}")
    Call<ResponseBody> postEvent(
            @Path("profileId")
            String profileId,

            @Path("sessionId")
            String sessionId,

            @Path("eventId")
            String eventId,

            @FieldMap
            Map<String, String> data);

}
