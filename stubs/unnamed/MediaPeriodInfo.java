// Stand-in: a media period as ChunkSourceGroup reads it, the factories of its components.
package unnamed;

import java.util.List;

public interface MediaPeriodInfo {
    List<ChunkSource.ComponentFactory> getComponentFactories();
}
