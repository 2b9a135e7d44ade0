/*
 * Runs the screen where a user files an issue report: a ward, a category, a street (picked from a
 * server list or typed in), a house number, map coordinates chosen in LocationActivity, a
 * description, up to nine photos and one video. The ward spinner gates the other inputs. The
 * chosen category decides whether the street comes from getAllStreetsByIDCategory or from the
 * free-text field, and the visibility of lnStreet2 is the shared switch that isInfoValid,
 * openLocationActivity and sendIssue all read. Photos pass through onActivityResult into AddImage
 * and the PhotoAdapter, whose list sendIssue encodes, and the picked video's file path is kept in
 * selectedVideoPath. Once the user accepts the warning dialog, sendIssue posts everything as one
 * multipart form, and a successful reply shows the returned id in layoutIssueId.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.thongtinhaichau.Adapter.PhotoAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Helper.ChatEditText;
import tech.melsavio.thongtinhaichau.Helper.DialogHelper;
import tech.melsavio.thongtinhaichau.Helper.LocationHelper;
import tech.melsavio.thongtinhaichau.Helper.MyProgressDialog;
import tech.melsavio.thongtinhaichau.Interface.IssueService;
import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.Photo;
import tech.melsavio.thongtinhaichau.Model.Street;
import tech.melsavio.thongtinhaichau.R;

/**
 * The activity is its own listener for all three spinners through onItemSelected, which tells them
 * apart by view id, and for house-number clicks and key events.
 */
