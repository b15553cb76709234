/*
 * Lazily builds one Retrofit client for the fixed base URL, with Gson conversion, and returns its
 * IHttpService proxy.
 */
package galvitor.app;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpService {

    private static final String URL_API = "https://streaming.example/";

    private static IHttpService mRequest;

    /**
     * The proxy is built on the first call and the same one is returned afterwards.
     */
    public static IHttpService Instance(){

        if (mRequest == null){
            mRequest = new Retrofit.Builder()
                    .baseUrl(URL_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(IHttpService.class);
        }

        return mRequest;
    }
}
