/*
 * Lists the issues the server returns for this app's Firebase Instance ID token, which is kept in
 * MyApplication.TOKEN, one page at a time. onActivityCreated and onRefresh fetch the token if it
 * is still empty and then call getSentIssue, and scrolling to the bottom asks for the next page.
 * On success, getSentIssue appends the page to the adapter and takes currentPage and lastPage from
 * the response. Each request hides the progress bar and the refresh spinner when it ends, and
 * tapping an issue opens its detail screen.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Adapter.IssueAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.ResponseIssue;
import tech.melsavio.thongtinhaichau.R;

public class MyIssueFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder;
    @BindView(R.id.lv_issues)
    ListView lvIssues;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_issue)
    TextView tvNoIssue;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private IssueAdapter issueAdapter;
    private ArrayList<Issue> issues;

    private String nextPageUrl = "";
    private int currentPage = 1;
    /**
     * Starts at 1, so no further page is asked for until the first response gives the real last
     * page.
     */
    private int lastPage = 1;

    public MyIssueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_issue, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Each new view starts with an empty list, so paging starts again from page 1.
        issues = new ArrayList<>();
        currentPage = 1;
        issueAdapter = new IssueAdapter(getContext(), issues);
        lvIssues.setAdapter(issueAdapter);

        lvIssues.setOnScrollListener(this);
        lvIssues.setOnItemClickListener(this);

        swipeContainer.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token is shared through MyApplication, so it is fetched only while empty. The
        // listener is tied to the activity, which drops it when the activity stops.
        if (MyApplication.TOKEN.isEmpty()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            Log.e("newToken", "token received");
                            MyApplication.TOKEN = newToken;
                            getSentIssue(MyApplication.TOKEN);
                        }
                    });
        } else
            getSentIssue(MyApplication.TOKEN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Subtracting header and footer counts turns the list position into an adapter index.
            // Example: with 20 issues and no headers or footers, a last visible position of 19
            // reaches index 19, so page 2 is requested when lastPage is above 1.
            int lastPosition = lvIssues.getLastVisiblePosition() - lvIssues.getHeaderViewsCount() - lvIssues.getFooterViewsCount();
            // currentPage is bumped before the request. A failed request takes it back, so that
            // page is asked for again on the next scroll.
            if (lastPosition >= issueAdapter.getCount() - 1 && currentPage < lastPage) {
                //Load new page
                currentPage++;
                getSentIssue(MyApplication.TOKEN);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1 and the adapter is emptied first, so the refreshed first page
        // replaces the old rows instead of adding to them.
        currentPage = 1; //reset page
        issueAdapter.clear();
        if (MyApplication.TOKEN.isEmpty()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            Log.e("newToken", "token received");
                            MyApplication.TOKEN = newToken;
                            getSentIssue(MyApplication.TOKEN);
                        }
                    });
        } else
            getSentIssue(MyApplication.TOKEN);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getContext(), IssueDetailActivity.class);
        // The issue goes to the detail screen as a JSON string under the key issue, written with
        // the shared Gson instance.
        intent.putExtra("issue", MyApplication.gson.toJson(issueAdapter.getItem(i)));
        startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void getSentIssue(String token) {
        // Shown before every request and hidden again in both callbacks, as long as the view still
        // exists.
        progressBar.setVisibility(View.VISIBLE);
        // Sends currentPage as it stands at call time, so callers set or bump it first.
        APIHelper.getIssueService().getMyIssues(currentPage, token).enqueue(new Callback<ResponseIssue>() {
            @Override
            public void onResponse(Call<ResponseIssue> call, Response<ResponseIssue> response) {
                // The view is gone (unbound) when the page comes after it was destroyed; a new
                // view asks again.
                if (lvIssues == null) {
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null) {
                        ArrayList<Issue> newIssues = response.body().getData();
                        // An empty page, like a missing body, leaves currentPage unchanged and
                        // shows the no-issues text, even when earlier pages are already on screen.
                        if (newIssues.size() > 0) {
                            // Pages are appended; the list is emptied only by onRefresh or by a
                            // new view.
                            issueAdapter.addAll(newIssues);
                            issueAdapter.notifyDataSetChanged();
                            // The server's page numbers replace the local ones, so scrolling stops
                            // asking once currentPage reaches lastPage.
                            currentPage = response.body().getCurrent_page();
                            lastPage = response.body().getLast_page();
                            tvNoIssue.setVisibility(View.GONE);
                        } else tvNoIssue.setVisibility(View.VISIBLE);
                    } else tvNoIssue.setVisibility(View.VISIBLE);

                } else {
                    // Any code other than 200 is handled as a failed page.
                    currentPage--;
                    tvNoIssue.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                // Ends the pull-to-refresh animation; setting false when no refresh is running has
                // no effect.
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseIssue> call, Throwable t) {
                if (lvIssues == null) {
                    return;
                }
                currentPage--;
                progressBar.setVisibility(View.GONE);
                tvNoIssue.setVisibility(View.VISIBLE);
                swipeContainer.setRefreshing(false);
            }
        });
    }
}
