/*
 * Holds one feed item. The constructor sets all seven strings once and the getters read them back,
 * with no setters, derived values or checks.
 */
package project.smsgt.makaapp.models;

/**
 * One announcement of the feed: category, title, readable date, content, image names and the
 * token that image requests carry.
 */
public class Announcement {

    private String category;
    private String title;
    private String date;
    private String content;
    private String newsImage;
    private String profileImage;
    private String userToken;

    /**
     * Stores each argument as given, null included. The getters return those same references
     * unchanged, so the object's values stay fixed after construction.
     */
    public Announcement(String category, String title, String date, String content,
                        String newsImage, String profileImage, String userToken) {
        this.category = category;
        this.title = title;
        this.date = date;
        this.content = content;
        this.newsImage = newsImage;
        this.profileImage = profileImage;
        this.userToken = userToken;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUserToken() {
        return userToken;
    }
}
