/*
 * Keeps a stored list of search keywords and turns a typed or tapped keyword into a search.
 * initView loads the list saved under the "SearchHis" preference key, hands that same list object
 * to MyAdapter and wires the Enter key. onClick handles the submit text, the back icon and the
 * clear row. Every change to the list is followed by notifyDataSetChanged and a putList2 write, so
 * the screen and the stored copy stay in step, and the clear row is shown only while the list is
 * non-empty.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory extends BaseActivity {

    @BindView(R.id.img_searchhis_back02)
    ImageView imgSearchhisBack02;
    @BindView(R.id.tv_searchhis_right02)
    TextView tvSearchhisRight02;
    @BindView(R.id.edit_search_base02)
    EditText editSearchBase02;
    @BindView(R.id.lay_titlebar02)
    RelativeLayout layTitlebar02;
    @BindView(R.id.tv_title_searchhis)
    TextView tvTitleSearchhis;
    @BindView(R.id.rvl_searchhis)
    RecyclerView rlvSearchhis;
    @BindView(R.id.lay_clear_searchhis)
    LinearLayout layClearSearchhis;

    /**
     * Created in initView; the key listener, onClick and item clicks all call it, so initView must
     * run before any input arrives.
     */
    private MyAdapter myAdapter = null;
    /**
     * Replaced in initView by the loaded list; the adapter is given this same object, so later
     * edits mutate it in place rather than reassigning the field.
     */
    private List<String> mlist_data = new ArrayList<>();
    public LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mlist_data = PreferencesUtils.getList2(baseContext, "SearchHis");

        // Newest entries are shown first
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        rlvSearchhis.setLayoutManager(linearLayoutManager);
        rlvSearchhis.setItemAnimator(new DefaultItemAnimator());

        myAdapter = new MyAdapter(baseContext,mlist_data);
        rlvSearchhis.setAdapter(myAdapter);

        // An empty stored history hides the clear row; otherwise the row is shown.
        if(mlist_data.size()==0){
            layClearSearchhis.setVisibility(View.GONE);
        }else {
            layClearSearchhis.setVisibility(View.VISIBLE);
        }

        editSearchBase02.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key is handled; returning false leaves the event unconsumed for
                // the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String str_keyword = editSearchBase02.getText().toString().trim();
                    // A blank or whitespace-only entry is ignored silently here, whereas the
                    // submit text shows a toast for the same case.
                    if (!TextUtils.isEmpty(str_keyword)) {
                        editSearchBase02.setText("");
                        // There is no duplicate check: searching "math" twice stores two entries.
                        mlist_data.add(str_keyword);
                        myAdapter.notifyDataSetChanged();
                        // The list is saved before startActivity and finish, so the new keyword is
                        // kept after this screen closes.
                        PreferencesUtils.putList2(baseContext, "SearchHis",mlist_data);
                        layClearSearchhis.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(baseContext, SearchHisResult.class);
                        // The search screen receives an empty class type and name, with the
                        // keyword under "ClassKeyWork".
                        intent.putExtra("ClassType", "");
                        intent.putExtra("ClassName", "");
                        intent.putExtra("ClassKeyWork", str_keyword);
                        startActivity(intent);
                        finish();
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.img_searchhis_back02, R.id.tv_searchhis_right02,R.id.lay_clear_searchhis})
    @Override
    public void onClick(View view) {
        // Read once before the switch, but only the submit case uses it.
        String str_keyword = editSearchBase02.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_searchhis_right02:
                // An empty trimmed keyword shows a toast and leaves both the list and storage
                // unchanged.
                if (TextUtils.isEmpty(str_keyword)) {
                    LUtils.showToask(baseContext, "搜索记录不能为空!");
                } else {
                    editSearchBase02.setText("");
                    mlist_data.add(str_keyword);
                    myAdapter.notifyDataSetChanged();
                    PreferencesUtils.putList2(baseContext, "SearchHis",mlist_data);
                    layClearSearchhis.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(baseContext, SearchHisResult.class);
                    intent.putExtra("ClassType", "");
                    intent.putExtra("ClassName", "");
                    intent.putExtra("ClassKeyWork", str_keyword);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.img_searchhis_back02:
                finish();
                break;
            case R.id.lay_clear_searchhis:
                // Clear empties the shared list in place, redraws it, writes the empty list back
                // under the same key and hides its own row.
                mlist_data.clear();
                myAdapter.notifyDataSetChanged();
                PreferencesUtils.putList2(baseContext, "SearchHis",mlist_data);
                layClearSearchhis.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter over the keyword strings, one item_search_his row per keyword.
     */
    public class MyAdapter extends BaseRecyclerAdapter<String> {

        public MyAdapter(Context ctx, List<String> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_search_his;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final String item) {
            holder.setText(R.id.tv_seach_his_item, item);

            // Tapping a stored keyword reruns that search without adding it to the history again
            // and without finishing this screen, so going back returns here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, SearchHisResult.class);
                    intent.putExtra("ClassType", "");
                    intent.putExtra("ClassName", "");
                    intent.putExtra("ClassKeyWork", item);
                    startActivity(intent);
                }
            });
        }
    }
}
