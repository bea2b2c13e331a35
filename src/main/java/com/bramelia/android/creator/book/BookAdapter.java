/*
 * Shows Firestore book documents in a RecyclerView. FirestoreRecyclerAdapter hands each snapshot
 * over already converted to a BookEntity. onCreateViewHolder inflates one row layout and caches
 * its text views in a BookViewHolder, and onBindViewHolder copies the entity's description, title
 * and type into those cached views. The query and the listening lifecycle are set up by whoever
 * builds the options and owns the adapter.
 */
package com.bramelia.android.creator.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

import unnamed.BookEntity;
import unnamed.LayoutRes;
import unnamed.IdRes;

public class BookAdapter extends FirestoreRecyclerAdapter<BookEntity, BookAdapter.BookViewHolder> {

    public BookAdapter(FirestoreRecyclerOptions<BookEntity> options) {
        super(options);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position, BookEntity model) {
        holder.description.setText(model.getDescription());
        holder.title.setText(model.getTitle());
        holder.type.setText(model.getType());
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout parameters be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.book_list_data, parent, false);
        return new BookViewHolder(view);
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        private final TextView description;
        private final TextView type;
        private final TextView title;

        public BookViewHolder(View itemView) {
            super(itemView);

            ImageView icon = itemView.findViewById(IdRes.novelListImage);
            description = itemView.findViewById(IdRes.book_list_description);
            title = itemView.findViewById(IdRes.book_list_title);
            type = itemView.findViewById(IdRes.book_list_type);
        }
    }
}
