/*
 * Sends tracking events to the pixel endpoints. Each public send method turns its event into form
 * fields through PixelParamsBuilder and queues an asynchronous Retrofit call. Results are ignored,
 * except for new sessions, where the session post follows a response to the new-session event. The
 * Retrofit service is built once, stored statically and shared by every instance.
 */
package tracking.network;

import com.selvimex.mobile.logging.iglesias.internal.model.CompanyLeadEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.CompanySearchEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.CustomerJsonFormatter;
import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.NewSessionEvent;

import android.content.Context;

import com.selvimex.core.android.R;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PixelClient {

    /**
     * Static and created lazily, so the first PixelClient built fixes the base URL and HTTP client
     * for all later instances in the process.
     */
    private static PixelApi apiService;
    private OkHttpClient httpClient;
    private Context context;
    private CustomerJsonFormatter customerFormatter = new CustomerJsonFormatter();
    private PixelParamsBuilder paramsBuilder = new PixelParamsBuilder(customerFormatter);

    public PixelClient(Context context, boolean debug, OkHttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;
        // Builds the service immediately, so the debug flag given to the first constructor selects
        // the test or production URL.
        getApi(debug);
    }

    private OkHttpClient createHttpClient(boolean debug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With debug on, full request and response bodies are logged; this client is built only
        // when none was passed in.
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

    /**
     * Ignores both outcomes, so a failed lead or search request is neither retried nor reported.
     */
    private Callback<ResponseBody> emptyCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };

    private void sendEvent(IglesiasEvent event, Map<String, String> params) {
        postEventWithCallback(event, params, emptyCallback);
    }

    private void postEventWithCallback(IglesiasEvent event, Map<String,String> params, Callback<ResponseBody> callback) {
        // The true argument matters only while apiService is null; after construction, getApi just
        // returns the shared service.
        Call<ResponseBody> call = getApi(true).postEvent(
                event.getProfileId().getId(),
                event.getSessionId().getId(),
                event.getEventId().getId(),
                params);

        // enqueue returns at once and runs the request on OkHttp's dispatcher, so the dispatcher
        // thread does not wait for the network.
        call.enqueue(callback);
    }

    private void postNewSession(NewSessionEvent event) {
        Map<String,String> params = paramsBuilder.toSessionParamsWithoutDefinition(event);
        Call<ResponseBody> call = getApi(true).postSession(
                event.getProfileId().getId(),
                event.getSessionId().getId(),
                params);
        call.enqueue(emptyCallback);
    }

    protected Retrofit.Builder createRetrofitBuilder(boolean debug) {
        // A caller-supplied client is kept; only a missing one is replaced by a new client
        // configured for the debug flag.
        if (httpClient == null) {
            httpClient = createHttpClient(debug);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(context.getString(debug ? R.string.pixel_url_test : R.string.pixel_url));
        builder.client(httpClient);
        return builder;
    }

    public PixelApi getApi(boolean debug) {
        if (apiService == null) {
            Retrofit retrofit = createRetrofitBuilder(debug).build();
            apiService = retrofit.create(PixelApi.class);
        }
        return apiService;
    }

    public void sendCompanyLead(CompanyLeadEvent event) {
        Map<String, String> params = paramsBuilder.toLeadParams(event);
        sendEvent(event, params);
    }

    public void sendCompanySearch(CompanySearchEvent event) {
        // hasHits decides whether the full search fields and sd_customers are sent; a no-hit
        // search sends only the base and short search fields.
        Map<String,String> params = paramsBuilder.toSearchParams(event, event.hasHits());
        sendEvent(event, params);
    }

    public void sendNewSession(final NewSessionEvent event) {
        // The session itself is posted only after the new-session event was answered
        postEventWithCallback(event, paramsBuilder.toNewSessionParams(event), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so the
                // session is posted then. On a network failure, it is not posted at all.
                postNewSession(event);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
