package project.smsgt.makaapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import project.smsgt.makaapp.R;

/**
 * Caches the two text views of a dependent row for DependentAdapter. tvRelationship is the view
 * with id tvDependentAge, and it receives the relationship text.
 */
class DependentViewHolder extends RecyclerView.ViewHolder {

    TextView tvName;
    TextView tvRelationship;


    DependentViewHolder(View view){
        super(view);

        tvName = (TextView) view.findViewById(R.id.tvDependentName);
        tvRelationship = (TextView) view.findViewById(R.id.tvDependentAge);
    }

}
