package unnamed;

/**
 * The same converter as {@link JsonSerializer}, under the name some screens use.
 */
public class JsonConverter extends JsonSerializer {
}
