// Plain stand-in for the Umeng share SDK class com.umeng.socialize.media.UMWeb, written for this project.
package com.umeng.socialize.media;

/**
 * A web link to share.
 */
public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UMWeb{" + url + "}";
    }
}
