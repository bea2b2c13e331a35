/*
 * Retrofit interface whose getDistricts returns a Call that fetches the district list, sending
 * stateId as a query parameter.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DistrictService {

    /**
     * GET districts of a state.
     */
    @GET("districts")
    Call<List<NamedItem>> getDistricts(@Query("stateId") int stateId);
}
