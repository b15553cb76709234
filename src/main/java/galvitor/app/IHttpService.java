/*
 * Declares one GET request for the live-content endpoint, with the response parsed into LiveModel
 * by the Gson converter.
 */
package galvitor.app;

import retrofit2.Call;
import retrofit2.http.GET;

import galvitor.app.watch.LiveModel;

public interface IHttpService {

    @GET("/api/content/live")
    Call<LiveModel> GetLive();
}
