package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for airsaid PickerView (com.airsaid.pickerviewlibrary), which no registry serves: a
 * dialog with a title, a one-column list of options (the first is preselected), "取消" and
 * "确定"; "确定" reports the chosen index as options1 (options2 and options3 are 0).
 */
public class OptionsPickerView<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final TextView mTitle;
    private final TextView mCancel;
    private final TextView mSubmit;
    private final ListView mList;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mCancel = barText(context, "取消");
        mTitle = barText(context, "");
        mTitle.setGravity(Gravity.CENTER);
        mSubmit = barText(context, "确定");
        bar.addView(mCancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSubmit);
        root.addView(bar);

        mList = new ListView(context);
        mList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        root.addView(mList);
        setContentView(root);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mList.getCheckedItemPosition();
                dismiss();
                if (mListener != null && index != ListView.INVALID_POSITION) {
                    mListener.onOptionsSelect(index, 0, 0);
                }
            }
        });
    }

    private static TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * A plain single-choice list stands in for the real picker's wheel. Because the first row is
     * preselected, confirming without a tap reports index 0. An empty list leaves no row checked,
     * so confirming only dismisses.
     */
    public void setPicker(ArrayList<T> options) {
        mList.setAdapter(new ArrayAdapter<T>(getContext(),
                android.R.layout.simple_list_item_single_choice, options));
        if (!options.isEmpty()) {
            mList.setItemChecked(0, true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleSize(float size) {
        mTitle.setTextSize(size);
    }

    /** The list does not wrap around; kept for the callers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelTextColor(int color) {
        mCancel.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        mSubmit.setTextColor(color);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
