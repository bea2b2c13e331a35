/*
 * Binds a list of BookListItem into card views for a RecyclerView. Each bind fills in the cover,
 * title and author, asks BookDownloadService for this user's download status of the book and shows
 * the matching icon. It then wires the click and long click to the listener with the bound item.
 * setItems replaces the list, and every change redraws all cards through notifyDataSetChanged,
 * with no diffing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Services.BookDownloadService;
import com.bramelia.android.common.Views.CoverImageView;

import java.util.ArrayList;

/**
 * Book cards for a grid or a row: cover, title and author as asked, and the download status of
 * the book. A tap opens the book through the listener; a long press asks for its menu.
 */
public class BookCardAdapter extends RecyclerView.Adapter<BookCardAdapter.CardHolder> {

    public interface ItemClickListener {
        void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder);
        void onItemLongClick(BookListItem item, View view, RecyclerView.ViewHolder holder);
    }

    public final RecyclerView recyclerView;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    public ArrayList<BookListItem> items;
    public final UserSession session;
    public final ItemClickListener listener;
    public final boolean showTitle;
    public final boolean showAuthor;

    public BookCardAdapter(RecyclerView recyclerView, ArrayList<BookListItem> items, UserSession session,
                           ItemClickListener listener, boolean showTitle) {
        // Shorter form that keeps the author line hidden.
        this(recyclerView, items, session, listener, showTitle, false);
    }

    public BookCardAdapter(RecyclerView recyclerView, ArrayList<BookListItem> items, UserSession session,
                           ItemClickListener listener, boolean showTitle, boolean showAuthor) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.session = session;
        this.listener = listener;
        this.showTitle = showTitle;
        this.showAuthor = showAuthor;
    }

    public void setItems(ArrayList<BookListItem> items) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show up on the
        // next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Binds every card again, e.g. after a download changed a status.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.booklist_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final BookListItem item = items.get(position);
        holder.cover.setBookCover(item, null, CoverImageView.COVER_STYLE);
        holder.title.setText(item.getTitle());
        // Visibility is set on every bind because holders are reused; otherwise a recycled card
        // would keep the previous book's settings.
        holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.author.setText(item.getAuthor());
        holder.author.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        // 1 is downloading and 2 downloaded; other books show no status.
        int status = BookDownloadService.queryBookStatus(holder.itemView.getContext(), session.userId, item.getBookId());
        if (status == 2) {
            holder.status.setImageResource(DrawableResources.ic_download_done);
        } else if (status == 1) {
            holder.status.setImageResource(DrawableResources.ic_downloading);
        }
        // Hidden for any status other than 1 or 2; the icon left over from a recycled card stays
        // set but is not shown.
        holder.status.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        // The lambdas capture this item and holder, so a tap reports the book bound at that
        // moment.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item, holder.cover, holder));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(item, v, holder);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final CoverImageView cover;
        public final TextView title;
        public final TextView author;
        public final ImageView status;

        /**
         * Looks the four views up once per holder, so binding does not repeat findViewById.
         */
        public CardHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.booklist_card_cover);
            title = view.findViewById(R.id.booklist_card_title);
            author = view.findViewById(R.id.booklist_card_author);
            status = view.findViewById(R.id.booklist_card_status);
        }
    }
}
