// Stand-in: an event ServiceEventTask hands to the measurement service; it reads nothing of it.
package unnamed;

public final class EventParams {
}
