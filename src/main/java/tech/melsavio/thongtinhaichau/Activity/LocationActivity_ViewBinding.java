/*
 * Binds the address field and the done button of a LocationActivity. The constructor stores the
 * EditText in the activity and sends debounced clicks on the done button to btnLocationDoneClick.
 * Unbind reverses both and throws if it is called twice.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * The done button, kept so that unbind can remove its listener.
   */
  private View view2131296326;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException if edt_address is missing under source or is not an
    // EditText.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_location_done, "method 'btnLocationDoneClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLocationDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAddress = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
