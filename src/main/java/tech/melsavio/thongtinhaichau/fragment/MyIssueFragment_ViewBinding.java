/*
 * Connects MyIssueFragment to its inflated layout. The constructor looks up the issue list,
 * progress bar, empty-state text and swipe container in the given view and writes them into the
 * fragment's fields, and unbind later sets those same four fields back to null.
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

public class MyIssueFragment_ViewBinding implements Unbinder {
  private MyIssueFragment target;

  @UiThread
  public MyIssueFragment_ViewBinding(MyIssueFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error whose
    // message uses the quoted field description.
    target.lvIssues = Utils.findRequiredViewAsType(source, R.id.lv_issues, "field 'lvIssues'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNoIssue = Utils.findRequiredViewAsType(source, R.id.tv_no_issue, "field 'tvNoIssue'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIssueFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be released while the fragment object
    // lives on.
    target.lvIssues = null;
    target.progressBar = null;
    target.tvNoIssue = null;
    target.swipeContainer = null;
  }
}
