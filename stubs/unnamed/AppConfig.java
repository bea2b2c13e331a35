// Stand-in: the shared configuration SharedState holds (library unknown); nothing calls a member of it.
package unnamed;

public class AppConfig {
}
