/*
 * Connects FullscreenActivity's annotated fields to views in its layout and routes clicks on the
 * close button to btnCloseFullScreenVideo; unbind reverses this. The single-argument constructor
 * searches the activity's decor view, and unbind may run only once.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class FullscreenActivity_ViewBinding implements Unbinder {
  private FullscreenActivity target;

  /**
   * Holds the close button so unbind can detach its click listener.
   */
  private View view2131296308;

  @UiThread
  public FullscreenActivity_ViewBinding(FullscreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenActivity_ViewBinding(final FullscreenActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the view is missing or is of another type.
    target.videoFullScreen = Utils.findRequiredViewAsType(source, R.id.videoFullScreen, "field 'videoFullScreen'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseFullScreenVideo, "field 'btnCloseFullScreenVideo' and method 'btnCloseFullScreenVideo'");
    target.btnCloseFullScreenVideo = Utils.castView(view, R.id.btnCloseFullScreenVideo, "field 'btnCloseFullScreenVideo'", ImageView.class);
    view2131296308 = view;
    // The debouncing listener drops repeat taps that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseFullScreenVideo();
      }
    });
    target.txtVideo = Utils.findRequiredViewAsType(source, R.id.txtVideo, "field 'txtVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFullScreen = null;
    target.btnCloseFullScreenVideo = null;
    target.txtVideo = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
