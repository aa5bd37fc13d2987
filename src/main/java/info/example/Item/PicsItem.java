/*
 * Holds one picture's data as strings: its ID, like, view and download counts, a preview image URL
 * and a full-size URL. Being Serializable, a list of these can be passed to another screen as an
 * Intent extra. The five-argument constructor fills the ID, the counts and the preview URL. The
 * three-argument one fills the ID and both URLs. Any field a constructor skips stays null.
 */
package info.example.Item;

import java.io.Serializable;

public class PicsItem implements Serializable{
    String id, likes, downloads, webformatURL,fullHDURL,views;
    /**
     * Parameters take views before downloads, which differs from the field order, so callers must
     * pass them in this order.
     */
    public PicsItem(String id, String likes, String views,String downloads, String webformatURL) {
        this.id = id;
        this.likes = likes;
        this.downloads = downloads;
        this.webformatURL = webformatURL;
        this.views=views;
    }

    public PicsItem(String idhash,String webformatURL,String fullHDURL) {
        this.id = idhash;
        this.webformatURL = webformatURL;
        this.fullHDURL=fullHDURL;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setIDHash(String idhash) {
        this.id = idhash;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getWebformatURL() {
        return webformatURL;
    }

    public void setWebformatURL(String webformatURL) {
        this.webformatURL = webformatURL;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
    public void setfullHDURL(String fullHDURL) {
        this.fullHDURL = fullHDURL;
    }
    public String getfullHDURL() {
        return fullHDURL;
    }
}
