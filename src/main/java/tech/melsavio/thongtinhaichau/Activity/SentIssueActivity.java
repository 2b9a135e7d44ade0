/*
 * Loads the user's sent issues page by page from a server and shows them in a list; tapping a row
 * opens a detail screen. onCreate fetches the first page with the session token. Each response
 * appends its data to the adapter and stores next_page_url, and scroll events use that URL to
 * fetch the following page. The progress bar doubles as the in-flight flag, so only one request
 * runs at a time.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tech.melsavio.thongtinhaichau.Adapter.IssueAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Application.VolleySingleton;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.R;

/**
 * Activity for displaying issues that were sent by current user
 */
public class SentIssueActivity extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
  private IssueAdapter issueAdapter;
  private ArrayList<Issue> issues;

	@BindView(R.id.lv_issues)
  ListView lvIssues;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.tv_no_issue)
  TextView tvNoIssue;

  /**
   * Empty until a page with items arrives, which keeps scroll loading off; if the server sends a
   * JSON null, getString yields the text "null", which the scroll check also rejects.
   */
  private String nextPageUrl = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.app_bar_sent_issue);
    ButterKnife.bind(this);
    issues = new ArrayList<>();

    issueAdapter = new IssueAdapter(this, issues);
    lvIssues.setAdapter(issueAdapter);

    // Making event handlers
    lvIssues.setOnScrollListener(this);
    lvIssues.setOnItemClickListener(this);

    // The first URL is the configured endpoint with MyApplication.TOKEN appended directly, with no
    // separator added.
    getSentIssue(getString(R.string.sent_issues_url)+ MyApplication.TOKEN);


  }

  @OnClick(R.id.btn_back)
  public void onBtnBackClick() {
    finish();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Loads the next page only when scrolling stops with the last row visible, a page has come
    // and none is loading (the spinner shows while one is).
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
    	progressBar.getVisibility() != View.VISIBLE && !nextPageUrl.isEmpty() &&
    	lvIssues.getLastVisiblePosition() == issueAdapter.getCount() - 1 &&
			!nextPageUrl.equalsIgnoreCase("null")) {
      		// Add more issue
      		getSentIssue(nextPageUrl);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent toIssueDetailActivity = new Intent(SentIssueActivity.this, IssueDetailActivity.class);
    // The tapped issue travels as Gson JSON text in the "issue" extra.
    toIssueDetailActivity.putExtra("issue", MyApplication.gson.toJson(issueAdapter.getItem(position)));
    startActivity(toIssueDetailActivity);
  }

  private void getSentIssue(String url) {
    // Showing the spinner before queuing the request stops onScrollStateChanged from starting a
    // second load until a listener hides it again.
    progressBar.setVisibility(View.VISIBLE);
    Log.d("URL", url);
    final StringRequest getIssuesRequest = new StringRequest(
    	Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Hidden first, so every path through the body, a JSON error included, turns
					// paging back on.
					progressBar.setVisibility(View.GONE);
	
					if (response != null && !response.equals("{}")) {
						try {
							JSONObject object = new JSONObject(response);
							List<Issue> issueList = Arrays.asList(MyApplication.gson.fromJson(object.getJSONArray("data").toString(), Issue[].class));
            
							if (issueList.size() > 0) {
								issueAdapter.addAll(issueList);
								issueAdapter.notifyDataSetChanged();
								// Read only after the items are added; a missing key throws here,
								// leaving the new items shown but nextPageUrl at its old value.
								nextPageUrl = object.getString("next_page_url");
								tvNoIssue.setVisibility(View.GONE);
							} else {
								// An empty page leaves nextPageUrl unchanged and shows the
								// empty-state text.
								tvNoIssue.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
              
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any error, network or HTTP, ends the load and shows the empty-state text;
					// nextPageUrl is kept, so once it is set, scrolling to the end again retries.
					progressBar.setVisibility(View.GONE);
					tvNoIssue.setVisibility(View.VISIBLE);
				}
			});
    VolleySingleton.getInstance(this).getRequestQueue().add(getIssuesRequest);
  }
}
