package unnamed;

import java.util.List;

public interface StatesApi {

    /**
     * GET on the relative path states, yielding the list wrapped in an ApiCall.
     */
    @HttpGet("states")
    ApiCall<List<State>> getStates();
}
