/*
 * Shows an issue's before or after photos as 64x64 thumbnails in a RecyclerView and reports taps
 * to the host activity. The isLeft flag picks the before or after list, both for the URL format
 * string and for the item count. A tap passes the full URL to the activity's onSelectedThumb,
 * records the tapped position as selectedIndex and rebinds every row, so the highlight then shows
 * only on the selected row. The host activity must implement ThumbSelectedListener, because the
 * constructor casts it.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.R;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ImageVH> {
    private Issue issue;
    private Activity activity;
    private boolean isLeft;
    private ThumbSelectedListener listener;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any tap; setSelectedIndex takes
     * effect at the next bind.
     */
    private int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ImageThumbAdapter(Issue issue, Activity activity, boolean isLeft) {
        this.issue = issue;
        this.activity = activity;
        this.isLeft = isLeft;
        // The cast throws ClassCastException at construction if the activity does not implement
        // ThumbSelectedListener.
        listener = (ThumbSelectedListener) activity;

    }

    @Override
    @NonNull
    public ImageVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_image_thumb, viewGroup, false);
        return new ImageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageVH imageVH, final int i) {
        if (isLeft) {
            // The URL comes from formatting the issue_url_before string resource with the issue id
            // and the photo name at position i.
            Picasso.with(activity).load(String.format(Locale.getDefault(),
                    activity.getString(R.string.issue_url_before), issue.getId(),
                    issue.getPhotos().getBefore_photo().get(i))).resize(64, 64).into(imageVH.imgThumb);
        } else {
            Picasso.with(activity).load(String.format(Locale.getDefault(),
                    activity.getString(R.string.issue_url_after), issue.getId(),
                    issue.getPhotos().getAfter_photo().get(i))).resize(64, 64).into(imageVH.imgThumb);
        }

        // The listener keeps the bind-time position i, which matches the row again after the full
        // rebind that each tap triggers.
        imageVH.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLeft) {
                    listener.onSelectedThumb(isLeft, String.format(Locale.getDefault(),
                            activity.getString(R.string.issue_url_before), issue.getId(),
                            issue.getPhotos().getBefore_photo().get(i)));
                    // The tapped view gets the selected background at once; other rows lose theirs
                    // when the rebind reaches the else branch below.
                    imageVH.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = i;
                } else {
                    listener.onSelectedThumb(isLeft, String.format(Locale.getDefault(),
                            activity.getString(R.string.issue_url_after), issue.getId(),
                            issue.getPhotos().getAfter_photo().get(i)));
                    imageVH.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = i;
                }
                // Rebinding every row moves the highlight: the old selection is set to GONE and
                // has its background cleared, and the new one shows it.
                notifyDataSetChanged();
            }
        });
        if (i == selectedIndex) {
            imageVH.hightlight.setVisibility(View.VISIBLE);
        } else {
            imageVH.hightlight.setVisibility(View.GONE);
            imageVH.imgThumb.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same flag as binding, so each position indexes into the list that
        // onBindViewHolder reads.
        if (isLeft) {
            return issue.getPhotos().getBefore_photo().size();
        } else {
            return issue.getPhotos().getAfter_photo().size();

        }
    }

    class ImageVH extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        View hightlight;

        ImageVH(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.imgThumb);
            hightlight = view.findViewById(R.id.hightlight);

        }
    }

    /**
     * The host activity implements this; isleft tells it which list the url came from.
     */
    public interface ThumbSelectedListener {
        void onSelectedThumb(boolean isleft, String url);
    }
}
