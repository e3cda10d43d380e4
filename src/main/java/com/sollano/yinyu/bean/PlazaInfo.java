/*
 * Holds one plaza post with the viewer's like and comment state. Every value is a plain field with
 * a setter, so counts and statuses can be changed in place on the same object without a new reply.
 */
package com.sollano.yinyu.bean;

import java.util.List;

/**
 * A plaza post: type 1 program, 3 broadcast; like and comment state for the viewer.
 */
public class PlazaInfo {
    private int plazaId;
    private int type;
    private String meetCityName;
    /**
     * A string as received; no date parsing happens here, so any formatting or comparison is left
     * to callers.
     */
    private String createTime;
    private String content;
    /**
     * Null until set and possibly empty, so callers check both before taking an image.
     */
    private List<String> imgList;
    /**
     * Status and count are separate ints and nothing here keeps them in step: changing the status
     * does not change the count, so a caller that changes one must update the other itself.
     */
    private int likeStatus;
    private int likeNum;
    private int commentStatus;
    private int commentNum;
    /**
     * Independent of commentStatus and commentNum; all three are plain ints, 0 until set.
     */
    private int isComment;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public void setMeetCityName(String meetCityName) {
        this.meetCityName = meetCityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }
}
