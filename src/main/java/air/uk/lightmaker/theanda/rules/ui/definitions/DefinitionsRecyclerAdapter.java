/*
 * Copies the definitions at construction and shows them as rows followed by one footer row.
 * getItemViewType decides by position alone, so onCreateViewHolder inflates a row or the footer
 * layout and onBindViewHolder either fills the title and click listener or hands the holder to
 * bindFooterView.
 */
package air.uk.lightmaker.theanda.rules.ui.definitions;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseFooterAdapter;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.ui.ListDetailActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per definition and one footer row at the end. A tap opens the definition.
 */
public class DefinitionsRecyclerAdapter extends BaseFooterAdapter {

    private Activity mActivity;
    private List<Definition> mDefinitions = new ArrayList<>();

    /**
     * The list is copied; null counts as empty.
     */
    public DefinitionsRecyclerAdapter(@NonNull Activity activity, List<Definition> definitions) {
        super(activity);
        mActivity = activity;
        if (definitions != null) {
            mDefinitions.addAll(definitions);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LIST_TYPE_ITEM) {
            view = mLayoutInflater.inflate(R.layout.list_item, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.rolex_footer, parent, false);
        }
        // ViewHolder is abstract, so an empty anonymous subclass is enough; views are looked up on
        // each bind.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LIST_TYPE_ITEM) {
            // The item type means the position is below the list size, so get cannot go out of
            // range.
            final Definition definition = mDefinitions.get(position);
            TextView title = holder.itemView.findViewById(R.id.list_item_title);
            title.setText(definition.getTitle());
            // Set on every bind because rows are recycled; the listener keeps the definition of
            // the current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 and false are fixed because ListDetailActivity opens every
                    // definition as a page regardless of them.
                    ListDetailActivity.start(mActivity, Constants.TYPE_DEFINITIONS,
                            definition.getTitle(), definition.getId(), 0, false);
                }
            });
        } else {
            bindFooterView(holder);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return mDefinitions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 definitions, positions 0 to 2 are items and 3 is the footer; with none, position
        // 0 is the footer alone.
        return position >= mDefinitions.size() ? LIST_TYPE_FOOTER : LIST_TYPE_ITEM;
    }
}
