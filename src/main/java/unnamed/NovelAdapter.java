/*
 * Binds a list of NovelEntity rows to views built from the book_list_data layout. Its title,
 * description and type views show a chapter's title, story and chapter label. The list is held by
 * reference and there is no method to replace it, so whoever changes it must notify the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row per written novel chapter: its title, story and chapter.
 */
public class NovelAdapter extends RecyclerView.Adapter<NovelAdapter.NovelViewHolder> {
    /**
     * Shared with the caller; its size is the item count.
     */
    public final List<NovelEntity> novels;

    public NovelAdapter(List<NovelEntity> novels) {
        this.novels = novels;
    }

    @Override
    public NovelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.book_list_data, parent, false);
        return new NovelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NovelViewHolder holder, int position) {
        NovelEntity novel = novels.get(position);
        holder.title.setText(novel.getTitle());
        holder.description.setText(novel.getStory());
        // A null chapter appears as "Chapter: null", because string concatenation renders null
        // that way.
        holder.type.setText("Chapter: " + novel.getChapter());
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no findViewById.
     */
    public static class NovelViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final TextView type;

        public NovelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.book_list_title);
            description = itemView.findViewById(IdRes.book_list_description);
            type = itemView.findViewById(IdRes.book_list_type);
        }
    }
}
