/*
 * Shows a paged, filterable list of issues and a lookup of one issue by id, inside a
 * MainTabActivity that reports filter presses and typed ids through its FilterListener callbacks.
 * Pages come from a Retrofit service and are appended to a single adapter each time the list is
 * scrolled to its end. Refresh and filter changes clear the adapter and restart at page 1 with the
 * stored ward, category and state ids. A typed id instead fetches one issue with Volley and
 * replaces the list with it. currentPage and lastPage are shared by scrolling, refresh, filtering
 * and the response callbacks, which move currentPage forward or back.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Adapter.IssueAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Application.VolleySingleton;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.ResponseIssue;
import tech.melsavio.thongtinhaichau.R;

public class SearchIssueFragment extends Fragment implements AbsListView.OnScrollListener,
                                                             AdapterView.OnItemClickListener,
                                                             SwipeRefreshLayout.OnRefreshListener,
                                                             MainTabActivity.FilterListener {
    @BindView(R.id.lv_issues)
    ListView lvIssues;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_issue)
    TextView tvNoIssue;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    /**
     * Set in onAttach, which runs before onCreate casts it.
     */
    private Activity activity;

    private IssueAdapter issueAdapter;
    private ArrayList<Issue> issues;
    private ArrayList<Category> categories;

    private String[] wardIds;
    private String selectedWardId = "";
    private String selectedCategoryId = "";
    private String selectedStateId = "";

    /**
     * currentPage is the page last requested or loaded; lastPage comes from the latest successful
     * response, and paging stops once the two are equal.
     */
    private int currentPage = 1;
    private int lastPage = 1;

    public SearchIssueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainTabActivity or this cast throws; registering here routes filter
        // and typing events to this fragment from creation on.
        MainTabActivity mainTabActivity = (MainTabActivity) activity;
        mainTabActivity.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_issue, container, false);
        // Views must be bound before setUpViews touches lvIssues and swipeContainer.
        ButterKnife.bind(this, view);
        setUpViews();

        return view;
    }

    private void setUpViews() {
        issues = new ArrayList<>();
        // Later clear and addAll calls go through this adapter, which wraps the issues list.
        issueAdapter = new IssueAdapter(getContext(), issues);
        lvIssues.setAdapter(issueAdapter);
        lvIssues.setOnScrollListener(this);
        lvIssues.setOnItemClickListener(this);
        swipeContainer.setOnRefreshListener(this);

        // Page 1 is always loaded with no filters, so the stored page and filters are reset to
        // match when the view is recreated.
        resetDefault();
        getIssues("1", "", "", "");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list is scrolled to its last item
        if (scrollState == SCROLL_STATE_IDLE && lvIssues.getLastVisiblePosition() == issueAdapter.getCount() - 1) {
            // The page number is advanced before the request, so a second idle event at the bottom
            // requests the next page rather than repeating this one. A failed request takes it
            // back.
            if (currentPage < lastPage) {
                // For example, with page 1 loaded and lastPage 3, stopping at the bottom sets
                // currentPage to 2 and requests page 2; once page 3 is current, 3 < 3 fails and
                // nothing more is requested.
                currentPage += 1;
                getIssues(String.valueOf(currentPage), selectedWardId, selectedCategoryId, selectedStateId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), IssueDetailActivity.class);
        Issue issue = issueAdapter.getItem(position);
        // The clicked issue reaches IssueDetailActivity as a JSON string under the "issue" extra.
        intent.putExtra("issue", MyApplication.gson.toJson(issue));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empty ward, category or state strings stand for no filter. The service takes ward, state,
     * category and then page, which is a different order from this method's parameters.
     */
    private void getIssues(String currentPage, String selectedWard, String selectedCategory, String selectedState) {
        progressBar.setVisibility(View.VISIBLE);
        APIHelper.getIssueService().getIssue(selectedWard, selectedState, selectedCategory, currentPage).enqueue(new Callback<ResponseIssue>() {
            @Override
            public void onResponse(Call<ResponseIssue> call, Response<ResponseIssue> response) {
                // A fragment no longer attached has nowhere to show the answer.
                if (!isAdded()) {
                    return;
                }
                // Both indicators are hidden however the request ended, so a pull-to-refresh
                // spinner stops too.
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);

                int responseCode = response.code();
                if (responseCode == 200) {
                    ResponseIssue responseIssue = response.body();
                    if (responseIssue != null) {
                        ArrayList<Issue> downloadedIssues = responseIssue.getData();
                        // An empty page leaves the list and both page counters unchanged and only
                        // shows a toast.
                        if (downloadedIssues.size() > 0) {
                            issueAdapter.addAll(downloadedIssues);
                            issueAdapter.notifyDataSetChanged();

                            // The server's page numbers replace the local ones, so currentPage
                            // matches what was loaded and lastPage sets the scroll limit.
                            SearchIssueFragment.this.currentPage = responseIssue.getCurrent_page();
                            lastPage = responseIssue.getLast_page();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.no_issue_found_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 code undoes the increment made before the request, so the next
                    // scroll asks for the same page again.
                    SearchIssueFragment.this.currentPage -= 1;
                    Toast.makeText(getContext(), getString(R.string.no_issue_found_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseIssue> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Network and parsing failures take the page number back the same way.
                SearchIssueFragment.this.currentPage -= 1;
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);

                // String.valueOf turns a null message into "null" for logging.
                Log.i("error", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), getString(R.string.no_issue_found_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current filters. Clearing first prevents page 1 being appended after
        // rows that are already shown.
        currentPage = 1;
        issueAdapter.clear();
        getIssues(String.valueOf(currentPage), selectedWardId, selectedCategoryId, selectedStateId);
    }

    @Override
    public void onPressFilter(String selectedWard, String selectedDepartment, String selectedState) {
        // The filters are stored so later scrolling and refreshes request pages with the same
        // values; the second argument is kept as the category id.
        currentPage = 1;
        this.selectedWardId = selectedWard;
        this.selectedCategoryId = selectedDepartment;
        this.selectedStateId = selectedState;

        issueAdapter.clear();
        getIssues(String.valueOf(currentPage), selectedWard, selectedDepartment, selectedState);
    }

    @Override
    public void onTpying(String issueId) {
        // The host passes the text typed into its search field.
        searchIssueById(issueId);
    }

    private void resetDefault() {
        currentPage = 1;
        this.selectedWardId = "";
        this.selectedCategoryId = "";
        this.selectedStateId = "";
    }

    private void searchIssueById(String issueId) {
        // An empty query returns to the unfiltered list, starting from an empty one.
        if (issueId.isEmpty()) {
            tvNoIssue.setVisibility(View.GONE);
            issueAdapter.clear();
            resetDefault();
            // resetDefault has just set currentPage to 1.
            getIssues(String.valueOf(currentPage), "", "", "");
        } else {
            tvNoIssue.setVisibility(View.GONE);
            issueAdapter.clear();
            // Notifying now shows the emptied list while the lookup runs.
            issueAdapter.notifyDataSetChanged();

            // The URL is the issue_url resource followed by a slash and the id; an id of 42 ends
            // the URL in /42.
            String searchIssueURL = getString(R.string.issue_url) + "/" + issueId;
            searchIssue(searchIssueURL);
        }
    }

    private void searchIssue(String searchIssueURL) {
        // Only the progress bar is shown; the swipe spinner is left as it is.
        progressBar.setVisibility(View.VISIBLE);
        tvNoIssue.setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                searchIssueURL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);

                        // A null body or the empty object "{}" counts as no match: the list stays
                        // empty and the no-issue text stays hidden.
                        if (response != null && !response.equals("{}")) {
                            // The endpoint returns a single object; wrap it to parse as an array
                            String responseBody = "[" + response + "]";
                            Issue[] issueArray = MyApplication.gson.fromJson(responseBody, Issue[].class);
                            List<Issue> issues = Arrays.asList(issueArray);

                            // An empty body wraps to "[]", which parses to no issues and reaches
                            // the else branch.
                            if (issues.size() > 0) {
                                // Clearing again removes rows that a paging response may have
                                // appended after the list was emptied.
                                issueAdapter.clear();
                                issueAdapter.addAll(issues);
                                issueAdapter.notifyDataSetChanged();
                            } else {
                                tvNoIssue.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reports HTTP error statuses here as well as network errors, and
                        // both show the no-issue text.
                        progressBar.setVisibility(View.GONE);
                        tvNoIssue.setVisibility(View.VISIBLE);
                    }
                });
        // Volley delivers the listeners above on the main thread, which is why they can update
        // views directly.
        VolleySingleton.getInstance(getContext()).getRequestQueue().add(stringRequest);
    }
}
