/*
 * Carries two lists of strings read from JSON by Gson, under the keys after_photo and
 * before_photo. A list stays null when its key is absent, and each getter returns the stored list
 * itself, not a copy.
 */
package tech.melsavio.thongtinhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Photos {

    @SerializedName("after_photo")
    private ArrayList<String> after_photo;

    @SerializedName("before_photo")
    private ArrayList<String> before_photo;

    public ArrayList<String> getAfter_photo() {
        return after_photo;
    }

    public void setAfter_photo(ArrayList<String> after_photo) {
        this.after_photo = after_photo;
    }

    public ArrayList<String> getBefore_photo() {
        return before_photo;
    }

    public void setBefore_photo(ArrayList<String> before_photo) {
        this.before_photo = before_photo;
    }
}
