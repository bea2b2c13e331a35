/*
 * Callable that, when run, prepares the repository's worker and then queries its store with the
 * three stored strings, returning the query result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class InvokeCallable implements Callable {
        public final SyncRepository service;
        public final String name;
        public final String signature;
        public final String paramTypes;

        @Override
        public final Object call() {
            // prepare runs on every call, always before the store is read.
            SyncRepository.getWorker(service).prepare();
            return SyncRepository.getWorker(service).getStore().query(name, signature, paramTypes);
        }

        public InvokeCallable(SyncRepository service, String name, String signature, String paramTypes) {
            this.service = service;
            this.name = name;
            this.signature = signature;
            this.paramTypes = paramTypes;
        }
    }
