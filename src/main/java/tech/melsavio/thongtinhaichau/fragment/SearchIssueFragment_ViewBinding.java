/*
 * Connects SearchIssueFragment to its inflated layout. The constructor fills the fragment's list,
 * progress bar, empty-state text and swipe container fields from the given view, and unbind nulls
 * the same four fields. SearchIssueFragment relies on these fields being set before it configures
 * its views.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class SearchIssueFragment_ViewBinding implements Unbinder {
  private SearchIssueFragment target;

  @UiThread
  public SearchIssueFragment_ViewBinding(SearchIssueFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong class fails with an error
    // that names the quoted field.
    target.lvIssues = Utils.findRequiredViewAsType(source, R.id.lv_issues, "field 'lvIssues'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNoIssue = Utils.findRequiredViewAsType(source, R.id.tv_no_issue, "field 'tvNoIssue'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchIssueFragment target = this.target;
    // The target is nulled before the fields, so calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment outlive its view without holding on to the old widgets.
    target.lvIssues = null;
    target.progressBar = null;
    target.tvNoIssue = null;
    target.swipeContainer = null;
  }
}
