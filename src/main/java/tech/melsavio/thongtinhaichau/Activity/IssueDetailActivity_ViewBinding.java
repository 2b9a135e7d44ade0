/*
 * Binds the views and click handlers of an issue detail screen onto fields of an
 * IssueDetailActivity, and later releases them. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and stores it in the activity. It also attaches
 * debounced click listeners that forward to three activity methods. Three view references are kept
 * so that unbind can detach those listeners. Unbind may run only once, and afterwards every bound
 * field of the activity is null again.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.developer__.BeforeAfterSlider;

import ss.com.bannerslider.views.BannerSlider;

import tech.melsavio.thongtinhaichau.R;

public class IssueDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets this to null and treats null as the sign
   * that bindings were already cleared.
   */
  private IssueDetailActivity target;

  /**
   * This field and the next two hold the views that got click listeners (play before, play after,
   * back) so that unbind can remove those listeners.
   */
  private View view2131296317;

  private View view2131296315;

  private View view2131296319;

  @UiThread
  public IssueDetailActivity_ViewBinding(IssueDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window. The layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDetailActivity_ViewBinding(final IssueDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException, naming the field from the
    // description string, when the id is missing under source or the view has a different type. A
    // layout without any of these ids therefore fails here rather than later with a null field.
    target.beforeAfterSlider = Utils.findRequiredViewAsType(source, R.id.before_after_view, "field 'beforeAfterSlider'", BeforeAfterSlider.class);
    target.imagesSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imagesSlider'", BannerSlider.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWard = Utils.findRequiredViewAsType(source, R.id.tv_ward, "field 'tvWard'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.leftImageList = Utils.findRequiredViewAsType(source, R.id.leftImageList, "field 'leftImageList'", RecyclerView.class);
    target.rightImageList = Utils.findRequiredViewAsType(source, R.id.rightImageList, "field 'rightImageList'", RecyclerView.class);
    target.formImageThumb = Utils.findRequiredViewAsType(source, R.id.formImageThumb, "field 'formImageThumb'", LinearLayout.class);
    target.tvTimeFinish = Utils.findRequiredViewAsType(source, R.id.tv_time_finish, "field 'tvTimeFinish'", TextView.class);
    target.formTimeFinish = Utils.findRequiredViewAsType(source, R.id.formTimeFinish, "field 'formTimeFinish'", LinearLayout.class);
    target.tvNoiDungTraLoi = Utils.findRequiredViewAsType(source, R.id.tvNoiDungTraLoi, "field 'tvNoiDungTraLoi'", TextView.class);
    target.formNoiDungTraLoi = Utils.findRequiredViewAsType(source, R.id.formNoiDungTraLoi, "field 'formNoiDungTraLoi'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.videoBeforeAfterIssue = Utils.findRequiredViewAsType(source, R.id.videoBeforeAfterIssue, "field 'videoBeforeAfterIssue'", LinearLayout.class);
    target.videoBeforeIssue = Utils.findRequiredViewAsType(source, R.id.videoBeforeIssue, "field 'videoBeforeIssue'", VideoView.class);
    target.videoAfterIssue = Utils.findRequiredViewAsType(source, R.id.videoAfterIssue, "field 'videoAfterIssue'", VideoView.class);
    target.flVideoBefore = Utils.findRequiredViewAsType(source, R.id.fl_videoBefore, "field 'flVideoBefore'", FrameLayout.class);
    target.flVideoAfter = Utils.findRequiredViewAsType(source, R.id.fl_videoAfter, "field 'flVideoAfter'", FrameLayout.class);
    // A view that has both a field and a click method is found once, cast for the field and then
    // reused for the listener. The description names both uses so that an error message reports
    // both.
    view = Utils.findRequiredView(source, R.id.btnPlayVideoBefore1, "field 'btnPlayVideoBefore1' and method 'onbtnPlayVideoBefore1Click'");
    target.btnPlayVideoBefore1 = Utils.castView(view, R.id.btnPlayVideoBefore1, "field 'btnPlayVideoBefore1'", ImageButton.class);
    view2131296317 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick. The anonymous
    // class captures the final target, so the button keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnPlayVideoBefore1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayVideoAfter1, "field 'btnPlayVideoAfter1' and method 'onbtnPlayVideoAfterClick'");
    target.btnPlayVideoAfter1 = Utils.castView(view, R.id.btnPlayVideoAfter1, "field 'btnPlayVideoAfter1'", ImageButton.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnPlayVideoAfterClick();
      }
    });
    // These lookups follow the same rule as above: any missing or mistyped id throws during
    // construction.
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.llDanhgia1 = Utils.findRequiredViewAsType(source, R.id.ll_danhgia_1, "field 'llDanhgia1'", LinearLayout.class);
    target.llDanhgia2 = Utils.findRequiredViewAsType(source, R.id.ll_danhgia_2, "field 'llDanhgia2'", CardView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_no_video_before = Utils.findRequiredViewAsType(source, R.id.tv_no_video_before, "field 'tv_no_video_before'", TextView.class);
    target.tv_no_video_after = Utils.findRequiredViewAsType(source, R.id.tv_no_video_after, "field 'tv_no_video_after'", TextView.class);
    // The back button has a click method but no field, so only the listener is attached and the
    // view is kept only for unbind.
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
    IssueDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views of the layout being
    // torn down.
    target.beforeAfterSlider = null;
    target.imagesSlider = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvWard = null;
    target.tvCategory = null;
    target.tvDescription = null;
    target.tvState = null;
    target.leftImageList = null;
    target.rightImageList = null;
    target.formImageThumb = null;
    target.tvTimeFinish = null;
    target.formTimeFinish = null;
    target.tvNoiDungTraLoi = null;
    target.formNoiDungTraLoi = null;
    target.toolbarTitle = null;
    target.tablayout = null;
    target.videoBeforeAfterIssue = null;
    target.videoBeforeIssue = null;
    target.videoAfterIssue = null;
    target.flVideoBefore = null;
    target.flVideoAfter = null;
    target.btnPlayVideoBefore1 = null;
    target.btnPlayVideoAfter1 = null;
    target.rating = null;
    target.llDanhgia1 = null;
    target.llDanhgia2 = null;
    target.ratingBar = null;
    target.tvContent = null;
    target.tv_no_video_before = null;
    target.tv_no_video_after = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener.
    // The view field is then nulled so the binding no longer holds the view either.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
