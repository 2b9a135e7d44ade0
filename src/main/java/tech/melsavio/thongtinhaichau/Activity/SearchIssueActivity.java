/*
 * Searches issues on one screen. The ward and category spinners only record selectedWardId and
 * selectedCategoryId. The filter search button sets the state and calls reload, which resets
 * paging, clears the list and fetches page 1. getIssues appends each page it gets, and scrolling
 * to the last row fetches the next page while pages remain. An id search replaces the list with
 * the single issue from getIssueDetail, and clearing the box goes back to the filtered list.
 * Tapping a row opens IssueDetailActivity with that issue as JSON.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Adapter.IssueAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.ResponseIssue;
import tech.melsavio.thongtinhaichau.R;

/**
 * Issue search on one screen: a filter panel (ward, category, state) toggled by tv_filter, an id
 * search box and the paged list.
 */
public class SearchIssueActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.svIssue)
    SearchView svIssue;
    @BindView(R.id.layout_filter)
    RelativeLayout layoutFilter;
    @BindView(R.id.lv_issues)
    ListView lvIssues;
    @BindView(R.id.sp_ward)
    Spinner spWard;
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
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_issue)
    TextView tvNoIssue;

    /**
     * Holds every page loaded since the last reload, in order of arrival.
     */
    private IssueAdapter issueAdapter;
    /**
     * Index 0 is the "Tất cả" placeholder, so spinner positions line up one-to-one with this list.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayAdapter<Category> categoryAdapter;
    /**
     * Runs parallel to ward_name_array, so spinner position i picks wardIds[i]. Position 0 stands
     * for all wards.
     */
    private String[] wardIds;
    /**
     * Empty strings mean no filter.
     */
    private String selectedWardId = "";
    private String selectedCategoryId = "";
    private String selectedStateId = "";
    /**
     * Both start at 1, so no further page is requested until the first reply supplies the server's
     * last page.
     */
    private int currentPage = 1;
    private int lastPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_issue);
        // Binds the annotated view fields. It must run before any of them is used below.
        ButterKnife.bind(this);

        issueAdapter = new IssueAdapter(this, new ArrayList<Issue>());
        lvIssues.setAdapter(issueAdapter);
        lvIssues.setOnItemClickListener(this);
        lvIssues.setOnScrollListener(this);

        wardIds = getResources().getStringArray(R.array.ward_id_array);
        spWard.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ward_name_array)));
        spWard.setOnItemSelectedListener(this);

        // Id 0 is the marker for all categories. onItemSelected turns it into "".
        categories.add(new Category(0, "Tất cả", "NONE"));
        // Copies the cache. If the cache is empty, getAllCategories appends to both lists later.
        categories.addAll(MyApplication.ALL_CATEGORY);
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories);
        spCategory.setAdapter(categoryAdapter);
        spCategory.setOnItemSelectedListener(this);
        // Asks the API only while the shared cache is empty, so later screens reuse the first
        // result.
        if (MyApplication.ALL_CATEGORY.isEmpty()) {
            getAllCategories();
        }

        svIssue.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchIssueById(query.trim());
                svIssue.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An emptied box goes back to page 1 of the filtered list and drops any id result.
                if (newText.isEmpty()) {
                    reload();
                }
                return false;
            }
        });

        // All filters are still "" here, so the first request lists issues unfiltered.
        getIssues();
    }

    private void getAllCategories() {
        APIHelper.getIssueService().getAllCategory().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Fills the shared cache and appends after the placeholder, which keeps
                    // spinner positions matching the list.
                    MyApplication.ALL_CATEGORY.addAll(response.body());
                    categories.addAll(response.body());
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.tv_filter)
    public void onFitlerClick() {
        // Each tap on tv_filter flips the panel between shown and hidden.
        layoutFilter.setVisibility(layoutFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_filter_close)
    public void onBtnFitlerCloseClick() {
        layoutFilter.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_filter_search)
    public void onBtnFilterSearchClick() {
        // Both states ticked means no state filter; solving is "2", solved is "0".
        if (!cbSolvingState.isChecked() && !cbSolvedState.isChecked()) {
            // With neither box ticked, the panel stays open and the list is not reloaded.
            ToastUtils.showLong(getString(R.string.no_state_choose_error));
            return;
        }
        if (cbSolvingState.isChecked() && cbSolvedState.isChecked()) {
            selectedStateId = "";
        } else {
            selectedStateId = cbSolvingState.isChecked() ? "2" : "0";
        }
        layoutFilter.setVisibility(View.GONE);
        // The spinner choices were already stored when they were picked. Reloading from page 1
        // applies them together with the state.
        reload();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice. The list changes when the filter search button reloads it.
        switch (parent.getId()) {
            case R.id.sp_ward:
                // Position 0 means all wards and maps to "". Position 3, for example, sends
                // wardIds[3].
                selectedWardId = position > 0 ? wardIds[position] : "";
                break;
            case R.id.sp_category:
                // A category with id 7 is sent as "7". The placeholder's id 0 becomes "", meaning
                // no category filter.
                selectedCategoryId = categories.get(position).getId() == 0 ? "" : String.valueOf(categories.get(position).getId());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, IssueDetailActivity.class);
        // The clicked issue is passed as a JSON string from the shared Gson, under "issue".
        intent.putExtra("issue", MyApplication.gson.toJson(issueAdapter.getItem(position)));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops with the last row visible and pages remain, e.g.
        // currentPage 1 with lastPage 3 requests page 2.
        if (scrollState == SCROLL_STATE_IDLE && lvIssues.getLastVisiblePosition() == issueAdapter.getCount() - 1
                && currentPage < lastPage) {
            // Incremented before the request, because getIssues reads currentPage for the page
            // number.
            currentPage++;
            getIssues();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void reload() {
        // Resetting lastPage to 1 blocks further paging until page 1's reply sets it again.
        currentPage = 1;
        lastPage = 1;
        // Clearing first keeps the new page 1 from being appended to the old results.
        issueAdapter.clear();
        getIssues();
    }

    private void getIssues() {
        progressBar.setVisibility(View.VISIBLE);
        tvNoIssue.setVisibility(View.GONE);
        // All values go as strings, and "" leaves a filter unset.
        APIHelper.getIssueService().getIssue(selectedWardId, selectedStateId, selectedCategoryId, String.valueOf(currentPage))
                .enqueue(new Callback<ResponseIssue>() {
                    @Override
                    public void onResponse(Call<ResponseIssue> call, Response<ResponseIssue> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body() != null) {
                            // Appends rather than replaces, so each further page extends the list.
                            issueAdapter.addAll(response.body().getData());
                            // The page numbers are taken from the reply, which overwrites the
                            // local increment.
                            currentPage = response.body().getCurrent_page();
                            lastPage = response.body().getLast_page();
                            // The empty label shows only when no rows have loaded at all.
                            tvNoIssue.setVisibility(issueAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // A failed page leaves the rows already loaded in place.
                            Toast.makeText(SearchIssueActivity.this, getString(R.string.no_issue_found_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseIssue> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SearchIssueActivity.this, getString(R.string.no_issue_found_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void searchIssueById(String issueId) {
        // An empty id acts like clearing the box.
        if (issueId.isEmpty()) {
            reload();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        tvNoIssue.setVisibility(View.GONE);
        // Cleared before the request, so the list ends with one issue or none.
        issueAdapter.clear();
        // parseInt needs a decimal integer. Other text, such as "abc", throws
        // NumberFormatException here.
        APIHelper.getIssueService().getIssueDetail(Integer.parseInt(issueId)).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    issueAdapter.add(response.body());
                } else {
                    // A missing issue shows the empty label rather than a toast.
                    tvNoIssue.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Issue> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                tvNoIssue.setVisibility(View.VISIBLE);
            }
        });
    }
}
