package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StatesApi {

    /**
     * GET on the relative path states, yielding the list wrapped in a Call.
     */
    @GET("states")
    Call<List<NamedItem>> getStates();
}
