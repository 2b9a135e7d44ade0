/*
 * Shows picked photos as bitmaps in a GridView and keeps a parallel list of their image URLs.
 * Tapping a photo dims it and reveals its delete and zoom buttons. Delete removes the entry at the
 * same position from both lists, refreshes the grid and recomputes its height. Zoom starts
 * PhotoViewerActivity with the URL list and the photo count. Both lists are the caller's own
 * objects, and index i of one must describe the same photo as index i of the other.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import tech.melsavio.thongtinhaichau.Activity.PhotoViewerActivity;
import tech.melsavio.thongtinhaichau.Model.Photo;
import tech.melsavio.thongtinhaichau.R;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private List<Photo> photoList;
    private GridView gridView;
    private ArrayList<String> imageUrls;

    public PhotoAdapter(Context context, int layout, List<Photo> photoList, ArrayList<String> imageUrls, GridView gridView) {
        this.context = context;
        this.layout = layout;
        this.photoList = photoList;
        this.imageUrls = imageUrls;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return this.photoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed by position; callers read the photos through getPhotoList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final View finalView;
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            finalView = lf.inflate(layout, null);

            holder.imageView = finalView.findViewById(R.id.img);
            holder.imageButtonDelete = finalView.findViewById(R.id.imb_delete);
            holder.imageButtonZoomOut = finalView.findViewById(R.id.imb_zoom_out);
            holder.linearLayout = finalView.findViewById(R.id.ll_btn);
            finalView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            finalView = view;
        }

        // Each bind sets the bitmap and replaces all four listeners, so a recycled row never keeps
        // the handlers of its previous position.
        Photo photo = photoList.get(position);
        holder.imageView.setImageBitmap(photo.getBitmap());

        holder.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("WrongConstant")
            public boolean onTouch(View v, MotionEvent event) {
                // Acting on ACTION_UP means a completed tap dims the photo to 30% and puts the
                // button bar on top of it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.imageView.setAlpha(0.3f);
                    holder.imageButtonDelete.setVisibility(View.VISIBLE);
                    holder.imageButtonZoomOut.setVisibility(View.VISIBLE);
                    holder.linearLayout.bringToFront();
                }
                // Returning true consumes every touch event on the image.
                return true;
            }
        });

        holder.linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("WrongConstant")
            public boolean onTouch(View view, MotionEvent event) {
                // A touch landing on the button bar restores the photo to full opacity and brings
                // it back in front; the buttons stay visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    showImage(holder);
                return true;
            }
        });

        holder.imageButtonDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    // The bind-time position is removed from both lists so they stay aligned; the
                    // catch keeps an out-of-range position from crashing the handler.
                    photoList.remove(position);
                    imageUrls.remove(position);
                    notifyDataSetChanged();
                    showImage(holder);
                    // The height is recomputed after removal so the grid shrinks when a row
                    // empties.
                    setDynamicHeight(gridView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.imageButtonZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    intent.putStringArrayListExtra("image_urls", imageUrls);
                    // FLAG carries the current photo count, not an index.
                    intent.putExtra("FLAG", photoList.size());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return finalView;
    }

    @SuppressLint("WrongConstant")
    private void showImage(ViewHolder holder) {
        holder.imageView.bringToFront();
        holder.imageView.setAlpha(1);
        holder.imageButtonDelete.setVisibility(View.VISIBLE);
        holder.imageButtonZoomOut.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the grid height to the first cell's measured height times the number of rows for at
     * most nine items, plus 30 pixels; with no adapter set, the height is left unchanged.
     */
    private void setDynamicHeight(GridView mGridView) {
        ListAdapter gridViewAdapter = mGridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int items = getCount();
        int rows = 0;

        // the grid grows at most to three rows of three photos
        if (items > 9) {
            items = 9;
        }
        if (items != 0) {
            // Only the first cell is measured, so every row is taken to be as tall as it.
            View listItem = gridViewAdapter.getView(0, null, mGridView);
            listItem.measure(0, 0);

            // items / 3 is integer division before widening to float, so x is already whole; e.g.
            // 7 items give x = 2 and, as 7 is not a multiple of three, 3 rows, while 6 items give
            // 2 rows.
            float x = items / 3;
            if (items == 3 || items == 6 || items == 9) {
                rows = (int) x;
            } else {
                rows = (int) (x + 1);
            }
            totalHeight = listItem.getMeasuredHeight() * rows;
        }

        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        // With zero items the height is just the 30-pixel margin.
        params.height = totalHeight + 30;
        mGridView.setLayoutParams(params);
    }

    private class ViewHolder {
        ImageView imageView;
        ImageButton imageButtonDelete;
        ImageButton imageButtonZoomOut;
        LinearLayout linearLayout;
    }
}
