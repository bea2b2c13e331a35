// Stand-in: the base class of ViewTransition, whose library is unknown; nothing calls a member of it.
package unnamed;

public class ViewBase {
}
