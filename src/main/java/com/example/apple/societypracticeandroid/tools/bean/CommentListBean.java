/*
 * Holds one page of comments as a list of DataBean entries, each with the commenter's name, the
 * text and the creation time, all as strings. CommentBean extends this class without adding
 * fields, so both are read through these accessors.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * One page of comments of a shared record (getCommentList).
 */
public class CommentListBean {

    /**
     * Null until setData is called, which is not the same as an empty page. The getter returns the
     * stored list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment: the commenter's name, the text and the time.
     */
    public static class DataBean {

        private String userName;
        private String content;
        /**
         * Kept as text in whatever form it was set; nothing here parses or orders it.
         */
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
