/*
 * Offers a dialog for filtering issues by ward, category and state. Spinner choices land in
 * onItemSelected, which stores them as strings, and the search button turns them into the values
 * passed to the Filter listener before closing. Categories come from the shared
 * MyApplication.ALL_CATEGORY list, or from the server when that list is empty; the server result
 * is also added to the shared list for later openings. The listener must be set through
 * setFilterListener before search is pressed.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Helper.MyProgressDialog;
import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.R;

public class FilterFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {


    @BindView(R.id.sp_ward)
    Spinner spWard;
    Unbinder unbinder;
    @BindView(R.id.sp_category)
    Spinner spCategory;
    @BindView(R.id.cb_solving_state)
    CheckBox cbSolvingState;
    @BindView(R.id.cb_solved_state)
    CheckBox cbSolvedState;
    @BindView(R.id.btn_filter_close)
    Button btnCloseFilter;
    @BindView(R.id.btn_filter_search)
    Button btnSearchFilter;

    private Context context;
    private ArrayList<Category> categories;
    /**
     * An empty string means no filter on that field. The ward value holds a spinner position until
     * search maps it to an id.
     */
    private String selectedWardId = "";
    private String selectedCategoryId = "";
    private String selectedStateId = "";

    /**
     * Matched to the ward name array by index, so both resources must list wards in the same
     * order.
     */
    private String [] wardIds;

    private Filter filterListener;

    public Filter getFilterListener() {
        return filterListener;
    }

    public void setFilterListener(Filter filterListener) {
        this.filterListener = filterListener;
    }

    public FilterFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_issue_filter, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Uses the context saved in onAttach, which runs before onCreateView.
        ArrayAdapter<String>adapter = new ArrayAdapter<>(context,android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ward_name_array));
        spWard.setAdapter(adapter);
        wardIds = getResources().getStringArray(R.array.ward_id_array);
        spWard.setOnItemSelectedListener(this);

        // An empty shared list means the categories were never loaded, so they are fetched;
        // otherwise the cached list is reused with no request.
        if (MyApplication.ALL_CATEGORY.size() == 0) {
            getAllCategories();
        } else {
            categories = new ArrayList<>();
            // A leading entry with id 0 is put ahead of the cached categories, and onItemSelected
            // turns id 0 into an empty category filter.
            categories.add(new Category(0, "Tất cả", "NONE"));
            categories.addAll(MyApplication.ALL_CATEGORY);
            ArrayAdapter<Category> adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categories);
            spCategory.setAdapter(adapter1);
            // The listener is set only after categories exists, so onItemSelected never reads it
            // too early.
            spCategory.setOnItemSelectedListener(this);
        }
        return rootView;
    }

    public void getAllCategories() {
        MyProgressDialog.show(getContext(), "Đang xử lý! Vui lòng đợi....");
        APIHelper.getIssueService().getAllCategory().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                if (response.code() == 200) {
                    categories = new ArrayList<>();
                    categories.add(new Category(0, "Tất cả", "NONE"));
                    // Added to the shared cache, so later dialogs skip the request.
                    MyApplication.ALL_CATEGORY.addAll(response.body());
                    categories.addAll(response.body());
                    ArrayAdapter<Category> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categories);
                    // The dialog may have closed, and its views been unbound, before the answer.
                    if (spCategory != null) {
                        spCategory.setAdapter(adapter);
                        spCategory.setOnItemSelectedListener(FilterFragment.this);
                    }
                }
                // The progress dialog closes on every outcome, including non-200 codes, where the
                // category spinner stays empty.
                MyProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
                MyProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_filter_close)
    public void onBtnFitlerCloseClick() {
        dismiss();
    }

    @OnClick(R.id.btn_filter_search)
    public void onBtnFilterSearchClick() {
        // Example: picking spinner position 3 stores "3", and since 3 is below 13 it becomes
        // wardIds[3]. Position 0 stored an empty string, which skips this mapping and sends no
        // ward.
        if (!selectedWardId.isEmpty() && Integer.valueOf(selectedWardId) < 13 ){
            selectedWardId = wardIds[Integer.valueOf(selectedWardId)];
        }
        // Both boxes checked means every state, sent as an empty string. A single box sends "2"
        // for solving or "0" for solved.
        if (cbSolvedState.isChecked() && cbSolvingState.isChecked()) {
            selectedStateId = "";
        } else {
            if (cbSolvingState.isChecked()) {
                selectedStateId = "2";
            }
            if (cbSolvedState.isChecked()) {
                selectedStateId = "0";
            }
        }
        // With neither box checked, nothing is sent and the dialog stays open behind an error
        // toast.
        if (!cbSolvingState.isChecked() && !cbSolvedState.isChecked()){
            ToastUtils.showLong(getString(R.string.no_state_choose_error));
        }else {
            filterListener.onPressFilter(selectedWardId, selectedCategoryId, selectedStateId);
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.sp_category:
                selectedCategoryId = categories.get(i).getId() == 0 ? "" : String.valueOf(categories.get(i).getId());
                break;
            case R.id.sp_ward:
                // Stores the position itself, not the ward id; position 0 gives an empty string.
                selectedWardId = (i > 0) ? String.valueOf(i) : "";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Receives the ward id, category id and state, each an empty string when that field is not
     * filtered.
     */
    public interface Filter {
        void onPressFilter(String wardId, String categoryId, String state);
    }
}
