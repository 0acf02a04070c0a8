/*
 * Holds one social page post as text: its message, image reference, creation time, share count and
 * id. Every value, the count and the time included, is a string, so sorting or comparing posts
 * needs parsing by the caller.
 */
package com.cyrovex.maahimember.model;

public class FBPagePostModel {

    private String postMessage;
    private String postImage;
    private String createdTime;
    private String shareCount;
    private String postId;


    public String getPostMessage() {
        return postMessage;
    }

    public void setPostMessage(String postMessage) {
        this.postMessage = postMessage;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * The parameter is spelled postID but is stored into postId, the field the getter reads.
     */
    public void setPostId(String postID) {
        this.postId = postID;
    }
}
