package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] values;
    public int size;

    public LongList() {
        this(32);
    }

    public LongList(int i) {
        this.values = new long[i];
    }

    public void add(long j) {
        int i = this.size;
        long[] jArr = this.values;
        if (i == jArr.length) {
            this.values = Arrays.copyOf(jArr, i * 2);
        }
        long[] jArr2 = this.values;
        int i2 = this.size;
        this.size = i2 + 1;
        jArr2[i2] = j;
    }

    public long get(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder sb = new StringBuilder(46);
            sb.append("Invalid index ");
            sb.append(i);
            sb.append(", size is ");
            sb.append(this.size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        return this.values[i];
    }

    public int getSize() {
        return this.size;
    }

    public long[] toArray() {
        return Arrays.copyOf(this.values, this.size);
    }
}
