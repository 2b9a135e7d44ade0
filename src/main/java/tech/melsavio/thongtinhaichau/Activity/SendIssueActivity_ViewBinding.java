/*
 * Binds the issue-sending screen's views to fields of a SendIssueActivity and forwards clicks on
 * the back, send, issue-id confirm, play-video and delete-video controls to the activity's
 * handlers. The constructor resolves every field by id from the source view. If the layout lacks
 * any listed id, or holds a view of another type under it, construction throws. The five clickable
 * views are kept in this object's fields so unbind can detach their listeners. unbind also clears
 * the activity's fields and must run at most once.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.thongtinhaichau.Helper.ChatEditText;
import tech.melsavio.thongtinhaichau.R;

public class SendIssueActivity_ViewBinding implements Unbinder {
  private SendIssueActivity target;

  /**
   * Kept only so unbind can reach the back button; the other four view fields play the same role
   * for their controls.
   */
  private View view2131296319;

  private View view2131296330;

  private View view2131296323;

  private View view2131296316;

  private View view2131296309;

  @UiThread
  public SendIssueActivity_ViewBinding(SendIssueActivity target) {
    // Resolves ids against the window's decor view, covering everything the activity has put on
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendIssueActivity_ViewBinding(final SendIssueActivity target, View source) {
    this.target = target;

    View view;
    target.spWard = Utils.findRequiredViewAsType(source, R.id.sp_ward, "field 'spWard'", Spinner.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    // The house-number field must be a ChatEditText rather than a plain EditText;
    // findRequiredViewAsType throws if the layout holds another type under this id.
    target.edtSoNha = Utils.findRequiredViewAsType(source, R.id.edt_soNha, "field 'edtSoNha'", ChatEditText.class);
    target.layoutIssueId = Utils.findRequiredViewAsType(source, R.id.layout_issue_id, "field 'layoutIssueId'", RelativeLayout.class);
    target.tvIssueId = Utils.findRequiredViewAsType(source, R.id.tv_issue_id, "field 'tvIssueId'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.spStreets = Utils.findRequiredViewAsType(source, R.id.sp_streets, "field 'spStreets'", Spinner.class);
    target.lnStreet = Utils.findRequiredViewAsType(source, R.id.lnStreet, "field 'lnStreet'", LinearLayout.class);
    // The description string passed here appears in the exception message when the view cannot be
    // found, and it names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.edtStreets = Utils.findRequiredViewAsType(source, R.id.edt_streets, "field 'edtStreets'", EditText.class);
    target.lnStreet2 = Utils.findRequiredViewAsType(source, R.id.lnStreet2, "field 'lnStreet2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_issue, "field 'btnSendIssue' and method 'onBtnSendIssueClick'");
    // The send control is bound as a TextView, so any TextView subclass in the layout, a Button
    // for example, also passes the cast.
    target.btnSendIssue = Utils.castView(view, R.id.btn_send_issue, "field 'btnSendIssue'", TextView.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendIssueClick();
      }
    });
    target.layoutIssueContent = Utils.findRequiredViewAsType(source, R.id.layout_issue_content, "field 'layoutIssueContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_issue_id_confirm, "field 'btnIssueIdConfirm' and method 'onBtnIssueIdConfirmClick'");
    target.btnIssueIdConfirm = Utils.castView(view, R.id.btn_issue_id_confirm, "field 'btnIssueIdConfirm'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnIssueIdConfirmClick();
      }
    });
    // The video view is looked up under the id vv while the field is videoView; the id passed
    // here, not the field name, decides which view is bound.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'videoView'", VideoView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPlayVideoBefore, "field 'btnPlayVideoBefore' and method 'onBtnPlayVideoAfterClick'");
    target.btnPlayVideoBefore = Utils.castView(view, R.id.btnPlayVideoBefore, "field 'btnPlayVideoBefore'", ImageView.class);
    view2131296316 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayVideoAfterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeleteVideo, "field 'btnDeleteVideo' and method 'onClickBtnCloseVideo'");
    target.btnDeleteVideo = Utils.castView(view, R.id.btnDeleteVideo, "field 'btnDeleteVideo'", Button.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCloseVideo();
      }
    });
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendIssueActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails at this check
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object may
    // still be alive; code that uses them afterwards would get a NullPointerException.
    target.spWard = null;
    target.spCategory = null;
    target.edtDescription = null;
    target.edtSoNha = null;
    target.layoutIssueId = null;
    target.tvIssueId = null;
    target.edtPhoneNumber = null;
    target.spStreets = null;
    target.lnStreet = null;
    target.btnBack = null;
    target.toolbarTitle = null;
    target.layoutHeader = null;
    target.edtStreets = null;
    target.lnStreet2 = null;
    target.btnSendIssue = null;
    target.layoutIssueContent = null;
    target.btnIssueIdConfirm = null;
    target.videoView = null;
    target.videoLayout = null;
    target.btnPlayVideoBefore = null;
    target.btnDeleteVideo = null;
    target.llVideo = null;

    // Each listener reaches the activity through its captured target, so it is detached before the
    // field is dropped.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
