/*
 * Collects a name and a mobile number, searches study files with them, and opens Search_Result
 * with the outcome. Both text fields feed onTextChanged, which keeps the search button clickable
 * and blue only while both fields hold text. A button click reaches onClick, which validates the
 * input again before SearchByS posts the request. A successful response is stored in
 * Params.Search_Bean, and the two inputs travel as Intent extras, so the result is carried in both
 * places.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.SearchFileBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg04.StudyFile;
import com.selnolin.uututorstudent.utils.LUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_StudyFIle extends BaseActivity {

    @BindView(R.id.edit_phone_ssf)
    EditText editPhoneSsf;
    @BindView(R.id.edit_name_ssf)
    EditText editNameSsf;
    @BindView(R.id.btn_search_ssf)
    Button btnSearchSsf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__study_file);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("学习档案", "我的档案");

        // The title bar's right-hand text opens StudyFile only for a logged-in user; otherwise the
        // login dialog is shown and nothing else happens.
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LUtils.IsUserLogin(baseContext)){
                    startActivity(new Intent(baseContext,StudyFile.class));
                }else {
                    LUtils.showLoginDialog(baseContext);
                }
            }
        });

        // The activity itself is the TextWatcher for both fields, so each edit in either one runs
        // onTextChanged below.
        editPhoneSsf.addTextChangedListener(this);
        editNameSsf.addTextChangedListener(this);
        // The button starts disabled because both fields are empty. This runs after
        // ButterKnife.bind, whose setOnClickListener would otherwise leave the button clickable.
        btnSearchSsf.setClickable(false);
    }

    @OnClick({R.id.btn_search_ssf})
    @Override
    public void onClick(View v) {
        // The text of editPhoneSsf is checked and sent as the name, and the text of editNameSsf as
        // the phone number.
        final String str_name = editPhoneSsf.getText().toString();
        final String str_phone = editNameSsf.getText().toString();

        switch (v.getId()) {
            case R.id.btn_search_ssf:
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty name, then empty phone, then phone format. Only input that passes all
                // three reaches SearchByS.
                if (TextUtils.isEmpty(str_name)){
                    LUtils.showToask(baseContext,"请输入查询姓名");
                }else if (TextUtils.isEmpty(str_phone)){
                    LUtils.showToask(baseContext,"请输入查询手机号");
                }else if(!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                }else {
                    SearchByS(str_phone,str_name);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts the search as a form request to the shared base address with service Index.SearchFile,
     * and always sends subject as an empty string.
     */
    private void SearchByS(final String str_phone, final String str_name) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.SearchFile");
        mRequest_GetData.add("username", str_name);
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("subject", "");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<SearchFileBean.DataBean>(baseContext, true, SearchFileBean.DataBean.class){

            @Override
            public void doWork(SearchFileBean.DataBean data, String code) {
                // The parsed data is stored in the static Params.Search_Bean before Search_Result
                // is started, so it is already set when that activity is created.
                Params.Search_Bean=data;
                Intent intent=new Intent(baseContext,Search_Result.class);
                intent.putExtra("Search_Name",str_name);
                intent.putExtra("Search_Phone",str_phone);
                startActivity(intent);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj,code,isSucceed);
                try {
                    // A toast with the server's msg appears unless the request succeeded and the
                    // code equals "3". For example, a success with code "1" still shows msg. A
                    // missing msg key throws JSONException, which is only logged.
                    if (!code.equals("3")||!isSucceed){
                        String str_msg=obj.getString("msg");
                        LUtils.showToask(baseContext,str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },true,true);
    }

    /**
     * setBackground needs API 16, hence the annotation.
     */
    @RequiresApi(api = 16)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str_name = editPhoneSsf.getText().toString();
        String str_phone = editNameSsf.getText().toString();
        // Both fields must be non-empty. With name "A" and an empty phone field, the button turns
        // gray and unclickable; typing one digit into the phone field turns it blue and clickable.
        // The phone format is checked only in onClick, not here.
        if (!TextUtils.isEmpty(str_phone)&&!TextUtils.isEmpty(str_name)) {
            btnSearchSsf.setClickable(true);
            btnSearchSsf.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSearchSsf.setClickable(false);
            btnSearchSsf.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }
}
