// Stand-in for the district's HTTP API server (absent here): serves every call the app makes, from a seed file and what the app sends.
package district;

import java.util.ArrayList;
import java.util.List;

/** JSON shapes (field names map to snake_case through Gson's LOWER_CASE_WITH_UNDERSCORES policy). */
final class Model {
    private Model() {}

    static final class Category {
        int id;
        String name;
        String icon;
        String chooseStreet;      // "1" = street list per ward, "0" = free-text street
    }

    static final class Street {
        int id;
        String name;
        String area;
        String ward;
        int category;
    }

    static final class Location {
        double lat;
        double lng;
    }

    static final class Photos {
        List<String> beforePhoto = new ArrayList<>();
        List<String> afterPhoto = new ArrayList<>();
    }

    static final class Videos {
        List<String> beforeVideo = new ArrayList<>();
        List<String> afterVideo = new ArrayList<>();
    }

    static final class LogDocument {
        int state;
        String description;
        String createdAt;
    }

    static final class Issue {
        int id;
        String uuid;
        int category;
        String categoryName;
        String area;
        String address;
        String ward;
        String description;
        int state;
        int rating;
        String ratingComment;
        String os;
        String createdAt;
        String updatedAt;
        Location location;
        Photos photos = new Photos();
        Videos videos = new Videos();
        List<LogDocument> logDocuments = new ArrayList<>();

        /** Fills defaults for fields a seed entry may leave out; lists are never null. */
        void normalize(String categoryName) {
            this.categoryName = categoryName;
            if (os == null) os = "ANDROID";
            if (updatedAt == null) updatedAt = createdAt;
            if (photos == null) photos = new Photos();
            if (photos.beforePhoto == null) photos.beforePhoto = new ArrayList<>();
            if (photos.afterPhoto == null) photos.afterPhoto = new ArrayList<>();
            if (videos == null) videos = new Videos();
            if (videos.beforeVideo == null) videos.beforeVideo = new ArrayList<>();
            if (videos.afterVideo == null) videos.afterVideo = new ArrayList<>();
            if (logDocuments == null) logDocuments = new ArrayList<>();
        }
    }

    /** Laravel-style paginated answer. */
    static final class Page {
        int currentPage;
        int lastPage;
        int perPage;
        int total;
        List<Issue> data;
        String nextPageUrl;
    }

    static final class Seed {
        List<Category> categories = new ArrayList<>();
        List<Street> streets = new ArrayList<>();
        List<Issue> issues = new ArrayList<>();
    }
}
