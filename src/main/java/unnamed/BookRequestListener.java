package unnamed;

public interface BookRequestListener extends StateListener<BookRequest, BookResponse> {



}
