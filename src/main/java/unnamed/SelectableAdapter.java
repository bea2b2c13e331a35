/*
 * Keeps a sorted set of selected row positions that binding, long presses, saved state and the
 * toolbar menu all read. onBindViewHolder paints each row from the set and arms a long-press
 * toggle. toggleSelection flips one position, redraws that row and tells the menu whether any
 * selection remains. Subclasses supply applySelection, and any subclass that overrides
 * onBindViewHolder must call this version to keep the behaviour.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A list whose rows are selected with a long press. The selection survives a saved instance
 * state, and the toolbar menu shows its items while any row is selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A TreeSet keeps positions sorted and free of duplicates, so toggling the same row twice can
     * never leave two entries.
     */
    public final TreeSet<Integer> selectedPositions = new TreeSet<>();
    public ToolbarMenu toolbarMenu;

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        applySelection(holder.itemView, selectedPositions.contains(position));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the holder's position at click time rather than the one bound, so a row
                // that has moved since binding toggles its current entry.
                toggleSelection(holder.getAdapterPosition());
                return true;
            }
        });
    }

    public void toggleSelection(int position) {
        // remove returns false when the position was absent, so this one call decides between
        // deselecting and selecting.
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
        // The menu may not be attached yet; setToolbarMenu brings it in line later.
        if (toolbarMenu != null) {
            toolbarMenu.show(!selectedPositions.isEmpty());
        }
    }

    /**
     * Shows a row as selected or not.
     */
    public abstract void applySelection(View view, boolean isSelected);

    public void saveState(Bundle outState) {
        outState.putIntegerArrayList("selectedPositions", new ArrayList<>(selectedPositions));
    }

    public void restoreState(Bundle savedInstanceState) {
        // This is null when nothing was saved under the key. Restored positions are added to any
        // selection already present rather than replacing it.
        ArrayList<Integer> positions = savedInstanceState.getIntegerArrayList("selectedPositions");
        if (positions != null) {
            selectedPositions.addAll(positions);
            notifyDataSetChanged();
        }
    }

    public void setToolbarMenu(ToolbarMenu toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
        // A menu attached after a restore shows or hides its items at once to match the current
        // selection.
        toolbarMenu.show(!selectedPositions.isEmpty());
    }
}
