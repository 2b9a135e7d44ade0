/*
 * Binds IntroActivity's tv_intro field and sends taps on btn_back to btnBackClick; unbind undoes
 * both, once.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  /**
   * The back button has no field on the activity, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View view2131296319;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // The lookup message names only the method because btn_back is bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btnBackClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
