/*
 * Holds the address of a GIF and, optionally, a separate download address. The one-argument
 * constructor leaves the download address null until setDownloadurlGif is called.
 */
package com.cyrelix.photo.keyboard.model;

public class Gif  {
    private String urlGif;
    private String downloadurlGif;

    public Gif(String url, String downloadUrl) {
        this.urlGif=url;
        this.downloadurlGif=downloadUrl;
    }

    public String getDownloadurlGif() {
        return downloadurlGif;
    }

    public void setDownloadurlGif(String downloadurlGif) {
        this.downloadurlGif = downloadurlGif;
    }

    public Gif(String url) {
        urlGif=url;
    }
    public String getUrlGif() {
        return urlGif;
    }
}
