package tech.melsavio.thongtinhaichau.Model;

import android.graphics.Bitmap;

/**
 * A photo picked for a new issue, with its label.
 */
public class Photo {
    private String name;
    /**
     * Kept as passed, not copied, so the caller and this object share one bitmap.
     */
    private Bitmap bitmap;

    public Photo(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
