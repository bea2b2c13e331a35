package unnamed;

public final class Checkpoint {

	public final CheckpointPayload payload;
	public final long startTime;
	public final long endTime;

	public Checkpoint(CheckpointPayload payload, long startTime, long endTime) {
		this.payload = payload;
		this.startTime = startTime;
		this.endTime = endTime;
	}

}
