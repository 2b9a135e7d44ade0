/*
 * Sets up process-wide state when the app starts. It initialises the utility, permission and
 * Firebase libraries and points APIHelper at the api_url resource. It then asks Firebase for the
 * instance token, asynchronously. The static fields are shared by every screen: TOKEN identifies
 * this device to the API, ALL_CATEGORY caches categories, and gson serialises both API traffic and
 * issues passed between screens.
 */
package tech.melsavio.thongtinhaichau.Application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.ralphpina.permissionsmanager.PermissionsManager;

import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.R;

/**
 * App-wide state: this device's token, the cached categories and the shared Gson.
 */
public class MyApplication extends Application {
    public static final int LOCATION_REQUEST_CODE = 10;
    public static final int REQUEST_PERMISSION_SETTING = 11;

    /**
     * Stays "" until the Firebase token arrives, so requests made before then carry an empty uuid.
     */
    public static String TOKEN = "";
    /**
     * Filled by the first category request and read instead of asking again.
     */
    public static final ArrayList<Category> ALL_CATEGORY = new ArrayList<>();
    /**
     * Shared by Retrofit's converter and by screens passing issues as JSON, so both use the same
     * field mapping.
     */
    public static final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        PermissionsManager.init(this);
        FirebaseApp.initializeApp(this);
        // Must come before any getIssueService call, because the service is built from this URL.
        APIHelper.setBaseUrl(getString(R.string.api_url));

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Only the success listener sets the token. If the lookup fails, TOKEN stays "".
                TOKEN = instanceIdResult.getToken();
            }
        });
    }
}
