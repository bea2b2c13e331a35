/*
 * Rule with no behaviour of its own, shared as INSTANCE.
 */
package unnamed;

public final class DefaultRule implements Rule {

  public static final DefaultRule INSTANCE = new DefaultRule();

  private DefaultRule() {}
}
