/*
 * Immutable wrapper that carries one BookListItem, readable through the public field or through
 * getBook.
 */
package unnamed;

/**
 * An event about an audiobook for its chapter list.
 */
public class AudioBookEvent {
    public final BookListItem book;

    public AudioBookEvent(BookListItem book) {
        this.book = book;
    }

    public BookListItem getBook() {
        return book;
    }
}
