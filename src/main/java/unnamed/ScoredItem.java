package unnamed;

/**
 * Pairs a float weight with an int index.
 */
public class ScoredItem {
    public float weight;
    public int index;

    public ScoredItem(float weight, int index, int reduce, int perpindicularResults,
                      int parallelResults) {
        this.weight = weight;
        this.index = index;
    }
}
