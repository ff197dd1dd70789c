/*
 * Gives fragments a shared base: once the view exists it inflates a grid layout into cView, which
 * later becomes the content of a drop-down PopupWindow anchored below a chosen view. While that
 * popup is open, an optional backdrop view is shown and an optional selector label shows an up
 * arrow, and any dismissal reverses both. The title and empty-list helpers look up fixed ids in
 * mView, so mView must be set first. It also offers dp-to-pixel conversion, a non-cancelable
 * centred dialog builder and two input filters that drop a lone space or newline.
 */
package com.example.apple.societypracticeandroid.tools.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;

public class BaseFragment extends Fragment {
    /**
     * Searched by setTextTitle and setListToastView; nothing here assigns it, so it must be set
     * before they run or they throw NullPointerException.
     */
    public View mView;
    public GridView gridView;
    /**
     * Built in initThisView and later used as the popup content, so showPopuptWindow relies on
     * initThisView having run.
     */
    protected View cView;
    protected View view_line;
    /**
     * Replaced by each showPopuptWindow call.
     */
    public PopupWindow popupWindow;
    public int pageIndex = 0;
    public int pageSize = 20;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initThisView();
    }

    // The root view, which must exist (support-fragment 28 has no requireView(); subclasses call it).
    public final View requireView() {
        if (getView() == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return getView();
    }

    //初始化
    protected void initThisView() {
        // A null parent means the layout root's own layout params are ignored; the PopupWindow
        // constructor sets the size instead.
        cView = getActivity().getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = cView.findViewById(R.id.gridView);
        view_line = cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
    }

    /**
     * True shows tv_toolsbar_title and sets its text; false only hides it and leaves the old text
     * in place.
     */
    protected void setTextTitle(boolean flag, String title) {
        if (flag) {
            mView.findViewById(R.id.tv_toolsbar_title).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.tv_toolsbar_title)).setText(title);
        } else {
            mView.findViewById(R.id.tv_toolsbar_title).setVisibility(View.GONE);
        }
    }

    //popuptWindow展示
    protected void showPopuptWindow(View view, final View bView) {
        showPopuptWindow(view, bView, null);
    }

    public void showPopuptWindow(View view, final View bView, TextView tv_select) {
        // 点击背景区域时关闭
        LinearLayout ll_popbg = cView.findViewById(R.id.ll_popbg);
        // This listener reads popupWindow when clicked, not now, so it dismisses the popup built
        // just below.
        ll_popbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 设置宽和高
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getActivity(), 350), true);
        //设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE   这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置获取焦点, 确保输入框获取到光标
        popupWindow.setFocusable(true);
        // 设置点击外边可以消失
        popupWindow.setOutsideTouchable(true);
        // Returns false for every event, so no touch is consumed here and the popup's own
        // handling, including outside-touch dismissal, goes on.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return false;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        // Runs on any dismissal, whether by backdrop click, outside touch or back key, restoring
        // the down arrow and hiding the backdrop.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ic_arrow_down);
                    /// 这一步必须要做，否则不会显示。
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }

                if (bView != null)
                    bView.setVisibility(View.GONE);
            }
        });
        // Shown under the anchor first; the backdrop and up arrow set next are what onDismiss
        // later reverts.
        popupWindow.showAsDropDown(view);
        if (bView != null)
            bView.setVisibility(View.VISIBLE);

        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ic_arrow_up);
            /// 这一步必须要做，否则不会显示。
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }
    }

    //输入法强制关闭
    private void hideSoftInput() {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {

        }
    }

    public void setListToastView(int size, String msg, int resId) {
        setListToastView(size, msg, resId, true);
    }

    /**
     * If mView has no layout_no_data1, nothing happens. Otherwise isShow true with size 0 shows it
     * with msg and resId, while any other size, or isShow false, hides it and clears its text and
     * image; for example, size 5 hides it.
     */
    public void setListToastView(int size, String msg, int resId, boolean isShow) {
        if (isShow) {
            if (mView.findViewById(R.id.layout_no_data1) != null) {
                if (size == 0) {
                    Log.e("zj", "1111111111111");
                    mView.findViewById(R.id.layout_no_data1).setVisibility(View.VISIBLE);
                    // An empty listener still makes the placeholder clickable, so taps on it are
                    // consumed instead of reaching views behind it.
                    mView.findViewById(R.id.layout_no_data1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    ((TextView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.textView)))
                            .setText(msg);
                    ((ImageView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.imageView)))
                            .setImageResource(resId);
                } else {
                    Log.e("zj", "222222");
                    mView.findViewById(R.id.layout_no_data1).setVisibility(View.GONE);
                    ((TextView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.textView)))
                            .setText("");
                    ((ImageView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.imageView)))
                            .setImageResource(android.R.color.transparent);
                }
            }
        } else {
            if (mView.findViewById(R.id.layout_no_data1) != null) {
                mView.findViewById(R.id.layout_no_data1).setVisibility(View.GONE);
                ((TextView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.textView)))
                        .setText("");
                ((ImageView) (mView.findViewById(R.id.layout_no_data1).findViewById(R.id.imageView)))
                        .setImageResource(android.R.color.transparent);
            }

        }

    }

    /**
     * Adds 0.5 before the int cast to round to nearest for positive values: 10 dp at density 1.5
     * gives 15.5, then 15, and at density 2.75 gives 28. Negative values truncate toward zero
     * instead.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Builds the dialog but does not show it, so the caller must call show(). The back key and
     * outside taps cannot close it, so only code such as dismiss() can.
     */
    public Dialog showDialog(View view) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;// 居中
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The content width is the full default display width in pixels, while the window itself
        // wraps its content.
        dialog.addContentView(view, new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        dialog.setCancelable(false);
        return dialog;
    }

    // 过滤空格和换行
    protected InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };
    // 过滤换行
    protected InputFilter filter2 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };
}
