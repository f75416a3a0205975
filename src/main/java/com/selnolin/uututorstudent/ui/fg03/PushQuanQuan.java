/*
 * Lets the user write a post of text plus up to nine pictures and send it to the server under a
 * topic id taken from the launching intent. A three-column grid shows the paths in imagesPath,
 * where the string "-1" stands for the add-picture tile. Tapping that tile asks for camera and
 * storage permission and opens the image picker, and onActivityResult merges the returned paths
 * back into the list. On submit, onClick turns each real path into a Base64 string, joins them
 * with "_" and hands the text and joined string to Up2QuanQuan, which posts them with a
 * DES-encoded user id. The submit button stays unclickable from the tap until the request ends or
 * the input is rejected.
 */
package com.selnolin.uututorstudent.ui.fg03;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.nohttp.WaitDialog;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.BitmapHelper;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.widget.AnFQNumEditText;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import hei.permission.PermissionActivity;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushQuanQuan extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null before that call and again
     * after the binding is cleared.
     */
    @BindView(R.id.rlv_pushqq)
    RecyclerView rlvPushqq;
    @BindView(R.id.btn_submit_pushqq)
    Button btnSubmitPushqq;
    @BindView(R.id.edit_pushqq)
    AnFQNumEditText editPushqq;
    /**
     * Built over the same imagesPath list object, so removals made inside the adapter and
     * additions made in onActivityResult change one shared list.
     */
    private ApplyAdapter adapter;
    Thread base64 = new Thread();
    /**
     * Base64 strings of the chosen pictures, cleared and rebuilt on each submit.
     */
    List<String> list_img = new ArrayList<>();
    /**
     * Picture paths in grid order; when fewer than nine pictures are chosen, a single "-1" entry
     * sits last as the add tile.
     */
    private List<String> imagesPath = new ArrayList<>();
    private WaitDialog mWaitDialog;
    /**
     * Sent as "tid"; stays "0" when the intent carries no extras.
     */
    private String str_topic_id = "0";

    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_quan_quan);
        // Must run before initView, which configures the bound views.
        ButterKnife.bind(this);

        // getExtras() can return null; the resulting exception is caught and the topic id falls
        // back to "0".
        Intent intent = getIntent();
        if (intent != null) {
            try {
                str_topic_id = intent.getExtras().getString("TopicID");// 话题的ID
            } catch (Exception e) {
                LgU.d("PushQuanQuan \n" + e.toString());
                str_topic_id = "0";
            }
        }

        initView();
    }

    private void initView() {
        init_title("发布");
        mWaitDialog = new WaitDialog(baseContext);

        // The counter text box is set up through chained setters and takes effect only when show()
        // is called.
        editPushqq.setLength(1000)
                .setType("Percentage")
                .setLineColor("#99B6B6B6").setEtColor(R.color.base_text)
                .setEtTextSize(14f)
                .show();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseContext, 3);
        rlvPushqq.setLayoutManager(gridLayoutManager);
        rlvPushqq.setItemAnimator(new DefaultItemAnimator());
        // Seeding with "-1" makes the grid start with just the add tile.
        imagesPath.add("-1");
        adapter = new ApplyAdapter(this, R.layout.item_apply_img, imagesPath);
        rlvPushqq.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted picker results are handled; other request codes or a cancelled picker
        // leave the list unchanged.
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                list_img.clear();
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
                if (images != null) {
                    // The tile is taken out so new paths land before it, e.g. [a, b, "-1"] plus
                    // [c, d] becomes [a, b, c, d] and then [a, b, c, d, "-1"].
                    if (imagesPath.contains("-1")) { // 如果存在，就删除
                        imagesPath.remove("-1");
                    }
                    imagesPath.addAll(images);

                    // Once nine pictures are present no tile is added back, so the user cannot
                    // open the picker again.
                    if (imagesPath.size() < 9) {
                        imagesPath.add("-1");
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LgU.d("PushQuanQuan \n" + e.toString());
            }
        }
    }

    @Override
    @OnClick(R.id.btn_submit_pushqq)
    public void onClick(View view) {

        String str_note = editPushqq.getAFEdittextText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_submit_pushqq:
                // Blocks repeat submits; it is made clickable again on the empty-input path or in
                // the request's onFinally.
                btnSubmitPushqq.setClickable(false);
                mWaitDialog.show();

                // 将Bitmap转化成String类型格式
                if (imagesPath.size() != 0) {
                    list_img.clear();
                    for (int i = 0; i < imagesPath.size(); i++) {
                        if (TextUtils.equals("-1", imagesPath.get(i))) {
                            continue;
                        }
                        String str_imgurl = LUtils.bitmapToBase64(
                                BitmapHelper.getImage(imagesPath.get(i), 720, 1280, 200));

                        list_img.add(str_imgurl);
                        LgU.d("str_imghead  \n" + str_imgurl);
                    }
                }

                // Joins with "_" and no trailing separator, e.g. ["x", "y", "z"] gives "x_y_z"; no
                // pictures gives an empty string.
                StringBuffer sb = new StringBuffer();// 声明一个StringBuffer对象,用来装图片的url, 并用“_”分割
                if (list_img.size() != 0) {
                    for (int i = 0; i < list_img.size(); i++) {
                        if (i == list_img.size() - 1) {
                            sb.append(list_img.get(i));
                        } else {
                            sb.append(list_img.get(i) + "_");
                        }
                    }
                }
                String str_img_url = sb.toString().trim();// 最终的字符串
                LgU.d("str_img_url  上传的 资源  \n" + str_img_url);

                mWaitDialog.dismiss();

                // Posts when the note has text or the joined pictures are at least 30 characters
                // long; an empty note with no pictures gives length 0 and shows the toast instead.
                if (!(TextUtils.isEmpty(str_note) && sb.length() < 30)) {
                    Up2QuanQuan(str_note, str_img_url);
                } else {
                    LUtils.showToask(baseContext, "请至少填写一个发布信息！");
                    btnSubmitPushqq.setClickable(true);
                }

                break;
        }
    }

    /**
     * 发布状态
     */
    private void Up2QuanQuan(String str_note, String str_img_url) {
        // Reuses the request field from BaseActivity; the "service" parameter selects the publish
        // action on the shared base URL.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.ArticlePublish");// 圈圈 发布状体

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key and IV are both derived from the same timestamp that is sent as "timestamp"; the
        // IV is stored in the static JiaMiUtils.DESIV, so it is shared with any other caller of
        // that class.
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);// DES加密  秘钥
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);// DES加密  偏移量

        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("tid", str_topic_id);
        mRequest_GetData.add("desc", str_note);
        mRequest_GetData.add("picture", str_img_url);

        // doWork receives the server's JSON reply; the listener is built with the activity's
        // context.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String message) {
                LgU.d("Up2QuanQuan  \n" + obj.toString());

                try {
                    String str_obj_code = obj.getString("code");
                    final String str_obj_msg = obj.getString("msg");
                    // Code "1" shows the server message and closes the screen; any other code
                    // shows the message and leaves the post in place for another try.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        finish();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String message, boolean isSuccess) {
                super.onFinally(obj, message, isSuccess);
                btnSubmitPushqq.setClickable(true);
            }

        }, true, true);
    }

    private void GetBase64() {
        base64 = new Thread(new Runnable() {
            @Override
            public void run() {

                if (imagesPath.size() != 0) {
                    for (int i = 0; i < imagesPath.size(); i++) {
                        if (TextUtils.equals("-1", imagesPath.get(i))) {
                            continue;
                        }
                        String str_imgurl = LUtils.bitmapToBase64(
                                BitmapHelper.getImage(imagesPath.get(i), 720, 1280, 200));

                        list_img.add(str_imgurl);
                        LgU.d("str_imghead" + str_imgurl);
                    }
                }

            }
        });
        base64.start();
    }

    /**
     * Renders each path as an image cell, with "-1" rendered as the add tile.
     */
    private class ApplyAdapter extends CommonAdapter<String> {
        ApplyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, final String info, final int position) {
            ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);

            // The add tile hides its delete icon and shows a fixed picture instead of a loaded
            // one.
            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.mipmap.circle_fabu);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                // Glide loads the local file path into the cell.
                Glide.with(mContext).load(info).into(iv_img);
            }

            // Removes the first entry equal to this path and restores the add tile if it was gone,
            // e.g. nine pictures with no tile become eight pictures plus the tile.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(info);

                    if (!mDatas.contains("-1")) {
                        mDatas.add("-1");
                    }

                    notifyDataSetChanged();
                }
            });

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("-1", info)) {
                        // The picker opens from the callback passed to checkPermission, which is
                        // asked for camera and storage permission.
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                ImageSelector imageSelector = ImageSelector.getInstance();
                                imageSelector.setSelectModel(1);
                                imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.base_blue));
                                imageSelector.setShowCamera(true);
                                // The tile's position equals the number of pictures already
                                // chosen, so the limit keeps the total at nine, e.g. tile at
                                // position 3 allows 6 more.
                                imageSelector.setMaxCount(9 - holder.getLayoutPosition());
                                imageSelector.setGridColumns(3);
                                imageSelector.startSelect(mContext);
                            }
                        }, R.string.camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
        }
    }

}
