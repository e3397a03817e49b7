/*
 * One comment from JSON; only id and content are readable, and missing numbers read as 0.
 */
package com.obdevio.www.bean;

public class CommentBean {
    private int comment_id, comment_rid, comment_mid;
    private String comment_name, comment_content;

    public int getCommentId() {
        return comment_id;
    }

    public String getCommentContent() {
        return comment_content;
    }
}
