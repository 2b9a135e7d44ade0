/*
 * Binds the sent-issues list, progress bar and empty-state text to SentIssueActivity's fields and
 * makes the back button call onBtnBackClick. The back button has no field on the activity, so this
 * object keeps the view itself for unbind to detach. unbind clears these references and throws if
 * called a second time.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class SentIssueActivity_ViewBinding implements Unbinder {
  private SentIssueActivity target;

  private View view2131296319;

  @UiThread
  public SentIssueActivity_ViewBinding(SentIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SentIssueActivity_ViewBinding(final SentIssueActivity target, View source) {
    this.target = target;

    View view;
    target.lvIssues = Utils.findRequiredViewAsType(source, R.id.lv_issues, "field 'lvIssues'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNoIssue = Utils.findRequiredViewAsType(source, R.id.tv_no_issue, "field 'tvNoIssue'", TextView.class);
    // Throws IllegalStateException naming onBtnBackClick if the layout has no btn_back view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SentIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvIssues = null;
    target.progressBar = null;
    target.tvNoIssue = null;

    // The listener captures the activity, so removing it keeps the back button from holding the
    // activity after unbinding.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
