/*
 * Fills a spinner from a list of Street entries, with ArrayAdapter showing each entry's toString()
 * text in the given resource layout.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tech.melsavio.thongtinhaichau.Model.Street;

public class SpinnerStreetAdapter extends ArrayAdapter<Street> {
    public SpinnerStreetAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Street> objects) {
        super(context, resource, objects);
    }
}
