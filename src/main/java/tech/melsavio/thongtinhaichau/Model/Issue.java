/*
 * Holds one issue as Gson reads it from the API. The field names match the JSON keys, except
 * ratingComment, which maps from rating_comment. Getters only read the fields. Fields missing from
 * the JSON stay null, or 0 for ints, so nested location, photos, videos and logs can be null.
 */
package tech.melsavio.thongtinhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An issue as the API sends it; ward is the ward id as text.
 */
public class Issue {
    private int id;
    private String uuid;
    private String category_name;
    private String address;
    private String ward;
    private String description;
    private int state;
    /**
     * 0 when the JSON has no rating, since Gson leaves the int at its default.
     */
    private int rating;
    /**
     * Maps the JSON key rating_comment onto the camel-case field.
     */
    @SerializedName("rating_comment")
    private String ratingComment;
    private String created_at;
    private String updated_at;
    private IssueLocation location;
    private Photos photos;
    private Video videos;
    /**
     * The issue's log entries. null when the JSON has no log_documents.
     */
    private ArrayList<IssueLog> log_documents;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getAddress() {
        return address;
    }

    public String getWard() {
        return ward;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public int getRating() {
        return rating;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public IssueLocation getLocation() {
        return location;
    }

    public Photos getPhotos() {
        return photos;
    }

    public Video getVideos() {
        return videos;
    }

    public ArrayList<IssueLog> getLog_documents() {
        return log_documents;
    }
}
