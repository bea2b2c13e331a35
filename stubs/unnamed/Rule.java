// Stand-in: the rule type DefaultRule implements (library unknown); nothing calls a member of it.
package unnamed;

public interface Rule {
}
