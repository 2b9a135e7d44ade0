/*
 * Fills a spinner from a fixed Category array, with ArrayAdapter showing each entry's toString()
 * text in the given resource layout.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import tech.melsavio.thongtinhaichau.Model.Category;

public class SpinnerCategoryAdapter extends ArrayAdapter<Category> {
    public SpinnerCategoryAdapter(@NonNull Context context, int resource, @NonNull Category[] objects) {
        super(context, resource, objects);
    }

}
