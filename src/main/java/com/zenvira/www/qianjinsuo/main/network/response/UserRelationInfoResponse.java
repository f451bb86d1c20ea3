/*
 * A plain holder, not built from JSON, for one entry with a title, an image id, a count and a
 * Class value. The three-argument constructor delegates to the four-argument one with newsNo set
 * to 0. secondTitle is set only through its setter and stays null until then.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

public class UserRelationInfoResponse {
    private String title;
    private String secondTitle;
    private int imgvId;
    /**
     * newsNo is public and has no getter or setter, so callers read and write it directly.
     */
    public int newsNo;
    private Class jumpClass;

    /**
     * Example: new UserRelationInfoResponse(t, id, c) produces an entry whose newsNo is 0.
     */
    public UserRelationInfoResponse(String title, int imgvId, Class jumpClass){
        this(title, imgvId, 0, jumpClass);
    }

    public UserRelationInfoResponse(String title, int imgvId, int newsNo, Class jumpClass){
        this.title = title;
        this.imgvId = imgvId;
        this.newsNo = newsNo;
        this.jumpClass = jumpClass;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgvId() {
        return imgvId;
    }

    public void setImgvId(int imgvId) {
        this.imgvId = imgvId;
    }

    public Class getJumpClass() {
        return jumpClass;
    }

    public void setJumpClass(Class jumpClass) {
        this.jumpClass = jumpClass;
    }
}
