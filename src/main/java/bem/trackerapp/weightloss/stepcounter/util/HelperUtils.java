package bem.trackerapp.weightloss.stepcounter.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HelperUtils {
    /**
     * The country service's address is the setting "country.service.url" (a system property), which
     * a run or a test points at the service on this machine.
     */
    public static final String COUNTRY_SERVICE_URL = "country.service.url";

    /**
     * Builds the country service client. Its base URL ends in '/', and the caller's relative URL,
     * such as "json?key=...", is resolved against it.
     */
    public static NetworkUtil IpApi() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(COUNTRY_SERVICE_URL, "http://localhost:8089/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NetworkUtil.class);
    }
}
