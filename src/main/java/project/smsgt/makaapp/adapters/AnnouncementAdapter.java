/*
 * Binds a list of announcements to a RecyclerView, where a null entry is drawn as a loading row
 * with a progress bar and every other entry as an announcement card. Each card shows category,
 * date, title and content, plus a show-more button when the content is long and a photo loaded
 * with Picasso when the entry has a news image name. Tapping the photo opens ImageViewerActivity
 * with a token-bearing URL. Tapping show-more hands the row's fields and photo view to the hosting
 * FragmentGimik. getItems returns the same list object the adapter reads, so the caller can add or
 * remove rows in it.
 */
package project.smsgt.makaapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import project.smsgt.makaapp.ImageViewerActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.fragments.FragmentGimik;
import project.smsgt.makaapp.models.Announcement;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean loading;
    private int visibleThreshold = 3;
    private int lastVisibleItem, totalItemCount;

    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder to choose between the
     * card layout and the loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Context context;
    private FragmentGimik fragmentGimik;

    private ArrayList<Announcement> list;
    private String newsImageUrl;
    private String profileImageUrl;

    public AnnouncementAdapter(ArrayList<Announcement> announcements, final Context c, Fragment f, RecyclerView recyclerView) {
        list = announcements;
        context = c;
        // The cast throws ClassCastException unless the fragment passed in is a FragmentGimik,
        // which the click handlers need for startActivity and startActivityTransaction.
        fragmentGimik = (FragmentGimik) f;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public ArrayList<Announcement> getItems() {
        return this.list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if(viewType == VIEW_TYPE_ITEM){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_announcement, parent, false);
            holder = new AnnouncementViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A loading row needs no binding; its progress bar shows as inflated.
        if(holder instanceof AnnouncementViewHolder) {
            populateRows((AnnouncementViewHolder) holder, position);
        } else if(holder instanceof LoadingViewHolder){
        }
    }

    @Override
    public int getItemViewType(int position) {
        // null entries stand for the loading row
        return (list.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    private void populateRows(final AnnouncementViewHolder holder, final int position) {

        // Values are copied into finals so the click listeners below keep this row's data even
        // after the holder is rebound.
        final String strCategory = list.get(position).getCategory();
        final String strDate = list.get(position).getDate();
        final String strTitle = list.get(position).getTitle();
        final String strContent = list.get(position).getContent();
        final String strImage = list.get(position).getNewsImage();
        final String strToken = list.get(position).getUserToken();

        holder.tCategory.setText(strCategory);
        holder.tDate.setText(strDate);
        holder.tTitle.setText(strTitle);

        // These fields are overwritten on every bind, so they only hold the current row's values
        // during this call.
        newsImageUrl = list.get(position).getNewsImage();
        profileImageUrl = list.get(position).getProfileImage();

        // Example: 200 characters of content is cut with MyTextUtil.ellipsize at 163 and the
        // button shows; 100 characters is shown whole and the button is hidden. Exactly 163 also
        // takes the cut path. Both branches set visibility because holders are recycled and would
        // otherwise keep an earlier row's state.
        int contentLen= list.get(position).getContent().length();
        if(contentLen >= 163) {
            holder.tContent.setText(MyTextUtil.ellipsize(strContent, 163));
            holder.btnShowMore.setVisibility(View.VISIBLE);
        } else {
            holder.tContent.setText(strContent);
            holder.btnShowMore.setVisibility(View.GONE);
        }

        // With no image name the photo view is hidden, which also clears a photo left visible by a
        // recycled holder.
        if(newsImageUrl.equals("")){
            holder.mMainPhoto.setVisibility(View.GONE);
        } else {
            holder.mMainPhoto.setVisibility(View.VISIBLE);
            Log.e("MAKATIZEN", AppConfig.IMG_PATH + "3000/" + newsImageUrl);

            // Example: IMG_PATH + "3000/" + "a.jpg" + "?token=" + token; only the viewer gets the
            // token, while Picasso below loads the same path without it.
            final String imgUrl = AppConfig.IMG_PATH + "3000/" + newsImageUrl + "?token=" + strToken;

            Picasso.with(context)
                    .load(AppConfig.IMG_PATH + "3000/" + newsImageUrl)
                    .into(holder.mMainPhoto);

            // setTransitionName exists only from API 21, so older devices skip it. The name built
            // from the bind position is the one show-more passes for the shared-element
            // transition.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                holder.mMainPhoto.setTransitionName("masterTransition" + position);
            } else {
                Log.e("MAKATIZEN", "Transition is not supported on your android version.");
            }

            holder.mMainPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iin = new Intent(context, ImageViewerActivity.class);
                    iin.putExtra("imgUrl", imgUrl);
                    fragmentGimik.startActivity(iin);
                }
            });

        }

        // The listener is set on every row even when the button is hidden. It uses
        // getAdapterPosition at click time, which differs from the bind position if rows moved
        // after binding, and then the transition name no longer matches the photo's.
        holder.btnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentGimik.startActivityTransaction(
                        strImage,
                        strCategory,
                        strDate,
                        strTitle,
                        strContent,
                        "masterTransition" + holder.getAdapterPosition(),
                        holder.mMainPhoto
                );
            }
        });

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
