/*
 * Shows each PersonDependent as a list_item_dependent row with the dependent's name and
 * relationship. The adapter stores the caller's list itself, so the row count is that list's size
 * at each getItemCount call. The context is kept but not needed for binding, since inflation uses
 * the parent's context.
 */
package project.smsgt.makaapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.models.PersonDependent;

public class DependentAdapter extends RecyclerView.Adapter<DependentViewHolder> {

    private List<PersonDependent> personDependents;
    private Context context;

    public DependentAdapter(List<PersonDependent> pd, Context context){
        this.personDependents = pd;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; an empty list gives zero rows.
        return personDependents.size();
    }

    @Override
    public DependentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dependent,
                parent, false);
        return new DependentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DependentViewHolder holder, int position) {
        holder.tvName.setText(personDependents.get(position).getDependentName());
        // The relationship text goes into the view that DependentViewHolder looks up by the id
        // tvDependentAge.
        holder.tvRelationship.setText(personDependents.get(position).getDependentRelationship());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
