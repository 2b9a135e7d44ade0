/*
 * Connects a FilterFragment to its inflated layout. The constructor fills both spinners, both
 * checkboxes and both buttons, and gives the two buttons debounced click listeners. unbind
 * reverses this once and throws if called again.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Held so unbind can remove the close button's listener; the next field does the same for the
   * search button.
   */
  private View view2131296321;

  private View view2131296322;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.spWard = Utils.findRequiredViewAsType(source, R.id.sp_ward, "field 'spWard'", Spinner.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
    target.cbSolvingState = Utils.findRequiredViewAsType(source, R.id.cb_solving_state, "field 'cbSolvingState'", CheckBox.class);
    target.cbSolvedState = Utils.findRequiredViewAsType(source, R.id.cb_solved_state, "field 'cbSolvedState'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_filter_close, "field 'btnCloseFilter' and method 'onBtnFitlerCloseClick'");
    // The same view serves as the button field and as the click source, so it is looked up once
    // and then cast.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields are cleared makes a second unbind throw instead of
    // clearing again.
    this.target = null;

    target.spWard = null;
    target.spCategory = null;
    target.cbSolvingState = null;
    target.cbSolvedState = null;
    target.btnCloseFilter = null;
    target.btnSearchFilter = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