public class SendIssueActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnKeyListener {
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.lnStreet)
    LinearLayout lnStreet;
    @BindView(R.id.lnStreet2)
    LinearLayout lnStreet2;
    /**
     * The row last picked in spStreets, which can be one of the two fixed rows. It stays null
     * until the street spinner first fires, and isInfoValid refuses null when the street list is
     * in use.
     */
    Street selectedStreet;
    /**
     * Created each time the send warning is accepted, and cancelled in both the success and the
     * failure callback of sendIssue.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.layout_issue_id)
    RelativeLayout layoutIssueId;
    @BindView(R.id.btn_issue_id_confirm)
    Button btnIssueIdConfirm;
    @BindView(R.id.tv_issue_id)
    TextView tvIssueId;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.sp_ward)
    Spinner spWard;
    @BindView(R.id.sp_streets)
    Spinner spStreets;

    @BindView(R.id.edt_streets)
    EditText edtStreets;
    @BindView(R.id.btn_send_issue)
    TextView btnSendIssue;
    @BindView(R.id.sp_category)
    Spinner spCategory;

    @BindView(R.id.layout_issue_content)
    ScrollView layoutIssueContent;
    @BindView(R.id.edt_soNha)
    ChatEditText edtSoNha;
    @BindView(R.id.btnPlayVideoBefore)
    ImageView btnPlayVideoBefore;
    @BindView(R.id.vv)
    VideoView videoView;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;

    @BindView(R.id.edt_description)
    EditText edtDescription;

    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.btnDeleteVideo)
    Button btnDeleteVideo;

    private boolean[] containImages = {false, false, false};

    /**
     * Replaced by every AddImage call. sendIssue reads its photo list, and isInfoValid refuses an
     * empty arrayList, so at least one AddImage has run and this is non-null before any send.
     */
    private PhotoAdapter adapter;
    private Issue issue;
    private DatabaseReference mDatabase;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private File file;
    private String videoPath = "";
    /**
     * Set from the last fix delivered by locationCallback.
     */
    private LatLng currentLocation;
    /**
     * Coordinates returned by LocationActivity. isInfoValid requires them, and sendIssue sends
     * them as the "location" part.
     */
    private LatLng chooseLatLong;
    private int imageClickPosition = 0;
    /**
     * Parsed from wardIds at the chosen spinner position. Values below 2 are refused by
     * isInfoValid and openLocationActivity as no ward chosen.
     */
    private int wardId = 1;
    /**
     * Stays -1 until the category spinner fires. The placeholder row gives 0, and isInfoValid
     * accepts only values of 1 or more.
     */
    private int categoryId = -1;
    /**
     * Ward spinner position, used to look up the ward's name in wardNames for the STREET extra.
     */
    private int selectIndexWard = 0;
    /**
     * Parallel arrays loaded from resources and indexed by ward spinner position, so both must
     * have the same length and order.
     */
    private String wardIds[], wardNames[];
    /**
     * number and streetName are filled by getCurrentAddress from the first geocoder match.
     */
    private String number = "";
    private String streetName = "";
    /**
     * Starts true and only turns false after checkRestrictLocation finds the chosen point outside
     * the allowed polygon. isInfoValid refuses to send while it is false.
     */
    private boolean inBound = true;
    private IssueService issueService;
    private GridView gvImage;
    private String token = "";
    /**
     * GALLERY_REQUEST_IMAGE is used both as the storage permission request code and as the gallery
     * pick result code. Permission results and activity results arrive in different callbacks, so
     * the shared value does not clash. CAMERA_REQUEST_IMAGE_CODE is the result code for a photo
     * taken with the camera.
     */
    private int CAMERA_REQUEST_IMAGE = 0, GALLERY_REQUEST_IMAGE = 1, CAMERA_REQUEST_IMAGE_CODE = 200;
    /**
     * Permission request code for the video camera. onRequestPermissionsResult handles it.
     */
    private static final int CAMERA_REQUEST_VIDEO = 100;
    /**
     * Appended to the external storage directory to form the folder that video copies are written
     * to.
     */
    private static final String VIDEO_DIRECTORY = "/demonuts";
    /**
     * Activity result codes for a video picked from the gallery or recorded with the camera. Both
     * are handled by getVideo.
     */
    private int GALLERY = 2, CAMERA = 3;
    private ArrayList<String> videoUrl;

    /**
     * File path of the chosen video. The empty string means no video, and it is reset to empty
     * when a clip is too long or is deleted.
     */
    private String selectedVideoPath = "";
    /**
     * imageUrls, bitmapImages and arrayList grow together for gallery picks. arrayList is the list
     * handed to PhotoAdapter, and its size enforces the nine-photo limit.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<Bitmap> bitmapImages = new ArrayList<>();
    private ArrayList<Photo> arrayList = new ArrayList<>();
    /**
     * The "Chọn lĩnh vực" row with id 0 comes first and the server categories follow, so a spinner
     * position indexes this list directly.
     */
    private ArrayList<Category> categoryArrayList;

    /**
     * Holds the two fixed rows added by getAllStreetsByIDCategory, followed by that call's server
     * streets.
     */
    private ArrayList<Street> streetArrayList;
    private ArrayAdapter<Category> adapterCateSpin;
    private ArrayAdapter<Street> adapterStreetSpin;

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    /**
     * Nothing is sent unless isInfoValid passes and the user then accepts the warning dialog.
     */
    @OnClick(R.id.btn_send_issue)
    public void onBtnSendIssueClick() {
        if (isInfoValid()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Chú ý");
            alert.setMessage("Thông tin cung cấp phải đúng thực tế, đúng vị trí vi phạm, nghiêm cấm mọi hình thức sử dụng ứng dụng này để đăng tải, tuyên truyền các thông tin sai sự thật, vi phạm thuần phong mỹ tục. Bạn tự chịu trách nhiệm các thông tin bạn cung cấp từ ứng dụng này.");
            alert.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    progressDialog = new ProgressDialog(SendIssueActivity.this);
                    progressDialog.setMessage(getString(R.string.sending_issue));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The Handler is created on the main thread, so sendIssue runs on that thread
                    // 1000 ms later, after the progress dialog is on screen. An IOException from
                    // it is only printed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                sendIssue();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            });

            // A null listener means "Huỷ" just closes the dialog.
            alert.setNegativeButton("Huỷ", null);
            alert.show();
        }

        // The keyboard is hidden whether or not validation passed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtDescription.getWindowToken(), 0);
    }

    @OnClick(R.id.btn_issue_id_confirm)
    public void onBtnIssueIdConfirmClick() {
        // Opens MainTabActivity and then finishes this screen, so the user does not come back to
        // the filled form.
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_VIDEO);
        finish();
    }

    @OnClick(R.id.btnDeleteVideo)
    public void onClickBtnCloseVideo() {
        // Clearing the path means sendIssue attaches no video. The three views are hidden so the
        // preview goes away.
        selectedVideoPath = "";
        videoView.setVisibility(View.GONE);
        btnDeleteVideo.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
    }


    @OnClick(R.id.btnPlayVideoBefore)
    public void onBtnPlayVideoAfterClick() {
        // The player gets the chosen path as a one-element list under "video_url". Without a
        // network connection it only shows a toast.
        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent streaming = new Intent(SendIssueActivity.this, FullscreenVideoActivity.class);
            videoUrl.add(selectedVideoPath);
            streaming.putStringArrayListExtra("video_url", videoUrl);
            streaming.putExtra("video_text", "Video trước khi xử lý");
            startActivity(streaming);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind the fields before setUpViews, which uses them.
        setContentView(R.layout.app_bar_send_issue);

        ButterKnife.bind(this);
        setUpViews();


        // ALL_CATEGORY is an application-wide cache. When it is empty the categories are fetched,
        // and getAllCategories also fills the cache, so later opens of this screen skip the
        // request.
        if (MyApplication.ALL_CATEGORY.size() == 0) {
            getAllCategories();
        } else {
            // Builds the same list shape as getAllCategories, with the id-0 placeholder at
            // position 0, so onItemSelected can use the position as an index.
            categoryArrayList = new ArrayList<>();
            categoryArrayList.add(new Category(0, "Chọn lĩnh vực", "NONE", "0"));
            categoryArrayList.addAll(MyApplication.ALL_CATEGORY);
            adapterCateSpin = new ArrayAdapter<Category>(this, android.R.layout.simple_list_item_1, categoryArrayList);
            spCategory.setAdapter(adapterCateSpin);
            spCategory.setOnItemSelectedListener(this);
            adapterCateSpin.notifyDataSetChanged();
        }

        ImageView ivLoadImage = findViewById(R.id.btn_load_images);
        ivLoadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading storage needs permission first. After a grant,
                // onRequestPermissionsResult opens startImageDialog under the same request code.
                if (ActivityCompat.checkSelfPermission(SendIssueActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SendIssueActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            GALLERY_REQUEST_IMAGE);
                } else {
                    startImageDialog();
                }
            }
        });

        ImageView ivLoadVideo = findViewById(R.id.btn_load_video);
        ivLoadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No permission check happens here. takeVideoFromCamera checks the camera
                // permission when that option is chosen.
                startVideoDialog();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view is captured before super dispatches the event, because dispatching can
        // move focus.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the focused view's parent coordinates. For
            // example, a view at screen x 100 with getLeft 20, touched at raw x 90, gives x = 90 +
            // 20 - 100 = 10, which is below left 20, so the touch counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // Only the finger lift outside the field counts. Touches inside, and the down and move
            // events, leave the keyboard alone.
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                // Only an EditText tagged "SONHA" (compared ignoring case) goes on to the location
                // screen after the keyboard is hidden.
                if (view.getTag() != null) {
                    if (view.getTag().toString().equalsIgnoreCase("SONHA")) {
                        openWithDelay();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Opens the map picker, whose result comes back in onActivityResult under
     * LOCATION_REQUEST_CODE. It returns silently when the house number is empty and shows a toast
     * when no ward is chosen.
     */
    private void openLocationActivity() {
        if (edtSoNha.getText().toString().isEmpty())
            return;

        Intent intent = new Intent(this, LocationActivity.class);

        if (wardId < 2) {
            ToastUtils.showLong(getString(R.string.please_choose_ward));
            return;
        }
        // The street source follows lnStreet2 visibility, just as in sendIssue. The extras are
        // added only when a street is known, so otherwise LocationActivity starts without them.
        if (lnStreet2.getVisibility() == View.VISIBLE) {

            if (!edtStreets.getText().toString().isEmpty() && !edtSoNha.getText().toString().trim().isEmpty()) {
                // With house number "12" and typed street "A", ADDRESS becomes "12 , A" and STREET
                // becomes "A, " followed by the ward's name.
                intent.putExtra("ADDRESS", edtSoNha.getText().toString() + " , " + edtStreets.getText().toString());
                intent.putExtra("STREET", edtStreets.getText().toString() + ", " + wardNames[selectIndexWard]);
            }

        } else {
            // In list mode the selected row's name is used, and that can be a fixed row's name.
            if (selectedStreet != null) {
                intent.putExtra("ADDRESS", edtSoNha.getText().toString() + " , " + selectedStreet.getName());
                intent.putExtra("STREET", selectedStreet.getName() + ", " + wardNames[selectIndexWard]);
            }
        }
        startActivityForResult(intent, MyApplication.LOCATION_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Hides the keyboard and opens the location screen at once. Three paths call it: the Done
     * action, the back key on the house-number field, and a touch outside that field.
     */
    private void openWithDelay() {
        KeyboardUtils.hideSoftInput(this);
        openLocationActivity();
    }

    /**
     * Creates the empty Issue, wires the house-number triggers and the ward spinner, gets the API
     * and database handles, and prepares the location request and callback.
     */
    private void setUpViews() {
        issue = new Issue();
        edtSoNha.setOnClickListener(this);
        edtSoNha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    openWithDelay();
                    return true;
                }
                return false;
            }
        });

        // ChatEditText reports key events from the keyboard. The back key there, which closes the
        // keyboard, also opens the location screen.
        edtSoNha.setKeyImeChangeListener(new ChatEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    openWithDelay();
                }
            }
        });

        // onItemSelected indexes wardIds with the ward spinner position, which runs over
        // wardNames, so each wardIds entry must exist and parse as an integer.
        wardIds = getResources().getStringArray(R.array.ward_id_array);
        wardNames = getResources().getStringArray(R.array.category_array_ward);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, wardNames);
        spWard.setAdapter(adapter);
        spWard.setOnItemSelectedListener(this);

        issueService = APIHelper.getIssueService();

        mDatabase = FirebaseDatabase.getInstance().getReference();

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the last fix in the result is used. After geocoding it, updates stop, so
                // each startLocationUpdates yields a single fix.
                currentLocation = new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                getCurrentAddress(currentLocation);
                stopLocationUpdates();
            }
        };

        // These stay disabled until onItemSelected sees a ward position above 0.
        spCategory.setEnabled(false);
        edtStreets.setEnabled(false);
        edtSoNha.setEnabled(false);
    }

    /**
     * Sends the user to the system location settings. On return, onActivityResult checks the
     * location service again and either starts updates or shows this dialog again.
     */
    private void showGPSRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Ứng dụng cần bật chức năng GPS của thiết bị để lấy vị trí hiện tại.");
        builder.setPositiveButton("Bật GPS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(i, MyApplication.REQUEST_PERMISSION_SETTING);
            }
        });
        builder.setNegativeButton("Huỷ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    protected void createLocationRequest() {
        // Asks for high-accuracy fixes every 10 s, or as often as every 5 s when fixes are
        // available sooner.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
    }

    /**
     * Fetches categories behind a progress dialog. Only a 200 reply fills the spinner. Any other
     * code, or a failure, just closes the dialog and leaves the category spinner empty.
     */
    public void getAllCategories() {
        MyProgressDialog.show(this, "Đang xử lý! Vui lòng đợi....");
        APIHelper.getIssueService().getAllCategory().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                if (response.code() == 200) {
                    categoryArrayList = new ArrayList<>();
                    categoryArrayList.add(new Category(0, "Chọn lĩnh vực", "NONE", "0"));
                    // The shared cache receives only server rows, without the placeholder, which
                    // onCreate adds again on later opens.
                    MyApplication.ALL_CATEGORY.addAll(response.body());
                    categoryArrayList.addAll(response.body());
                    adapterCateSpin = new ArrayAdapter<Category>(SendIssueActivity.this, android.R.layout.simple_list_item_1, categoryArrayList);
                    spCategory.setAdapter(adapterCateSpin);
                    spCategory.setOnItemSelectedListener(SendIssueActivity.this);
                    adapterCateSpin.notifyDataSetChanged();
                }

                MyProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
                MyProgressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the streets for a category and ward pair. The spinner always starts with two fixed
     * rows: id -1 "Chọn đường" and id 0 "Con đường khác", the second of which switches to the
     * free-text street. Server rows follow at positions 2 and up.
     */
    public void getAllStreetsByIDCategory(int id, int wardId) {
        MyProgressDialog.show(this, "Đang xử lý! Vui lòng đợi....");
        APIHelper.getIssueService().getAllStreet(id, wardId).enqueue(new Callback<ArrayList<Street>>() {
            @Override
            public void onResponse(Call<ArrayList<Street>> call, Response<ArrayList<Street>> response) {

                if (response.code() == 200) {
                    // The old adapter is dropped first, so streets from an earlier category or
                    // ward do not stay listed.
                    spStreets.setAdapter(null);
                    streetArrayList = new ArrayList<>();
                    streetArrayList.add(new Street(-1, "Chọn đường", "P"));
                    streetArrayList.add(new Street(0, "Con đường khác", "Z"));
                    adapterStreetSpin = new ArrayAdapter<>(SendIssueActivity.this, android.R.layout.simple_list_item_1, streetArrayList);

                    spStreets.setAdapter(adapterStreetSpin);
                    spStreets.setOnItemSelectedListener(SendIssueActivity.this);


                    // The server rows are added after the adapter is attached, and
                    // notifyDataSetChanged makes the spinner show them. A non-200 reply leaves the
                    // previous spinner contents in place.
                    streetArrayList.addAll(response.body());
                    adapterStreetSpin.notifyDataSetChanged();
                }

                MyProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Street>> call, Throwable t) {
                MyProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_ward:
                // wardId is updated even for position 0, which then also disables the dependent
                // fields below.
                wardId = Integer.parseInt(wardIds[position]);
                selectIndexWard = position;
                if (position > 0) {
                    edtStreets.setEnabled(true);
                    edtSoNha.setEnabled(true);
                    spCategory.setEnabled(true);
                } else {
                    edtStreets.setEnabled(false);
                    edtSoNha.setEnabled(false);
                    spCategory.setEnabled(false);
                }
                break;
            case R.id.sp_category:
                // Position 0 is the placeholder category with id 0, which isInfoValid treats as no
                // category chosen.
                categoryId = categoryArrayList.get(position).getId();

                // A category whose choose_street value is "1" (compared ignoring case) uses the
                // street list, loaded for the current categoryId and wardId. Any other value shows
                // the free-text street instead.
                if (categoryArrayList.get(position).getChoose_street().equalsIgnoreCase("1")) {
                    lnStreet.setVisibility(View.VISIBLE);
                    lnStreet2.setVisibility(View.GONE);

                    getAllStreetsByIDCategory(categoryId, wardId);
                } else {
                    lnStreet.setVisibility(View.GONE);
                    lnStreet2.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.sp_streets:
                // Street rows are told apart by display name rather than id.
                selectedStreet = (Street) spStreets.getAdapter().getItem(position);

                if (selectedStreet.getName().equalsIgnoreCase("Con đường khác")) {
                    // Showing lnStreet2 switches isInfoValid, openLocationActivity and sendIssue
                    // over to the typed street.
                    lnStreet2.setVisibility(View.VISIBLE);
                    edtSoNha.setEnabled(true);
                } else {
                    lnStreet2.setVisibility(View.GONE);
                    if (selectedStreet.getName().equalsIgnoreCase("Chọn đường")) {
                        edtSoNha.setEnabled(false);
                    } else
                        edtSoNha.setEnabled(true);
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Reverse-geocodes to at most one match and keeps its feature name and thoroughfare. An
     * IOException leaves number and streetName unchanged.
     */
    private void getCurrentAddress(LatLng currentLocation) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(currentLocation.latitude, currentLocation.longitude, 1);
            number = addressList.get(0).getFeatureName();
            streetName = addressList.get(0).getThoroughfare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        stopLocationUpdates();
    }

    /**
     * The location and settings checks run as independent ifs on the request code. The media cases
     * run only on RESULT_OK, so a cancelled pick adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MyApplication.LOCATION_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                // A picked point is stored and then checked against the allowed polygon, which
                // sets inBound. The description field takes focus even when the picker was
                // cancelled.
                chooseLatLong = data.getParcelableExtra("latlng");
                checkRestrictLocation(chooseLatLong);
            }
            edtDescription.requestFocus();
        }
        if (requestCode == MyApplication.REQUEST_PERMISSION_SETTING) {
            if (resultCode == Activity.RESULT_OK) {
                if (LocationHelper.isLocationServiceEnabled(this)) {
                    startLocationUpdates();
                } else {
                    showGPSRequestDialog();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_IMAGE) {

                // A multi-select result comes back as ClipData. The limit is checked before each
                // item, so picking 12 images with none present adds 9 and then stops with a toast
                // at the tenth. A decode failure adds nothing and moves on to the next item.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        if (arrayList.size() >= 9) {
                            ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
                            return;
                        }
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            // AddImage builds the adapter with imageUrls before this item's URI is
                            // appended to it.
                            AddImage(bitmap);
                            imageUrls.add(String.valueOf(uri));
                            bitmapImages.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();

                        } catch (OutOfMemoryError e) {
                            ToastUtils.showLong("Ảnh quá dung lượng cho phép");
                            e.printStackTrace();
                        }

                    }
                } else {

                    // A single-image pick comes back in getData rather than in ClipData.
                    Uri contentURI = data.getData();
                    Bitmap bitmap = null;

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        ToastUtils.showLong("Ảnh quá dung lượng cho phép");
                        e.printStackTrace();
                    }

                    // This branch checks the cap after decoding, so the bitmap is loaded even when
                    // it will be rejected. A failed decode adds nothing.
                    if (bitmap == null) {
                        return;
                    }
                    if (arrayList.size() < 9) {
                        AddImage(bitmap);
                        imageUrls.add(String.valueOf(contentURI));
                        bitmapImages.add(bitmap);
                    } else {
                        ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_IMAGE_CODE) {
                // The camera result carries its image as the "data" extra. This branch records no
                // entry in bitmapImages.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (arrayList.size() < 9) {
                    AddImage(bitmap);
                    imageUrls.add(String.valueOf(bitmap));
                } else {
                    ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
                }
            } else if (requestCode == GALLERY) {
                // A video chosen from the gallery. CAMERA below is a recording, and both go
                // through getVideo.
                if (data != null) {
                    getVideo(data);
                }
            } else if (requestCode == CAMERA) {
                getVideo(data);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an interrupted request gives no results.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The storage request of the image button: a grant opens its choice of gallery or camera.
        if (requestCode == GALLERY_REQUEST_IMAGE) {
            if (granted) {
                startImageDialog();
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
        // The camera request; a grant opens the camera directly.
        if (requestCode == CAMERA_REQUEST_IMAGE) {
            // When CAMERA and WRITE_EXTERNAL_STORAGE are requested together, the storage result is
            // ignored.
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Intent chooser = Intent.createChooser(intent, "Take Picture");
                startActivityForResult(chooser, CAMERA_REQUEST_IMAGE_CODE);
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
        // The request of takeVideoFromCamera. A grant reopens the gallery or camera choice instead
        // of starting the camera.
        if (requestCode == CAMERA_REQUEST_VIDEO) {
            if (granted) {

                startVideoDialog();

            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resolves the returned URI to a file path through getPath. A null path leaves the preview
     * hidden and the path null. Otherwise the views are shown, the file is copied to storage, and
     * the clip is loaded, with the length check made once it is prepared.
     */
    private void getVideo(Intent data) {
        try {
            // A one-element array lets the listener below change the flag from inside the
            // anonymous class.
            final boolean[] showVideo = {true};
            Uri selectedVideoURI = data.getData();

            selectedVideoPath = getPath(selectedVideoURI);

            if (selectedVideoPath != null) {

                try {
                    Log.d("huhu", "1");
                } catch (Throwable e) {
                    Log.d("huhu", e.getMessage());
                    e.printStackTrace();
                }

                llVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);

                // The copy is made before the length check in onPrepared, so clips that are later
                // rejected are copied too.
                saveVideoToInternalStorage(selectedVideoPath);

                videoView.setVideoPath(String.valueOf(selectedVideoURI));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Integer division of milliseconds: 30999 ms gives 30 and is accepted,
                        // while 31000 ms gives 31 and is rejected.
                        int duration = mp.getDuration() / 1000;
                        if (duration > 30) {
                            showVideo[0] = false;
                            // Clearing the path means sendIssue attaches no video for a clip that
                            // is too long.
                            selectedVideoPath = "";
                            ToastUtils.showLong("Vui lòng quay video dưới 30 giây!");
                        } else {
                            // seekTo takes milliseconds, so the preview shows the clip's midpoint.
                            videoView.seekTo(mp.getDuration() / 2);
                            btnDeleteVideo.setVisibility(View.VISIBLE);
                            btnPlayVideoBefore.setVisibility(View.VISIBLE);
                            llVideo.setVisibility(View.VISIBLE);

                        }

                        if (!showVideo[0]) {
                            videoLayout.setVisibility(View.GONE);
                            llVideo.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the form parts in order: identity, category, address (with "area" only in list mode),
     * ward, description, platform, coordinates, then one part per photo and at most one video. The
     * request is then queued, and the reply is handled on the main thread.
     */
    private void sendIssue() throws IOException {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // MyApplication.TOKEN is sent as the "uuid" part.
        builder.addFormDataPart("uuid", MyApplication.TOKEN);
        builder.addFormDataPart("category", String.valueOf(categoryId));


        // A visible lnStreet2 means the free-text street is used and no "area" part is sent.
        // Otherwise selectedStreet must be non-null, which isInfoValid checks.
        if (lnStreet2.getVisibility() == View.VISIBLE) {
            builder.addFormDataPart("address", edtSoNha.getText().toString().trim() + ", "
                    + edtStreets.getText().toString());
        } else {
            builder.addFormDataPart("area", selectedStreet.getArea());
            builder.addFormDataPart("address", edtSoNha.getText().toString().trim() + ", "
                    + selectedStreet.getName());
        }

        builder.addFormDataPart("ward", String.valueOf(wardId));
        // isInfoValid already refuses an empty description, so the fixed fallback text applies
        // only when this runs without that check.
        builder.addFormDataPart("description", (edtDescription.getText().toString().trim().isEmpty() ? "Không có mô tả" : edtDescription.getText().toString().trim()));
        builder.addFormDataPart("os", "ANDROID");
        // isInfoValid guarantees chooseLatLong is non-null here. LocationHelper turns it into a
        // JSON string.
        builder.addFormDataPart("location", LocationHelper.latlngToJson(chooseLatLong.latitude, chooseLatLong.longitude));

        // Photos come from the adapter's own list, not from bitmapImages.
        List<Photo> photos = adapter.getPhotoList();

        for (int index = 0; index < photos.size(); index++) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                Bitmap bitmap = photos.get(index).getBitmap();
                // PNG is lossless, so the quality value of 100 has no effect. Any exception while
                // encoding a photo is logged and that photo is left out.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                builder.addFormDataPart("photos[]", "photo.jpeg", RequestBody.create(MediaType.parse("multipart/form-data"), stream.toByteArray()));
            } catch (Exception e) {
                Log.d("Loi", e.getMessage());
            }
        }


        if (selectedVideoPath != "") {
            try {

                File input_file = new File(selectedVideoPath);
                String pathToStorage = Environment.getExternalStorageDirectory() + VIDEO_DIRECTORY;
                File videoDirectory = new File(pathToStorage);

                if (!videoDirectory.exists()) {
                    videoDirectory.mkdirs();
                }

                // The whole video is read into memory in 1 KB chunks and sent as a single
                // "videos[]" part. A missing file only logs.
                if (input_file.exists()) {
                    FileInputStream in = new FileInputStream(input_file);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    in.close();

                    byte[] bytes = bos.toByteArray();
                    builder.addFormDataPart("videos[]", "video.mp4", RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
                    Log.v("vii", "Video file saved successfully.");
                } else {
                    Log.v("vii", "Video saving failed. Source file missing.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final MultipartBody requestBody = builder.build();
        issueService.sendIssue(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // Retrofit on Android delivers this callback on the main thread, so the dialog
                    // and views can be changed here directly.
                    progressDialog.cancel();
                    // A 200 or 201 reply counts as success only when the body text contains "id".
                    // The "id" field is then shown in tvIssueId, and a JSON parse failure is only
                    // printed.
                    if (response.code() == 201 || response.code() == 200) {
                        String json = response.body().string();
                        if (json.contains("id")) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                layoutIssueId.setVisibility(View.VISIBLE);
                                tvIssueId.setText(jsonObject.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLong(getString(R.string.sent_issue_error));
                        }
                    } else if (response.code() == 401) {
                        ToastUtils.showLong(getString(R.string.over_spam));
                    } else {
                        ToastUtils.showLong(getString(R.string.sent_issue_error));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showLong(getString(R.string.sent_issue_error));
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                progressDialog.cancel();
                Log.i("error", String.valueOf(t.getMessage()));
                Toast.makeText(SendIssueActivity.this, getString(R.string.sent_issue_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: photos, ward, street,
     * coordinates, category, house number, description, and last the allowed area.
     */
    private boolean isInfoValid() {
        if (arrayList.size() == 0) {
            Toast.makeText(this, getString(R.string.no_review), Toast.LENGTH_LONG).show();
            return false;
        }
        if (wardId < 2) {
            Toast.makeText(this, getString(R.string.please_choose_ward), Toast.LENGTH_LONG).show();
            return false;
        }

        // Free-text mode needs typed street text. List mode needs a real street row.
        if (lnStreet2.getVisibility() == View.VISIBLE) {
            if (edtStreets.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.please_choose_street), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // "Chọn đường" is the list's placeholder, picked by itself when the streets load.
            if (selectedStreet == null || selectedStreet.getName().equalsIgnoreCase("Chọn đường")) {
                Toast.makeText(this, getString(R.string.please_choose_street), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (chooseLatLong == null) {
            Toast.makeText(this, "Vui lòng chọn vị trí ánh toạ độ phản ánh", Toast.LENGTH_LONG).show();
            return false;
        }

        if (categoryId < 1) {
            Toast.makeText(this, getString(R.string.please_choose_category), Toast.LENGTH_LONG).show();
            return false;
        }

        if (edtSoNha.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.no_address), Toast.LENGTH_LONG).show();
            return false;
        }
        if (edtDescription.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.no_issue_description), Toast.LENGTH_LONG).show();
            return false;
        }
        // inBound reflects only the last point checked, so a user who picks again inside the area
        // can send.
        if (!inBound) {
            Toast.makeText(this, getString(R.string.not_in_legal_area_error_), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Returns silently when neither fine nor coarse location is granted. Looper.myLooper delivers
     * the callback on the calling thread's looper.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Tests the point against a polygon stored as a JSON array in a string resource. If that JSON
     * does not parse, inBound keeps its previous value and no dialog is shown.
     */
    private void checkRestrictLocation(LatLng chooseLatLong) {

        try {
            if (!LocationHelper.isInsidePolygon(new JSONArray(getString(R.string.bound_retriction)), chooseLatLong)) {
                inBound = false;
                DialogHelper.showErrorDialog(this, "Thông báo", getString(R.string.not_in_legal_area_error_));
            } else {
                inBound = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the gallery, with multiple selection allowed and the result under
     * GALLERY_REQUEST_IMAGE, or the camera, with the result under CAMERA_REQUEST_IMAGE_CODE. The
     * camera option first asks for permission when it is missing.
     */
    private void startImageDialog() {

        final AlertDialog.Builder galleryOption = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        galleryOption.setTitle("Tải lên hình ảnh");
        galleryOption.setMessage("Tải ảnh từ thư viện hoặc chụp từ camera?");
        galleryOption.setPositiveButton("Thư viện", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST_IMAGE);
            }
        });

        galleryOption.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(SendIssueActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SendIssueActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CAMERA_REQUEST_IMAGE);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Intent chooser = Intent.createChooser(intent, "Take Picture");
                    startActivityForResult(chooser, CAMERA_REQUEST_IMAGE_CODE);
                }
            }
        });

        galleryOption.show();
    }

    /**
     * Appends a Photo, then replaces the grid's adapter with a new PhotoAdapter over the same
     * lists and resizes the grid. Every photo gets the same label, "Hình số 1".
     */
    private void AddImage(Bitmap bm) {

        GridView gv = findViewById(R.id.gridview);

        if (gv.getVisibility() == View.GONE) {
            gv.setVisibility(View.VISIBLE);
        }

        arrayList.add(new Photo("Hình số " + 1, bm));
        adapter = new PhotoAdapter(SendIssueActivity.this,
                R.layout.photo, arrayList, imageUrls, gv);
        gv.setAdapter(adapter);

        // Given the nine-photo limit, the size is always below 10 here, so the height is always
        // recalculated.
        if (arrayList.size() < 10) {
            setDynamicHeight(gv);
        }
    }

    /**
     * Sizes the grid to fit all its rows, so it does not scroll inside the ScrollView. It is
     * called only after a photo is added, so item 0 exists for measuring.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();

        View listItem = gridViewAdapter.getView(0, null, gridView);
        // Zero specs mean unspecified, so the item reports its natural height.
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();

        // Three photos per row, at most three rows
        int max_items = items > 9 ? 9 : items;
        // The division is done in integers before the result becomes a float. With 4 items, scale
        // is 1, and since 4 is not a multiple of 3 the height is 2 rows plus 30 px. With 9 items
        // it is exactly 3 rows plus 30 px.
        float scale = max_items / 3;
        int scale_int = (int) scale;

        if (max_items == 0 || max_items == 3 || max_items == 6 || max_items == 9) {
            totalHeight = itemHeight * scale_int;
        } else {
            totalHeight = itemHeight * ((int) scale + 1);
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + 30;
        gridView.setLayoutParams(params);
    }

    /**
     * Offers a gallery pick or a camera recording. Neither path checks storage permission.
     */
    private void startVideoDialog() {

        final AlertDialog.Builder videoOption = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        videoOption.setTitle("Tải lên video");
        videoOption.setMessage("Tải video từ thư viện hoặc quay từ camera?");
        videoOption.setPositiveButton("Thư viện", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseVideoFromGallary();
            }
        });

        videoOption.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int which) {

                takeVideoFromCamera();
            }
        });

        videoOption.show();
    }

    private void chooseVideoFromGallary() {
        // The pick result comes back under GALLERY and goes through getVideo.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERY);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void takeVideoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // checkSelfPermission and requestPermissions are the activity methods from API 23, which
        // is why this is marked RequiresApi M.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_VIDEO);
        } else {
            startActivityForResult(intent, CAMERA);
        }
    }

    /**
     * Maps a content URI to a file path through the media DATA column. It returns null only when
     * the provider gives no cursor.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }

        return null;
    }


    /**
     * Copies the video into the VIDEO_DIRECTORY folder under a name made from the current time in
     * milliseconds, so a clock reading of 12345 gives "12345.mp4". A missing source only logs, and
     * any exception is printed.
     */
    private void saveVideoToInternalStorage(String filePath) {
        InputStream in;
        OutputStream out;

        try {
            File originalFile = new File(filePath);
            String pathToStorage = Environment.getExternalStorageDirectory() + VIDEO_DIRECTORY;

            File newFile = new File(pathToStorage, Calendar.getInstance().getTimeInMillis() + ".mp4");
            File videoDirectory = new File(pathToStorage);

            if (!videoDirectory.exists()) {
                videoDirectory.mkdirs();
            }

            if (originalFile.exists()) {
                in = new FileInputStream(originalFile);
                out = new FileOutputStream(newFile);

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                Log.v("vii", "Video file saved successfully.");
            } else {
                Log.v("vii", "Video saving failed. Source file missing.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates end whenever the screen leaves the foreground. They restart only through the
        // settings flow in onActivityResult.
        stopLocationUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // The back key's release shows a toast. Both paths return false, so the event still
        // reaches normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Toast.makeText(this, "BACK", Toast.LENGTH_SHORT).show();
            return false;
        }

        return false;
    }
}
