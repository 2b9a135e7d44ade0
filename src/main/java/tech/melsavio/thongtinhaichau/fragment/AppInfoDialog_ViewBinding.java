/*
 * Connects an AppInfoDialog to its inflated layout. The constructor fills the intro text field and
 * attaches debounced click listeners to three buttons, and unbind later detaches them all. unbind
 * works only once, because it nulls the target first and throws on a second call.
 */
package tech.melsavio.thongtinhaichau.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class AppInfoDialog_ViewBinding implements Unbinder {
  private AppInfoDialog target;

  /**
   * Kept only so unbind can remove the close button's listener. The two fields below do the same
   * for the language and footer buttons.
   */
  private View view2131296307;

  private View view2131296306;

  private View view2131296311;

  @UiThread
  public AppInfoDialog_ViewBinding(final AppInfoDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout, naming the field or method
    // in the message.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangeLanguage, "method 'onViewClicked'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFooter, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The footer goes to the no-argument overload, while the other two buttons pass the
        // clicked view for the switch on its id.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
