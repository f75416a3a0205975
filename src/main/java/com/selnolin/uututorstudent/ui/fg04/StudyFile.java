/*
 * Shows the student's study file: a profile header plus a paged, pull-to-refresh list of entries
 * that can be filtered by subject. getData posts the encrypted user ID, the page number and the
 * subject, and its callback fills the header through showView and puts the entries into
 * mlist_data, the same list the adapter draws from. Pull-to-refresh sets pageNum to 1, load-more
 * raises it by one, and choosing a subject resets it to 1 with the new filter. onFinally stops the
 * list indicators, switches the empty placeholder on or off, and moves pageNum back one when a
 * later page fails.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.StudyFile_Beans;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

// 学习档案
public class StudyFile extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.img_head_stufile)
    RoundedImageView imgHeadStufile;
    @BindView(R.id.tv_username_stufile)
    TextView tvUsernameStufile;
    @BindView(R.id.img_sex_stufile)
    ImageView imgSexStufile;
    @BindView(R.id.tv_schoolname_stufile)
    TextView tvSchoolnameStufile;
    @BindView(R.id.tv_classlname_stufile)
    TextView tvClasslnameStufile;
    @BindView(R.id.rlv_stufile)
    LFRecyclerView rlvStufile;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Replaced with a new picker each time selectOption_KeMu runs.
     */
    private OptionsPickerView<String> mOptionsPickerView;
    private Adapter_StudyFile mAdapter = null;
    /**
     * Holds only the header avatar URL from the last showView, in the list form the large-image
     * viewer takes.
     */
    private List<String> mlist_head = new ArrayList<>();
    /**
     * Reused for item avatars: each tap clears it and puts in that item's single URL.
     */
    private List<String> mlist_img_item = new ArrayList<>();
    /**
     * The same list instance is handed to mAdapter, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<StudyFile_Beans.DataBean.InfoBean.ListBean> mlist_data = new ArrayList<>();

    /**
     * Empty means no subject filter; the picker's "不限" choice is turned into "" before requests
     * are sent.
     */
    private String str_kemu_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_file);
        ButterKnife.bind(this);

        // initView must run first: it creates mAdapter, which starts as null and is used by the
        // getData callback.
        initView();
        getData();
    }

    // 联网获取数据
    private void getData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key joins user ID, "_", subject and page, so user 7 on page 2 gives
        // "User.FileList7_数学2" with a filter and "User.FileList7_2" without one.
        mRequest_GetData.setCacheKey("User.FileList" + PreferencesUtils.getString(baseContext, "user_id") + "_" + str_kemu_type + pageNum);
        // The network is tried first; the cached reply for the key above is read only when that
        // request fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.FileList");
        final String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // Assigns the static JiaMiUtils.DESIV from the timestamp and app secret right before the
        // uid is encoded, the same steps PingJia uses.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));// 加密
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("subject", str_kemu_type);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<StudyFile_Beans.DataBean>(
                baseContext, true, StudyFile_Beans.DataBean.class) {
            @Override
            public void doWork(StudyFile_Beans.DataBean data, String code) {// 服务器返回的数据
                // The header is redrawn from every page's reply, not just from the first page.
                showView(data);

                // Page 1 replaces the whole list, and any later page is appended to what is
                // already shown.
                if (pageNum == 1) mlist_data.clear();
                mlist_data.addAll(data.getInfo().getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Runs on success and on failure, so the refresh and load-more indicators are
                // always stopped.
                rlvStufile.stopRefresh(isSucceed);
                rlvStufile.stopLoadMore();
                rlvStufile.setFootText("");

                // The placeholder is based on all rows loaded so far, so a later page with no rows
                // keeps the current list visible.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }

                // The first page is left as is; only a failed later page gets the rollback and the
                // server message.
                if (pageNum != 1) {
                    try {
                        if (!code.equals("1") || !isSucceed) {
                            // Example: load-more raises pageNum from 2 to 3, page 3 fails, and it
                            // drops back to 2 so the next load-more asks for page 3 again. The
                            // decrement comes before getString, so it still holds if "msg" is
                            // missing and the JSONException is caught.
                            pageNum--;
                            String str_msg = obj.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);
    }

    private void showView(StudyFile_Beans.DataBean data) {
        String str_img_url = data.getInfo().getImg();
        // A non-empty value that LUtils.isImg rejects gets HttpIp.BaseImgIp put in front; an empty
        // value is left unchanged.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        LgU.d(str_img_url);
        mlist_head.clear();
        mlist_head.add(str_img_url);
        Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(imgHeadStufile);
        tvUsernameStufile.setText(data.getInfo().getNickname());
        // Any value other than "女" shows the male icon.
        if (data.getInfo().getSex().equals("女")) {
            imgSexStufile.setImageResource(R.mipmap.index_list_woman);
        } else {
            imgSexStufile.setImageResource(R.mipmap.index_list_man);
        }
        tvSchoolnameStufile.setText(data.getInfo().getSchool());
        tvClasslnameStufile.setText(data.getInfo().getGrade());
    }

    private void initView() {
        // The right-hand title text opens the subject picker and also shows the chosen subject.
        init_title("学习档案", "科目");
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption_KeMu();
            }
        });
        mAdapter = new Adapter_StudyFile(baseContext, mlist_data);
        rlvStufile.setLoadMore(true);
        rlvStufile.setRefresh(true);
        rlvStufile.setLFRecyclerViewListener(this);
        rlvStufile.hideTimeView();
        rlvStufile.setScrollChangeListener(this);
        rlvStufile.setItemAnimator(new DefaultItemAnimator());
        rlvStufile.setAdapter(mAdapter);

        imgHeadStufile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer at index 0 of mlist_head, which is empty until the first reply
                // has reached showView.
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes the callback replace the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        pageNum += 1;
        getData();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {
    }

    /**
     * true hides the list and shows the "暂无档案" placeholder; false shows the list and hides the
     * placeholder.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无档案");
            rlvStufile.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvStufile.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    // 选择科目
    public void selectOption_KeMu() {
        // The option list is built again on every call, so index 0 is always "不限".
        mOptionsPickerView = new OptionsPickerView<>(this);
        final ArrayList<String> list = new ArrayList<>();
        list.add("不限");
        list.add("语文");
        list.add("数学");
        list.add("英语");
        list.add("物理");
        list.add("化学");
        list.add("政治");
        list.add("历史");
        list.add("生物");
        list.add("地理");
        list.add("其他");

        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("科目");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18.0f);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the list above; the callback ignores the other two columns.
                str_kemu_type = list.get(options1);
                if (str_kemu_type.equals("不限")) {
                    str_kemu_type = "";
                    // Clearing the filter also resets the right-hand title to "科目".
                    init_title("学习档案", "科目");
                } else {
                    init_title("学习档案", str_kemu_type);
                }
                // 切换科目后从第一页重新加载
                pageNum = 1;
                getData();
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Binds each list entry to an item_studyfile row: teacher name, note, time, class and avatar.
     */
    public class Adapter_StudyFile extends BaseRecyclerAdapter<StudyFile_Beans.DataBean.InfoBean.ListBean> {

        public Adapter_StudyFile(Context ctx, List<StudyFile_Beans.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_studyfile;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, StudyFile_Beans.DataBean.InfoBean.ListBean item) {
            holder.setText(R.id.tv_teachername_itemsf, item.getNickname());
            holder.setText(R.id.tv_note_itemsf, item.getContent());
            holder.setText(R.id.tv_time_itemsf, item.getCreate_time());
            // Grade and subject are joined with two spaces, for example "高一  数学".
            holder.setText(R.id.tv_classtype_itemsf, item.getGrade() + "  " + item.getSubject());

            RoundedImageView img_head_itemsf = (RoundedImageView) holder.getView(R.id.img_head_itemsf);
            String str_img_url = item.getImg();
            // Item avatar URLs are completed with HttpIp.BaseImgIp in the same way as the header
            // avatar.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            // A final copy is needed so the click listener below can capture the URL.
            final String finalStr_img_url = str_img_url;
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_head_itemsf);
            // A new listener is set on every bind, so a recycled row opens the avatar of the item
            // it now shows.
            img_head_itemsf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlist_img_item.clear();
                    mlist_img_item.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, mlist_img_item, 0);
                }
            });
        }
    }
}
