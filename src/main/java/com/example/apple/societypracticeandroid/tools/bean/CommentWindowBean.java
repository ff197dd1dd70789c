package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The commentWindow reply, as parsed by Test: the fields of CommentDetailBean.
 */
public class CommentWindowBean extends CommentDetailBean {
}
