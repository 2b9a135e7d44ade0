/*
 * Carries two lists of strings read from JSON by Gson, under the keys after_video and
 * before_video. A list stays null when its key is absent, and each getter returns the stored list
 * itself, not a copy.
 */
package tech.melsavio.thongtinhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Video {

    @SerializedName("after_video")
    private ArrayList<String> after_video;

    @SerializedName("before_video")
    private ArrayList<String> before_video;

    public ArrayList<String> getAfter_video() {
        return after_video;
    }

    public void setAfter_video(ArrayList<String> after_video) {
        this.after_video = after_video;
    }

    public ArrayList<String> getBefore_video() {
        return before_video;
    }

    public void setBefore_video(ArrayList<String> before_video) {
        this.before_video = before_video;
    }
}
