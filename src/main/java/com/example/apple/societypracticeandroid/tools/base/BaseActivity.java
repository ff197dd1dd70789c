package com.example.apple.societypracticeandroid.tools.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;
import com.example.apple.societypracticeandroid.tools.app.MyApp;

/**
 * Base of every activity: registers itself in MyApp.activies, drives the shared toolbar and keeps
 * paging state.
 */
public class BaseActivity extends AppCompatActivity {
    private int pageIndex = 0;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.Companion.getActivies().add(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.Companion.getActivies().remove(this);
        super.onDestroy();
    }

    // Shows or hides the toolbar's back button, which closes this screen.
    public void setLeftBtn(boolean show) {
        TextView left = findViewById(R.id.tv_toolsbar_left);
        if (left == null) return;
        left.setVisibility(show ? View.VISIBLE : View.GONE);
        left.setOnClickListener(v -> {
            hideSoftInput();
            finish();
        });
    }

    public void setTextTitle(String title) {
        TextView tv = findViewById(R.id.tv_toolsbar_title);
        if (tv == null) return;
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
    }

    public void setRightBtn(boolean show, String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.tv_toolsbar_right);
        if (right == null) return;
        right.setVisibility(show ? View.VISIBLE : View.GONE);
        right.setText(text);
        right.setOnClickListener(listener);
    }

    // Closes the soft keyboard if it is open.
    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * A centred dialog holding view at the display width; not closed by back or outside touches,
     * the caller shows and dismisses it.
     */
    public Dialog showCenterDialog(View view) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        int width = getResources().getDisplayMetrics().widthPixels;
        dialog.addContentView(view, new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    // The versionName of the app's manifest, "" if it can't be read.
    public String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

}
