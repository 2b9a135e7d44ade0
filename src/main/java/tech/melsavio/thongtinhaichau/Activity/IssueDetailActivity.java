/*
 * Shows one reported issue, received as JSON in the "issue" intent extra. onCreate calls
 * setUpViews, which parses the issue and requests storage permission; the permission callback then
 * fills the photo views and the text fields through populateIssueViews. The map callback, the
 * photo/video tab listener, the thumbnail strips and the banner and slider clicks all read the
 * shared issue field. The issue field is set once, and a second shared field, imageUrls, holds the
 * URLs for the photo viewer. Changing the rating bar opens RatingActivity, and onActivityResult
 * then switches the rating block to show the submitted score.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.developer__.BeforeAfterSlider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.ralphpina.permissionsmanager.PermissionsManager;
import net.ralphpina.permissionsmanager.PermissionsResult;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import tech.melsavio.thongtinhaichau.Adapter.ImageThumbAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.IssueLog;
import tech.melsavio.thongtinhaichau.R;

/**
 * Registers itself for three callbacks: map ready, banner click and thumbnail selection. All three
 * read the issue field, so each works only after setUpViews has parsed it.
 */
public class IssueDetailActivity extends AppCompatActivity implements OnMapReadyCallback,
        OnBannerClickListener, ImageThumbAdapter.ThumbSelectedListener {

    private String[] states;
    /**
     * These are fixed-size lists from Arrays.asList over resource arrays. populateIssueInfo only
     * looks values up in them.
     */
    private List<String> wardIds, wardNames;
    /**
     * Null until setUpViews parses the extra, and never reassigned after that. Every populate
     * method and every listener reads it.
     */
    private Issue issue;
    /**
     * This is one buffer with two writers. populateImagesSlider appends the slider URLs to it, and
     * a click on the before/after slider clears it and refills it with before URLs followed by
     * after URLs. onClick passes on whatever the last writer left.
     */
    private ArrayList<String> imageUrls;


    @BindView(R.id.image_slider)
    BannerSlider imagesSlider;
    /**
     * The adapter on the left list is created with true and the one on the right with false. That
     * flag comes back as the before argument of onSelectedThumb.
     */
    @BindView(R.id.leftImageList)
    RecyclerView leftImageList;
    @BindView(R.id.rightImageList)
    RecyclerView rightImageList;
    @BindView(R.id.before_after_view)
    BeforeAfterSlider beforeAfterSlider;


    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ward)
    TextView tvWard;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_time_finish)
    TextView tvTimeFinish;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_no_video_after)
    TextView tv_no_video_after;
    @BindView(R.id.tv_no_video_before)
    TextView tv_no_video_before;
    @BindView(R.id.fl_videoBefore)
    FrameLayout flVideoBefore;
    @BindView(R.id.fl_videoAfter)
    FrameLayout flVideoAfter;
    @BindView(R.id.btnPlayVideoBefore1)
    ImageButton btnPlayVideoBefore1;
    @BindView(R.id.btnPlayVideoAfter1)
    ImageButton btnPlayVideoAfter1;
    @BindView(R.id.videoAfterIssue)
    VideoView videoAfterIssue;
    @BindView(R.id.videoBeforeIssue)
    VideoView videoBeforeIssue;
    /**
     * Shown only to the device whose token matches the issue uuid, when the issue is in state 0
     * and its rating is still 0.
     */
    @BindView(R.id.ll_danhgia_1)
    LinearLayout llDanhgia1;
    /**
     * Holds the read-only view of an existing rating and its comment.
     */
    @BindView(R.id.ll_danhgia_2)
    CardView llDanhgia2;
    /**
     * ratingBar shows a score that was already submitted. rating, below, is the bar whose change
     * opens RatingActivity.
     */
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tvNoiDungTraLoi)
    TextView tvNoiDungTraLoi;
    @BindView(R.id.videoBeforeAfterIssue)
    LinearLayout videoBeforeAfterIssue;
    @BindView(R.id.formTimeFinish)
    LinearLayout formTimeFinish;
    @BindView(R.id.formImageThumb)
    LinearLayout formImageThumb;
    @BindView(R.id.formNoiDungTraLoi)
    LinearLayout formNoiDungTraLoi;


    /**
     * Rebuilt from scratch on each play click, so URLs from an earlier click never carry over.
     */
    private ArrayList<String> videoUrl;
    /**
     * onActivityResult matches on this code to tell the rating result apart from other results.
     */
    private static final int RATING_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_issue_detail);
        ButterKnife.bind(this);

        // setUpViews must run first because it assigns issue from the intent extra. Everything
        // below, and the tab listener, reads issue; an empty extra leaves it null, and the screen
        // is then closing.
        setUpViews();
        if (issue == null) {
            return;
        }
        tablayout = findViewById(R.id.tablayout);

        // Tab 0 is photos and tab 1 is videos. Only a change of selection triggers this listener.
        // The first photo layout comes from populateIssueImages, not from here.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    videoBeforeAfterIssue.setVisibility(View.GONE);
                    // The same test as populateIssueImages, which filled only one of the two views.
                    if (issue.getPhotos().getAfter_photo() != null && issue.getState() == 0 && issue.getPhotos().getAfter_photo().size() > 0) {
                        beforeAfterSlider.setVisibility(View.VISIBLE);
                        // The thumbnail strip appears when either side has more than one photo.
                        // For example, 1 before and 2 after photos show it, and 1 and 1 hide it.
                        if (issue.getPhotos().getBefore_photo().size() > 1 || issue.getPhotos().getAfter_photo().size() > 1) {
                            formImageThumb.setVisibility(View.VISIBLE);
                        } else {
                            formImageThumb.setVisibility(View.GONE);
                        }
                    } else {
                        imagesSlider.setVisibility(View.VISIBLE);
                    }
                } else if (tab.getPosition() == 1) {
                    // populateIssueVideo hides all three photo views itself, so this branch hides
                    // nothing.
                    populateIssueVideo();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The rating block is shown only to the reporter, found by comparing the app token with
        // the issue uuid, and only for state 0. Everyone else sees neither block.
        if (MyApplication.TOKEN.equals(issue.getUuid()) && issue.getState() == 0) {
            // A rating of 0 means the issue has not been rated yet.
            if (issue.getRating() == 0) {
                llDanhgia1.setVisibility(View.VISIBLE);
                llDanhgia2.setVisibility(View.GONE);
            } else {
                llDanhgia1.setVisibility(View.GONE);
                llDanhgia2.setVisibility(View.VISIBLE);
                ratingBar.setRating(issue.getRating());
                tvContent.setText(issue.getRatingComment());
                // the submitted rating is shown read-only
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        } else {
            llDanhgia1.setVisibility(View.GONE);
            llDanhgia2.setVisibility(View.GONE);
        }

        // The listener is attached whenever the issue is unrated, whatever the ownership check
        // above decided. Any change of the bar opens the rating screen, with no test of fromUser.
        if (issue.getRating() == 0) {
            rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (NetworkUtils.isConnected()) {

                        Intent intent = new Intent(IssueDetailActivity.this, RatingActivity.class);
                        // The float score is sent as a string; a value of 3.5 becomes "3.5".
                        intent.putExtra("id", IssueDetailActivity.this.issue.getId());
                        intent.putExtra("score", String.valueOf(rating));
                        // The result comes back in onActivityResult under RATING_REQUEST_CODE.
                        startActivityForResult(intent, RATING_REQUEST_CODE);
                    } else {
                        ToastUtils.showLong("Vui lòng bật kết nối mạng để sử dụng");
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    private void setUpViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady reads issue.getLocation(). This works because the map callback is delivered
        // later than the synchronous assignment of issue further down in this method; with no
        // issue it does nothing.
        mapFragment.getMapAsync(this);
        states = getResources().getStringArray(R.array.issue_state_array);
        wardIds = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        wardNames = Arrays.asList(getResources().getStringArray(R.array.ward_name_array));
        imageUrls = new ArrayList<>();
        // Opens the viewer with every photo: before URLs first, then after URLs. FLAG is the
        // number of before photos, which is also the index where after URLs begin. For example, 2
        // before and 3 after photos give 5 URLs and a FLAG of 2.
        beforeAfterSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first stops repeated clicks from piling up duplicates. It also drops
                // any URLs populateImagesSlider added.
                imageUrls.clear();
                Intent intent = new Intent(IssueDetailActivity.this, PhotoViewerActivity.class);
                for (String imageUrl : issue.getPhotos().getBefore_photo()) {

                    // Each URL comes from a format resource filled with the issue id and the
                    // stored file name. After photos use issue_url_after instead.
                    imageUrls.add(String.format(
                            Locale.getDefault(),
                            getString(R.string.issue_url_before),
                            issue.getId(),
                            imageUrl));
                }
                for (String imageUrl : issue.getPhotos().getAfter_photo()) {

                    imageUrls.add(String.format(
                            Locale.getDefault(),
                            getString(R.string.issue_url_after),
                            issue.getId(),
                            imageUrl));
                }
                intent.putExtra("FLAG", issue.getPhotos().getBefore_photo().size());
                intent.putStringArrayListExtra("image_urls", imageUrls);
                startActivity(intent);
            }
        });
        imagesSlider.setOnBannerClickListener(this);
        // The "issue" extra must be present, because isEmpty is called on it directly. An empty
        // string closes the screen, and onCreate stops there.
        if (!getIntent().getStringExtra("issue").isEmpty()) {
            issue = MyApplication.gson.fromJson(getIntent().getStringExtra("issue"), Issue.class);
            // Filling the views waits for this result. Until the permission request is answered,
            // the photo views and text fields stay in their layout defaults.
            PermissionsManager.get()
                    .requestStoragePermission()
                    .subscribe(new Action1<PermissionsResult>() {
                        @Override
                        public void call(PermissionsResult permissionsResult) {
                            // A granted result and an asked-for result can both be true at once;
                            // populateIssueViews runs once either way.
                            if (permissionsResult.isGranted() || permissionsResult.hasAskedForPermissions()) {
                                populateIssueViews();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(int position) {
        if (imagesSlider.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, PhotoViewerActivity.class);
            intent.putStringArrayListExtra("image_urls", imageUrls);
            intent.putExtra("FLAG", imageUrls.size());
            startActivity(intent);
        }

    }

    /**
     * This is reached only after issue has been assigned. The null branch closes the screen rather
     * than leaving it blank.
     */
    private void populateIssueViews() {
        if (issue != null) {
            populateIssueImages();
            populateIssueInfo();
        } else {
            finish();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (issue == null) {
            return;
        }
        // Adds one marker at the issue location and animates the camera there at zoom level 16.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(issue.getLocation().getLat(), issue.getLocation().getLng())));
        googleMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(issue.getLocation().getLat(), issue.getLocation().getLng()), 16));
    }


    /**
     * Picks one of two photo views. With no before photos nothing is set and both keep their
     * layout visibility. The before/after slider is used when after photos exist and the state is
     * 0. Every other case falls back to the plain slider of before photos.
     */
    private void populateIssueImages() {
        if (issue.getPhotos().getBefore_photo().size() > 0) {
            if (issue.getPhotos().getAfter_photo() != null && issue.getState() == 0) {
                if (issue.getPhotos().getBefore_photo().size() > 1 || issue.getPhotos().getAfter_photo().size() > 1) {
                    formImageThumb.setVisibility(View.VISIBLE);

                    // The reverse flag is given in the constructor and then set again with
                    // setReverseLayout(true). Both give the same reversed horizontal order.
                    LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
                    llm.setReverseLayout(true);
                    leftImageList.setLayoutManager(llm);
                    leftImageList.setAdapter(new ImageThumbAdapter(issue, this, true));

                    rightImageList.setAdapter(new ImageThumbAdapter(issue, this, false));
                } else {
                    formImageThumb.setVisibility(View.GONE);
                }

                beforeAfterSlider.setVisibility(View.VISIBLE);
                // The thumb drawable is applied before the images are set. It stays even if the
                // slider is hidden again below.
                beforeAfterSlider.setSliderThumb(ContextCompat.getDrawable(this, R.drawable.ic_thumb));

                imagesSlider.setVisibility(View.GONE);

                // A non-null but empty after list sends the code to the else branch, which falls
                // back to the slider. setAfterImage gets the first before photo, built with the
                // before URL format, and setBeforeImage gets the first after photo.
                // onSelectedThumb keeps this same pairing.
                if (issue.getPhotos().getAfter_photo().size() > 0) {
                    beforeAfterSlider.setAfterImage(String.format(
                            Locale.getDefault(),
                            getString(R.string.issue_url_before),
                            issue.getId(),
                            issue.getPhotos().getBefore_photo().get(0)));
                    beforeAfterSlider.setBeforeImage(String.format(
                            Locale.getDefault(),
                            getString(R.string.issue_url_after),
                            issue.getId(),
                            issue.getPhotos().getAfter_photo().get(0)));

                } else {
                    beforeAfterSlider.setVisibility(View.GONE);
                    formImageThumb.setVisibility(View.GONE);
                    imagesSlider.setVisibility(View.VISIBLE);

                    // Only before photos reach the slider, so after photos are never shown in this
                    // mode.
                    populateImagesSlider(issue.getPhotos().getBefore_photo());
                }

            } else {
                beforeAfterSlider.setVisibility(View.GONE);
                imagesSlider.setVisibility(View.VISIBLE);

                populateImagesSlider(issue.getPhotos().getBefore_photo());
            }
        }
    }

    /**
     * Builds one remote banner for each file name and appends the same URL to imageUrls. Index i
     * in imageUrls therefore matches banner i. The list is not cleared first.
     */
    private void populateImagesSlider(ArrayList<String> imagesList) {
        List<Banner> banners = new ArrayList<>();
        for (int i = 0; i < imagesList.size(); i++) {
            banners.add(new RemoteBanner(String.format(
                    Locale.getDefault(),
                    getString(R.string.issue_url_before),
                    issue.getId(),
                    imagesList.get(i))));
            imageUrls.add(String.format(
                    Locale.getDefault(),
                    getString(R.string.issue_url_before),
                    issue.getId(),
                    imagesList.get(i)));
        }
        imagesSlider.setBanners(banners);
    }

    private void populateIssueInfo() {
        // The toolbar title ends with the issue id.
        toolbarTitle.setText("Chi tiết phản ánh số #" + issue.getId());
        tvAddress.setText(issue.getAddress());
        tvTime.setText(issue.getCreated_at());
        tvCategory.setText(issue.getCategory_name());
        tvDescription.setText(issue.getDescription());
        // ward_id_array's entries line up index for index with ward_name_array. A ward id missing
        // from it shows no ward.
        int wardIndex = wardIds.indexOf(issue.getWard());
        tvWard.setText(wardIndex >= 0 ? "Phường " + wardNames.get(wardIndex) : "");
        //noi dung tra loi
        Call<Issue> call = APIHelper.getIssueService().getIssueDetail(issue.getId());
        call.enqueue(new retrofit2.Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                // This local issue is the server's copy and shadows the field. Only its state is
                // checked, further down.
                Issue issue = response.body();
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getLog_documents().size() > 0) {
                        formNoiDungTraLoi.setVisibility(View.VISIBLE);
                        // The last log with state 1 or 5 wins. For logs with states [1, 3, 5], the
                        // description of the third one is shown. If none matches, the text view
                        // keeps its layout text.
                        for (IssueLog log : response.body().getLog_documents()) {
                            if (log.getState() == 1 || log.getState() == 5) {
                                tvNoiDungTraLoi.setText(log.getDescription());
                            }
                        }
                        //quá thời gian trả lời ẩn nội dung trả lời
                        if (issue.getState() == 2) {
                            formNoiDungTraLoi.setVisibility(View.GONE);
                        }

                    } else {
                        formNoiDungTraLoi.setVisibility(View.GONE);
                    }
                } else {
                    formNoiDungTraLoi.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the reply form as the state block left it.
            @Override
            public void onFailure(Call<Issue> call, Throwable t) {

            }
        });
        // States 0 and 5 show the finish time taken from updated_at. Every other state hides the
        // finish time and the reply form, until the server response may change the form.
        if (issue.getState() == 0) {
            tvState.setText("Đã xử lý");
            tvState.setTextColor(Color.parseColor("#2c9f05"));
            tvTimeFinish.setText(issue.getUpdated_at());
            formTimeFinish.setVisibility(View.VISIBLE);
        } else if (issue.getState() == 5) {
            tvState.setText("Phản ánh ảo");
            tvState.setTextColor(Color.GRAY);
            tvTimeFinish.setText(issue.getUpdated_at());
            formTimeFinish.setVisibility(View.VISIBLE);
        } else {
            formNoiDungTraLoi.setVisibility(View.GONE);
            tvState.setText("Đang xử lý");
            tvState.setTextColor(Color.parseColor("#4286f4"));
            formTimeFinish.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSelectedThumb(boolean before, String url) {
        // The left strip (before == true) sets the slider's after image, matching the crossed
        // mapping used in populateIssueImages.
        if (!before) {
            beforeAfterSlider.setBeforeImage(url);
        } else {
            beforeAfterSlider.setAfterImage(url);
        }
    }


    /**
     * Only the first video on each side goes into its VideoView. The after video is shown only for
     * state 0, the same rule as after photos. With no video, a side shows its placeholder text
     * instead.
     */
    private void populateIssueVideo() {
        beforeAfterSlider.setVisibility(View.GONE);
        imagesSlider.setVisibility(View.GONE);
        formImageThumb.setVisibility(View.GONE);

        videoBeforeAfterIssue.setVisibility(View.VISIBLE);

        if (issue.getVideos().getBefore_video().size() > 0) {

            tv_no_video_before.setVisibility(View.GONE);
            String videoBefore = String.format(
                    Locale.getDefault(),
                    getString(R.string.issue_url_before),
                    issue.getId(),
                    issue.getVideos().getBefore_video().get(0));

            setLinkVideoToVideoView(videoBeforeIssue, flVideoBefore, videoBefore, btnPlayVideoBefore1);

        } else {
            videoBeforeIssue.setVisibility(View.GONE);
            btnPlayVideoBefore1.setVisibility(View.GONE);
            tv_no_video_before.setVisibility(View.VISIBLE);
        }

        if (issue.getVideos().getAfter_video().size() > 0 && issue.getState() == 0) {

            tv_no_video_after.setVisibility(View.GONE);
            String videoAfter = String.format(
                    Locale.getDefault(),
                    getString(R.string.issue_url_after),
                    issue.getId(),
                    issue.getVideos().getAfter_video().get(0));

            setLinkVideoToVideoView(videoAfterIssue, flVideoAfter, videoAfter, btnPlayVideoAfter1);
        } else {
            videoAfterIssue.setVisibility(View.GONE);
            btnPlayVideoAfter1.setVisibility(View.GONE);
            tv_no_video_after.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the path and listeners, then shows the frame and its play button. Playback itself
     * happens in FullscreenActivity, opened by the play button handlers.
     */
    private void setLinkVideoToVideoView(VideoView videoView, FrameLayout videoFrame, String videoLink, ImageButton btnPlayVideo) {
        videoView.setVideoPath(videoLink);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration() / 1000;
                videoView.seekTo(duration / 2);
            }
        });
        // swallow playback errors so no error dialog is shown
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
        // The frame and button are made visible here. A side that never reaches this method keeps
        // its layout visibility for the frame.
        videoFrame.setVisibility(View.VISIBLE);
        btnPlayVideo.setVisibility(View.VISIBLE);
    }


    /**
     * This button is visible only when populateIssueVideo found an after video for a state-0
     * issue. The handler sends every after video, not only the first one shown inline.
     */
    @OnClick(R.id.btnPlayVideoAfter1)
    public void onbtnPlayVideoAfterClick() {

        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent intent = new Intent(this, FullscreenActivity.class);
            // The URLs use the after format resource, the same one used for the inline after
            // video.
            for (String videoAfter : issue.getVideos().getAfter_video()) {
                videoUrl.add(String.format(
                        Locale.getDefault(),
                        getString(R.string.issue_url_after),
                        issue.getId(),
                        videoAfter));
            }
            intent.putStringArrayListExtra("video_url", videoUrl);
            intent.putExtra("video_text", "Video sau khi xử lý");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("StringFormatMatches")
    @OnClick(R.id.btnPlayVideoBefore1)
    public void onbtnPlayVideoBefore1Click() {
        // This mirrors the after handler, using the before format and the before label text.
        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent intent = new Intent(this, FullscreenActivity.class);
            for (String videoBefore : issue.getVideos().getBefore_video()) {
                videoUrl.add(String.format(
                        Locale.getDefault(),
                        getString(R.string.issue_url_before),
                        issue.getId(),
                        videoBefore));
            }
            intent.putStringArrayListExtra("video_url", videoUrl);
            intent.putExtra("video_text", "Video trước khi xử lý");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the rating request changes the block. A cancelled result leaves it
        // as it was.
        if (requestCode == RATING_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // rating_score must be an integer string such as "4", because it is read with
                // Integer.parseInt. A score of "0" means no rating was given and brings back the
                // rating input.
                String ratingscore = data.getStringExtra("rating_score");
                String comment = data.getStringExtra("comment");
                if (!ratingscore.equals("0")) {
                    llDanhgia1.setVisibility(View.GONE);
                    llDanhgia2.setVisibility(View.VISIBLE);
                    ratingBar.setRating(Integer.parseInt(ratingscore));
                    tvContent.setText(comment);
                    // Consuming every touch keeps the shown score read-only, as onCreate does for
                    // an existing rating.
                    ratingBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    llDanhgia1.setVisibility(View.VISIBLE);
                    llDanhgia2.setVisibility(View.GONE);
                }
            }

        }
    }
}
