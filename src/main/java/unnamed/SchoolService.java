/*
 * Retrofit GET of the schools list; the reply is a JSON array mapped onto SchoolItem through its
 * Gson annotations.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SchoolService {

    /**
     * GET schools matching the query.
     */
    @GET("schools")
    Call<List<SchoolItem>> getSchools(@QueryMap SchoolQuery query);
}
