package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Cache of the tiles bitmaps. Tiles are kept either as active or as idle, plus a list of
 * recent tiles.
 */
public class TileBitmapCache {

    public final TileComparator comparator ;
    public final PriorityQueue<Tile> activeTiles;
    public final PriorityQueue<Tile> idleTiles;
    public final List<Tile> recentTiles;
    public final Object lock = new Object();

    /**
     * Both queues order tiles by ascending priority, so poll removes the lowest-priority tile
     * first.
     */
    public TileBitmapCache() {
        this.comparator = new TileComparator();
        this.activeTiles = new PriorityQueue<>(TileCacheConfig.Limits.maxTiles, comparator);
        this.idleTiles = new PriorityQueue<>(TileCacheConfig.Limits.maxTiles, comparator);
        this.recentTiles = new ArrayList<>();
    }

    /**
     * Adds the given tile as an active tile.
     */
    public void offerTile(Tile tile) {
        synchronized (lock) {
            // Evicting first keeps the total at or below maxTiles after the offer. Java monitors
            // are reentrant, so the nested lock is fine.
            evictTiles();
            activeTiles.offer(tile);
        }
    }

    /**
     * Adds the given tile to the recent tile list.
     */
    public void addRecentTile(Tile tile) {
        // recentTiles uses its own monitor, separate from lock. clearTiles takes the two one after
        // the other, never nested.
        synchronized (recentTiles) {
            // The oldest entry, at index 0, goes first, and its bitmap is recycled.
            while (recentTiles.size() >= TileCacheConfig.Limits.maxRecentTiles) {
                recentTiles.remove(0).getBitmap().recycle();
            }
            addUnique(recentTiles, tile);
        }
    }

    public final void evictTiles() {
        synchronized (lock) {
            // If it's required, evict an idle tile with low priority.
            while (activeTiles.size() + idleTiles.size() >= TileCacheConfig.Limits.maxTiles
                    && !idleTiles.isEmpty()) {
                Tile idleTile = idleTiles.poll();
                idleTile.getBitmap().recycle();
            }
            // Failing that, evict an active tile with low priority.
            while (activeTiles.size() + idleTiles.size() >= TileCacheConfig.Limits.maxTiles
                    && !activeTiles.isEmpty()) {
                Tile activeTile = activeTiles.poll();
                activeTile.getBitmap().recycle();
            }
        }
    }

    /**
     * Marks all tiles as idle.
     */
    public void deactivateTiles() {
        synchronized (lock) {
            // Tiles keep their priorities while idle.
            idleTiles.addAll(activeTiles);
            activeTiles.clear();
        }
    }

    /**
     * Clears all tiles.
     */
    public void clearTiles() {
        synchronized (lock) {
            for (Tile tile : idleTiles) {
                tile.getBitmap().recycle();
            }
            idleTiles.clear();
            for (Tile tile : activeTiles) {
                tile.getBitmap().recycle();
            }
            activeTiles.clear();
        }
        synchronized (recentTiles) {
            for (Tile tile : recentTiles) {
                tile.getBitmap().recycle();
            }
            recentTiles.clear();
        }
    }

    /**
     * Moves a matching idle tile back to the active tiles with the given priority.
     *
     * @return True if a matching idle or active tile exists. False otherwise.
     */
    public boolean reuseTile(int pageIndex, RectF tileRect, int tilePriority) {
        // The probe has no bitmap and is only compared with equals.
        Tile tile = new Tile(pageIndex, null, tileRect, false, 0);
        synchronized (lock) {
            Tile idleTile = findTile(idleTiles, tile);
            if (idleTile != null) {
                // Changing priority inside a PriorityQueue does not reorder it, so the tile is
                // removed and offered again.
                idleTiles.remove(idleTile);
                idleTile.setPriority(tilePriority);
                activeTiles.offer(idleTile);
                return true;
            }
            // An active match returns true with its priority unchanged.
            return findTile(activeTiles, tile) != null;
        }
    }

    /**
     * Returns the recent tiles.
     */
    public List<Tile> getRecentTiles() {
        synchronized (recentTiles) {
            // Returns the live list. Callers iterating it must synchronize on it themselves.
            return recentTiles;
        }
    }

    /**
     * Returns whether the recent tiles collection contains the given tile.
     */
    public boolean containsRecentTile(int pageIndex, RectF tileRect) {
        Tile tile = new Tile(pageIndex, null, tileRect, true, 0);
        synchronized (recentTiles) {
            for (Tile recentTile : recentTiles) {
                if (recentTile.equals(tile)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The caller must hold the collection's monitor. On a duplicate, the new tile's bitmap is
     * recycled and the existing tile kept.
     */
    public final void addUnique(Collection<Tile> tiles, Tile tile) {
        for (Tile otherTile: tiles) {
            if (otherTile.equals(tile)) {
                tile.getBitmap().recycle();
                return;
            }
        }
        tiles.add(tile);
    }

    /**
     * Linear scan that takes no lock itself. Callers hold lock.
     */
    public static Tile findTile(PriorityQueue<Tile> tiles, Tile tile) {
        for (Tile otherTile: tiles) {
            if (otherTile.equals(tile)) {
                return otherTile;
            }
        }
        return null;
    }

    /**
     * Returns all tiles.
     */
    public List<Tile> getAllTiles() {
        synchronized (lock) {
            // A snapshot in queue iteration order, not sorted by priority.
            List<Tile> list = new ArrayList<>(idleTiles);
            list.addAll(activeTiles);
            return list;
        }
    }

    /**
     * Orders tiles by priority.
     */
    public class TileComparator implements Comparator<Tile> {

        @Override
        public int compare(Tile o1, Tile o2) {
            // Example: priorities 1 and 5 compare as -1, so priority 1 is polled first.
            if (o1.getPriority() == o2.getPriority()) {
                return 0;
            }
            return o1.getPriority() > o2.getPriority() ? 1 : -1;
        }
    }
}
