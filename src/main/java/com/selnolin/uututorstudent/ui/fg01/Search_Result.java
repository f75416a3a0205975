/*
 * Shows a person's study-file record: a header with avatar, nickname, sex, school and grade, and a
 * list of entries from SearchFileBean. onCreate builds the views and reads a name and phone from
 * the Intent. If Params.Search_Bean holds data, it renders that data at once through ShowOldView.
 * Picking a subject from the title's right button stores it and calls SearchByS, which posts the
 * name, phone and subject to the "Index.SearchFile" service, and the response refills the same
 * header and list. Both paths switch between the list and the empty placeholder by the list size.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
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
import com.selnolin.uututorstudent.beans.SearchFileBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_Result extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener ,LFRecyclerView.LFRecyclerViewScrollChange{

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.img_head_searchresfile)
    RoundedImageView imgHeadSearchresfile;
    @BindView(R.id.tv_username_searchresfile)
    TextView tvUsernameSearchresfile;
    @BindView(R.id.img_sex_searchresfile)
    ImageView imgSexSearchresfile;
    @BindView(R.id.tv_schoolname_searchresfile)
    TextView tvSchoolnameSearchresfile;
    @BindView(R.id.tv_classlname_searchresfile)
    TextView tvClasslnameSearchresfile;
    @BindView(R.id.rlv_searchresfile)
    LFRecyclerView rlvSearchresfile;

    /**
     * Name and phone from the Intent, sent unchanged with every subject search; they stay empty if
     * the extras could not be read.
     */
    private String str_phone = "";
    private String str_name = "";
    private SearchAdapter_StudyFile sAdapter = null;
    /**
     * Backing list shared with sAdapter; each load clears and refills it in place.
     */
    private List<SearchFileBean.DataBean.InfoBean.ListBean> mlist_data = new ArrayList<>();
    private OptionsPickerView<String> mOptionsPickerView;
    /**
     * Selected subject label, sent as "subject"; it is empty until the picker is used.
     */
    private String str_kemu_type = "";
    /**
     * Data handed over through the static Params.Search_Bean and rendered without a network call.
     */
    private SearchFileBean.DataBean search_data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__result);
        ButterKnife.bind(this);
        // initView must run first because ShowOldView calls notifyDataSetChanged on the adapter
        // that initView creates.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extras Bundle throws inside this try and is only logged; search_data then
            // stays null, so nothing is rendered until a subject is picked.
            try {
                str_name = intent.getExtras().getString("Search_Name");
                str_phone = intent.getExtras().getString("Search_Phone");
                search_data = Params.Search_Bean;
            } catch (Exception e) {
                LgU.d("Search_Result   " + e.toString());
            }
        }
        if(search_data!=null){
            ShowOldView(search_data);
        }
    }

    private void ShowOldView(SearchFileBean.DataBean search_data) {
        showView(search_data);
        mlist_data.clear();
        mlist_data.addAll(search_data.getInfo().getList());
        sAdapter.notifyDataSetChanged();
        // An empty list shows the placeholder in place of the list.
        if (mlist_data.size() == 0) {
            initEmptyView(true);
        } else {
            initEmptyView(false);
        }
    }

    private void initView() {
        init_title("学习档案", "科目");
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption_KeMu();
            }
        });
        sAdapter=new SearchAdapter_StudyFile(baseContext,mlist_data);
        // Pull-to-refresh and load-more are both turned off here.
        rlvSearchresfile.setLoadMore(false);
        rlvSearchresfile.setRefresh(false);
        rlvSearchresfile.setLFRecyclerViewListener(this);
        rlvSearchresfile.hideTimeView();
        rlvSearchresfile.setFootText("");
        rlvSearchresfile.setScrollChangeListener(this);
        rlvSearchresfile.setItemAnimator(new DefaultItemAnimator());
        rlvSearchresfile.setAdapter(sAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the search with the current name, phone and subject.
        SearchByS();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无档案");
            rlvSearchresfile.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvSearchresfile.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }
    public void selectOption_KeMu() {
        // A new picker is built on each tap; its single column holds ten fixed subject labels.
        mOptionsPickerView = new OptionsPickerView<>(this);
        final ArrayList<String> list = new ArrayList<>();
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
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // options1 is the row index into the list above; the label at that index becomes
                // the subject, and a search runs immediately.
                str_kemu_type = list.get(options1);
                SearchByS();
            }
        });
        mOptionsPickerView.show();
    }

    private void SearchByS() {
        // Each call replaces the inherited mRequest_GetData with a new POST request.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.SearchFile");
        mRequest_GetData.add("username", str_name);
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("subject", str_kemu_type);
        // The response is parsed as SearchFileBean.DataBean; doWork renders the header and
        // replaces the list contents.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<SearchFileBean.DataBean>(baseContext, true, SearchFileBean.DataBean.class) {
            @Override
            public void doWork(SearchFileBean.DataBean data, String code) {
                showView(data);
                mlist_data.clear();
                mlist_data.addAll(data.getInfo().getList());
                sAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // The placeholder choice comes from mlist_data after the call, so when doWork does
                // not run, the previous results stay on screen.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
                rlvSearchresfile.setFootText("");
                // Ends any refresh animation and passes whether the call succeeded.
                rlvSearchresfile.stopRefresh(isSucceed);
                try {
                    // The server's "msg" is shown as a toast unless the call succeeded with code
                    // "3"; a missing "msg" key throws JSONException, which is only printed.
                    if (!code.equals("3") || !isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void showView(SearchFileBean.DataBean data) {
        String str_img_url=data.getInfo().getImg();
        // Relative image paths are resolved against the server host
        if(!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)){
            str_img_url= HttpIp.BaseImgIp +str_img_url;
        }
        LgU.d(str_img_url);
        // Glide loads the avatar as a bitmap and falls back to logo_wait on failure.
        Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(imgHeadSearchresfile);
        tvUsernameSearchresfile.setText(data.getInfo().getNickname());
        // Only an exact match of the sex string with "女" picks the woman icon; any other value
        // shows the man icon.
        if(data.getInfo().getSex().equals("女")){
            imgSexSearchresfile.setImageResource(R.mipmap.index_list_woman);
        }else{
            imgSexSearchresfile.setImageResource(R.mipmap.index_list_man);
        }
        tvSchoolnameSearchresfile.setText(data.getInfo().getSchool());
        tvClasslnameSearchresfile.setText(data.getInfo().getGrade());

    }


    /**
     * Adapter for the entry rows, one item_studyfile layout per entry.
     */
    public class SearchAdapter_StudyFile extends BaseRecyclerAdapter<SearchFileBean.DataBean.InfoBean.ListBean> {

        public SearchAdapter_StudyFile(Context ctx, List<SearchFileBean.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_studyfile;
        }

        @Override
        protected void bindData(final RecyclerViewHolder holder, int position, SearchFileBean.DataBean.InfoBean.ListBean item) {
            holder.setText(R.id.tv_teachername_itemsf, item.getNickname());
            holder.setText(R.id.tv_note_itemsf, item.getContent());
            holder.setText(R.id.tv_time_itemsf, item.getCreate_time());
            // Grade and subject share one view, separated by two spaces.
            holder.setText(R.id.tv_classtype_itemsf, item.getGrade() + "  " + item.getSubject());
            RoundedImageView img_head_itemsf = (RoundedImageView) holder.getView(R.id.img_head_itemsf);
            String str_img_url=item.getImg();
            // Row avatars follow the same prefixing rule as the header avatar in showView.
            if(!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)){
                str_img_url= HttpIp.BaseImgIp +str_img_url;
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_head_itemsf);
        }
    }
}
