// Stand-in for the callback of an in-app update library (not served): told when an update is offered.
package unnamed;

public interface UpdateCallback {
    boolean onUpdateAction(boolean forced, boolean status, String version);
}
