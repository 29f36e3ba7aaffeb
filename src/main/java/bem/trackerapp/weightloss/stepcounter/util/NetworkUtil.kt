/*
 * Declares a Retrofit GET call that takes the full request URL at call time and maps the JSON
 * reply to IpApi.
 */
package bem.trackerapp.weightloss.stepcounter.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface NetworkUtil {
    class IpApi:Serializable{
        /**
         * Stays null when the reply has no countryCode, since the private setter leaves only
         * Gson's reflection to fill it.
         */
        @SerializedName("countryCode")
        var countryCode:String?=null
            private set
    }
    @GET
    fun IpApi(@Url url:String): Call<IpApi>
}
