package project.smsgt.makaapp.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import project.smsgt.makaapp.R;

/**
 * Holds the views of one announcement card, looked up once from list_item_announcement so
 * AnnouncementAdapter can bind rows without repeated lookups. The fields are package-private, so
 * the adapter in the same package reads them directly. mMainPhoto is the announce_thumbnail view
 * that the adapter hides, loads into, names for transitions and makes clickable.
 */
class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    TextView tCategory, tTitle, tDate, tContent;
    ImageView expandedImage;
    Button btnShowMore;
    ImageView mMainPhoto;
    ImageView mProfilePhoto;

    AnnouncementViewHolder(View view) {
        super(view);
        cardView = (CardView) view.findViewById(R.id.announce_card);
        tCategory = (TextView) view.findViewById(R.id.announce_cat);
        tTitle = (TextView) view.findViewById(R.id.announce_title);
        tDate = (TextView) view.findViewById(R.id.announce_date);
        tContent = (TextView) view.findViewById(R.id.announce_content);
        mMainPhoto = (ImageView) view.findViewById(R.id.announce_thumbnail);
        mProfilePhoto = (ImageView) view.findViewById(R.id.announce_image);
        btnShowMore = (Button) view.findViewById(R.id.announce_btnShowMore);
    }
}
