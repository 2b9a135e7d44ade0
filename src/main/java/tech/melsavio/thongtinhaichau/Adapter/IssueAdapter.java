/*
 * Renders issues as ListView rows, each with a thumbnail, an address with a ward name, the
 * creation time, the id and a colored state label. Ward names come from two parallel string-array
 * resources that the constructor reads once: the ward id at some index in ward_id_array names the
 * ward at the same index in ward_name_array. getView reuses row views through a ViewHolder kept in
 * the view's tag, so every field is set on each call, including clearing the image when an issue
 * has no before photo.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.R;

public class IssueAdapter extends ArrayAdapter<Issue> {
    private ArrayList<Issue> issues;
    private Context context;
    private List<String> wardname;
    private List<String> wardID;
    private Issue issue;


    public IssueAdapter(Context context, ArrayList<Issue> issues) {
        super(context, 0, issues);
        this.issues = issues;
        this.context = context;

        // The two arrays are matched by position, so they must keep the same order; an id array
        // longer than the name array would make wardname.get throw for its extra entries.
        String[] wardNameArray = context.getResources().getStringArray(R.array.ward_name_array);
        String[] wardIDArray = context.getResources().getStringArray(R.array.ward_id_array);

        wardname = Arrays.asList(wardNameArray);
        wardID = Arrays.asList(wardIDArray);
    }

    @Override
    public int getCount() {
        return this.issues.size();
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The row's issue is held in a field, not a local, so the field always refers to the row
        // bound most recently.
        issue = issues.get(position);
        IssueAdapter.ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its child
        // views are looked up once into a holder.
        if (view == null) {
            holder = new IssueAdapter.ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_issues, viewGroup, false);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvCategory = view.findViewById(R.id.tv_category);
            holder.tvId = view.findViewById(R.id.tv_issue_id);
            holder.btnState = view.findViewById(R.id.btn_state);
            holder.ivIssueImage = view.findViewById(R.id.iv_image_issue);
            view.setTag(holder);
        } else {
            holder = (IssueAdapter.ViewHolder) view.getTag();
        }
        // With no before photo, a recycled row's pending load is cancelled and its image cleared.
        if (issue.getPhotos().getBefore_photo().size() > 0) {
            // Only the first before photo is shown, resized to 128x128, with a URL formatted from
            // the issue_url_before resource, the issue id and the photo name.
            Picasso.with(context).load(String.format(Locale.getDefault(), context.getString(R.string.issue_url_before)
                    , issue.getId(), issue.getPhotos().getBefore_photo().get(0)))
                    .resize(128, 128).into(holder.ivIssueImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivIssueImage);
            holder.ivIssueImage.setImageDrawable(null);
        }
        Log.d("DSAFDSAf", issue.getWard());
        // A ward id that is not in ward_id_array adds no ward name.
        int wardIndex = wardID.indexOf(issue.getWard());
        // For example, if the issue's ward id sits at index 2 of ward_id_array, the address is
        // followed by a comma and the name at index 2 of ward_name_array.
        holder.tvAddress.setText(issue.getAddress() + (wardIndex >= 0 ? ", " + wardname.get(wardIndex) : ""));
        holder.tvTime.setText(issue.getCreated_at());
        holder.tvId.setText("#" + issue.getId());
        holder.tvCategory.setText(issue.getCategory_name());
        // State 0 shows as handled in the finish color, 5 as a false report in the spam color, and
        // any other value as in progress in the primary color.
        if (issue.getState() == 0) {
            holder.btnState.setText("Đã xử lý");
            holder.btnState.setTextColor(ContextCompat.getColor(context, R.color.finishColor));
        }else if (issue.getState() == 5) {
            holder.btnState.setText("Phản ánh ảo");
            holder.btnState.setTextColor(ContextCompat.getColor(context, R.color.spamColor));
        } else {
            holder.btnState.setText("Đang xử lý");
            holder.btnState.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        return view;
    }

    public static class ViewHolder {
        private ImageView ivIssueImage;
        private TextView tvAddress;
        private TextView tvTime, tvCategory, tvId, btnState;

        ViewHolder() {
        }

    }


}
