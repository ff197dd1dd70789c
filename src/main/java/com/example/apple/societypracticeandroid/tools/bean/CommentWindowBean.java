package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The commentWindow reply, as parsed by Test: CommentDetailBean's fields and who liked the share.
 */
public class CommentWindowBean extends CommentDetailBean {

    private String zanPeople;

    public String getZanPeople() {
        return zanPeople;
    }

    public void setZanPeople(String zanPeople) {
        this.zanPeople = zanPeople;
    }
}
