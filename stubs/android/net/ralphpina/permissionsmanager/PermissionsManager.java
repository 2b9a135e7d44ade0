// Stand-in for net.ralphpina.permissionsmanager (not served on Maven Central): only the members this app calls.
package net.ralphpina.permissionsmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reports whether a permission is granted, as one result per request. It shows no dialog of its
 * own: a result that is not granted means the caller has to ask the system.
 */
public class PermissionsManager {

    private static PermissionsManager instance;

    private final Context context;

    private PermissionsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Call once from Application.onCreate. */
    public static void init(Context context) {
        instance = new PermissionsManager(context);
    }

    public static PermissionsManager get() {
        if (instance == null) {
            throw new IllegalStateException("PermissionsManager.init(Context) has not been called");
        }
        return instance;
    }

    public Observable<PermissionsResult> requestStoragePermission() {
        return check(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public Observable<PermissionsResult> requestLocationPermission() {
        return check(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private Observable<PermissionsResult> check(final String permission) {
        return Observable.fromCallable(new Callable<PermissionsResult>() {
            @Override
            public PermissionsResult call() {
                boolean granted = ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
                return new PermissionsResult(granted, !granted);
            }
        });
    }
}
