package com.sollano.yinyu.bean.respond;

/**
 * Counts of a post after a like or comment.
 */
public class GiveLikeBean {
    private int like_num;
    private int comment_num;

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
