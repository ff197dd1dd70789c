package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The getCommentList reply, as parsed by Test: the same fields as CommentListBean.
 */
public class CommentBean extends CommentListBean {
}
