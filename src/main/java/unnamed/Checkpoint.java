/*
 * Holds a Caption payload with its start and end times; their order is not checked.
 */
package unnamed;

public final class Checkpoint {

	public final Caption payload;
	public final long startTime;
	public final long endTime;

	public Checkpoint(Caption payload, long startTime, long endTime) {
		this.payload = payload;
		this.startTime = startTime;
		this.endTime = endTime;
	}

}
