/*
 * Binds the search screen's views to fields of a SearchIssueActivity and sends clicks on the
 * filter label, the filter close and search buttons and the back button to the activity's handler
 * methods. The constructor looks up every view by id in the given source. It keeps the four
 * clickable views in its own fields so unbind can later detach their listeners. Construction must
 * come after the activity's layout is set, and unbind may run once only; a second call throws.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class SearchIssueActivity_ViewBinding implements Unbinder {
  private SearchIssueActivity target;

  /**
   * Holds the filter label so unbind can remove its click listener; the other three view fields do
   * the same for their controls.
   */
  private View view2131296581;

  private View view2131296321;

  private View view2131296322;

  private View view2131296319;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window
   * content.
   */
  @UiThread
  public SearchIssueActivity_ViewBinding(SearchIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchIssueActivity_ViewBinding(final SearchIssueActivity target, View source) {
    this.target = target;

    View view;
    // Fails fast: findRequiredView throws IllegalStateException naming 'tvFilter' if the id is
    // absent, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onFitlerClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131296581 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls onFitlerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFitlerClick();
      }
    });
    target.svIssue = Utils.findRequiredViewAsType(source, R.id.svIssue, "field 'svIssue'", SearchView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", RelativeLayout.class);
    target.lvIssues = Utils.findRequiredViewAsType(source, R.id.lv_issues, "field 'lvIssues'", ListView.class);
    target.spWard = Utils.findRequiredViewAsType(source, R.id.sp_ward, "field 'spWard'", Spinner.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
    target.cbSolvingState = Utils.findRequiredViewAsType(source, R.id.cb_solving_state, "field 'cbSolvingState'", CheckBox.class);
    target.cbSolvedState = Utils.findRequiredViewAsType(source, R.id.cb_solved_state, "field 'cbSolvedState'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_filter_close, "field 'btnCloseFilter' and method 'onBtnFitlerCloseClick'");
    target.btnCloseFilter = Utils.castView(view, R.id.btn_filter_close, "field 'btnCloseFilter'", Button.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFitlerCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_search, "field 'btnSearchFilter' and method 'onBtnFilterSearchClick'");
    target.btnSearchFilter = Utils.castView(view, R.id.btn_filter_search, "field 'btnSearchFilter'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFilterSearchClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNoIssue = Utils.findRequiredViewAsType(source, R.id.tv_no_issue, "field 'tvNoIssue'", TextView.class);
    // The back button has no field on the activity, only a click handler, so the view field here
    // is the only reference this object keeps to it.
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
    SearchIssueActivity target = this.target;
    // Because this.target is cleared next, any later call fails at this check, so the bindings are
    // released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.svIssue = null;
    target.layoutFilter = null;
    target.lvIssues = null;
    target.spWard = null;
    target.spCategory = null;
    target.cbSolvingState = null;
    target.cbSolvedState = null;
    target.btnCloseFilter = null;
    target.btnSearchFilter = null;
    target.progressBar = null;
    target.tvNoIssue = null;

    // Each listener captures the activity, so the listeners are removed; otherwise the views would
    // keep the activity reachable.
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
