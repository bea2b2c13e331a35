// Stand-in: thrown when media data does not parse (ExoPlayer's ParserException).
package unnamed;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
