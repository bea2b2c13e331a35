// Stand-in for the measurement service's worker access, as the measurement tasks call it.
package unnamed;

import com.google.android.gms.measurement.internal.zzp;
import java.util.List;

public abstract class SyncRepository {
    protected abstract Worker worker();

    public static Worker getWorker(SyncRepository repository) {
        return repository.worker();
    }

    public interface Worker {
        /** Makes sure the worker is set up before it is used. */
        void prepare();

        void handle(zzp app);

        Store getStore();
    }

    public interface Store {
        List<?> query(String first, String second, String third);
    }
}
