package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The shareWindow reply, as parsed by Test: the same fields as UnShareBean.
 */
public class ShareWindowBean extends UnShareBean {
}
