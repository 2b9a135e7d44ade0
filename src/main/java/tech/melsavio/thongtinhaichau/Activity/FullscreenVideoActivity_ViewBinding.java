/*
 * Wires FullscreenVideoActivity's video view, close button and caption from its layout, and
 * forwards close-button clicks to btnCloseFullScreenVideo. Binding runs on the UI thread, and the
 * one-argument form searches the window's decor view. Unbind releases everything exactly once.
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

public class FullscreenVideoActivity_ViewBinding implements Unbinder {
  private FullscreenVideoActivity target;

  /**
   * Kept so unbind can remove the click listener from the close button.
   */
  private View view2131296308;

  @UiThread
  public FullscreenVideoActivity_ViewBinding(FullscreenVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenVideoActivity_ViewBinding(final FullscreenVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoFullScreen = Utils.findRequiredViewAsType(source, R.id.videoFullScreen, "field 'videoFullScreen'", VideoView.class);
    // The same view backs both the field and the click method, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btnCloseFullScreenVideo, "field 'btnCloseFullScreenVideo' and method 'btnCloseFullScreenVideo'");
    target.btnCloseFullScreenVideo = Utils.castView(view, R.id.btnCloseFullScreenVideo, "field 'btnCloseFullScreenVideo'", ImageView.class);
    view2131296308 = view;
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
    FullscreenVideoActivity target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFullScreen = null;
    target.btnCloseFullScreenVideo = null;
    target.txtVideo = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
