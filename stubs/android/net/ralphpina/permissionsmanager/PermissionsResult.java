// Stand-in for net.ralphpina.permissionsmanager (not served on Maven Central): only the members this app calls.
package net.ralphpina.permissionsmanager;

/** The state of one permission when it was asked for. */
public class PermissionsResult {

    private final boolean granted;
    private final boolean askedForPermissions;

    PermissionsResult(boolean granted, boolean askedForPermissions) {
        this.granted = granted;
        this.askedForPermissions = askedForPermissions;
    }

    public boolean isGranted() {
        return granted;
    }

    /** True when the permission is not granted and the caller has to ask the system for it. */
    public boolean hasAskedForPermissions() {
        return askedForPermissions;
    }
}
