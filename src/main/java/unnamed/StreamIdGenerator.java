package unnamed;

import com.google.common.base.Preconditions;

public class StreamIdGenerator {

    public int generatorId;
    public int nextId;

    public StreamIdGenerator(int generatorId, int initialId) {
        // generatorId must be 0 or 1, the only value allowed in the low bit.
        Preconditions.checkArgument((generatorId & 0x1) == generatorId,
                "Generator ID %d contains more than %d reserved bits", new Object[]{generatorId, 1});
        this.generatorId = generatorId;
        setNextId(initialId);
    }

    /** Creates new sequence of ID's for client to servers. */
    public static StreamIdGenerator forClient() {
        // Client IDs are odd: 1, 3, 5...
        return new StreamIdGenerator(0x1, 1);
    }

    /** Creates a new sequence of ID's for server to client. */
    public static StreamIdGenerator forServer(int lastId) {
        // skip the first id
        StreamIdGenerator generator = new StreamIdGenerator(0x0, lastId);
        // Discards lastId. For example, forServer(4) first hands out 6. lastId must be even.
        generator.allocateId();
        return generator;
    }

    public final void setNextId(int nextLocalId) {
        // The ID's low bit must equal generatorId, so client and server IDs never collide.
        Preconditions.checkArgument((nextLocalId & 0x1) == generatorId,
                "Cannot supply target ID from different generator ID", new Object[0]);
        nextId = nextLocalId;
    }

    /* Returns next available ID and increments next ID value. */
    public int allocateId() {
        int id = nextId;
        // Stepping by 2 keeps the parity. Past Integer.MAX_VALUE it wraps to negative values of
        // the same parity.
        nextId += 2;

        return id;
    }
}
