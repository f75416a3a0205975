/*
 * Activity that shows and edits a student's profile: display name, phone, head image, sex, grade
 * and school. On creation it binds views and fills them from stored preferences, then loads sex,
 * grade and school from the server with a POST request. Sex is chosen in a picker, grade in a
 * full-screen popup of three grade grids, and the right title button posts all edited fields back.
 * The head image flows camera or gallery → crop → Base64 upload, each step linked by
 * startActivityForResult request codes and the static tempUri. Every request carries the same
 * DES-encoded uid, timestamp and app credentials.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg01.AddressList;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import hei.permission.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonInfo extends BaseActivity {
    @BindView(R.id.img_head_pinfo)
    RoundedImageView imgHeadPinfo;
    @BindView(R.id.lay_sex_pinfo)
    LinearLayout laySexPinfo;
    @BindView(R.id.lay_xueli_pinfo)
    LinearLayout layXueliPinfo;
    @BindView(R.id.edit_school_pinfo)
    EditText editSchoolPinfo;
    @BindView(R.id.tv_phone_pinfo)
    TextView tvPhonePinfo;
    @BindView(R.id.tv_xueli_pinfo)
    TextView tvXueliPinfo;
    @BindView(R.id.lay_head_pinfo)
    LinearLayout layHeadPinfo;
    @BindView(R.id.img_school_del_pinfo)
    ImageView imgSchoolDelPinfo;
    @BindView(R.id.lay_total_perinfo)
    LinearLayout layTotalPerinfo;
    @BindView(R.id.tv_sex_pinfo)
    TextView tvSexPinfo;
    @BindView(R.id.edit_phone_pinfo)
    EditText editPhonePinfo;
    @BindView(R.id.edit_person_name)
    EditText editPersonName;
    @BindView(R.id.img_name_del_pinfo)
    ImageView imgNameDelPinfo;
    @BindView(R.id.lay_ads_pinfo)
    LinearLayout layAdsPinfo;

    /**
     * Request codes 0, 1 and 2 are distinct, so onActivityResult can tell the camera, gallery and
     * crop results apart.
     */
    protected static final int TAKE_PICTURE = 0;
    /**
     * Shared between the camera launch, the crop launch and setImageToView. Because it is static,
     * it keeps its value across instances of this activity.
     */
    protected static Uri tempUri;
    private static final int CROP_SMALL_PICTURE = 2;
    protected static final int CHOOSE_PICTURE = 1;

    /**
     * Base64 text of the last cropped head image; setImageToView fills it and only uploads when it
     * is non-empty.
     */
    private String str_imghead = "";  //头像
    /**
     * Updated by the sex picker; the save action reads the text view rather than this field.
     */
    private String str_sex_type = "男";  //性别
    /**
     * Updated when a grade cell is tapped, in step with tvXueliPinfo.
     */
    private String str_xueli_type = "";  //年级
    /**
     * Recreated on each showGradePopuWindow call; adapter clicks dismiss whichever instance is
     * current.
     */
    private PopupWindow popu_gradetype;
    /**
     * Created once in initView and reused by every popup, so the grade lists are not rebuilt each
     * time.
     */
    private Grid_grade_Adapter gid_adapter_01 = null;
    private Grid_grade_Adapter gid_adapter_02 = null;
    private Grid_grade_Adapter gid_adapter_03 = null;
    /**
     * Each list feeds one grid: 6 primary grades, then 3 and 3.
     */
    private List<String> grade_list_01 = new ArrayList<>();
    private List<String> grade_list_02 = new ArrayList<>();
    private List<String> grade_list_03 = new ArrayList<>();
    /**
     * Replaced with a new picker on each selectOption_Sex call.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps focused edit fields visible above the soft keyboard without resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_person_info);
        // Must run before initView, which reads and writes the bound views.
        ButterKnife.bind(this);

        // initView runs first, so local preference values show at once. The network result from
        // getData then fills grade, school and sex when it arrives.
        initView();
        getData();
    }

    private void getData() {
        // mRequest_GetData is not declared here; each request method reassigns the same field
        // before queuing it.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache is keyed by the service name; REQUEST_NETWORK_FAILED_READ_CACHE makes a failed
        // network call fall back to the last cached response for this key.
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        //设置参数
        mRequest_GetData.add("service","User.GetBaseUserInfo");

        // The stored user id is DES-encoded with a key derived from Params.S_TIME and
        // Params.APPKey. The IV on the shared static JiaMiUtils.DESIV is assigned from the same
        // timestamp just before encoding. The same four steps recur in UpDataPInfo and
        // UpDataUserHead.
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String keyJM = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        str_uid = DESUtil.encode(keyJM, str_uid);
        mRequest_GetData.add("uid", str_uid);

        // The timestamp sent is the same Params.S_TIME used to derive the key and IV above.
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);


        // The listener is typed to PersonInfoBean.DataBean, so doWork receives the already-parsed
        // bean.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
            @Override
            public void doWork(PersonInfoBean.DataBean javaBeanInfo, String code) {
                // Only grade, school and sex come from this response; name and phone keep the
                // values from preferences.
                showView(javaBeanInfo);
            }

            @Override
            public void onFinally(JSONObject objJSONObject, String code, boolean isSuccess) {
                super.onFinally(objJSONObject, code, isSuccess);
            }
        }, true, true);

    }

    /**
     * Copies grade, school and sex into the views and caches the user level in preferences. It
     * calls getInfo() on each line, so it needs a non-null info object.
     */
    private void showView(PersonInfoBean.DataBean javaBeanInfo) {

        tvXueliPinfo.setText(javaBeanInfo.getInfo().getGrade());
        editSchoolPinfo.setText(javaBeanInfo.getInfo().getSchool());
        tvSexPinfo.setText(javaBeanInfo.getInfo().getSex());
        PreferencesUtils.putString(baseContext, "user_level", javaBeanInfo.getInfo().getLevel());
    }

    /**
     * Sets the title and save button, fills name, phone and head image from preferences, and
     * builds the grade data and adapters.
     */
    private void initView() {
        init_title("个人资料", "保存");
        // The save button reads the current view texts at click time, so picker and popup choices
        // are included even though they only changed the views.
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_name = editPersonName.getText().toString().trim();
                String str_school = editSchoolPinfo.getText().toString().trim();

                // Before any sex is loaded or picked, the text view can be empty. The first picker
                // option is then sent by default.
                String str_sex = tvSexPinfo.getText().toString().trim();
                if (TextUtils.isEmpty(str_sex)){
                    str_sex = "男";
                }
                String str_grade = tvXueliPinfo.getText().toString().trim();

            // Name and school may be sent as empty strings; no check blocks an empty submit.
            UpDataPInfo(str_name,str_sex, str_grade,str_school);
            }
        });
        editPersonName.setText(PreferencesUtils.getString(baseContext, "nickname"));

        tvPhonePinfo.setText(PreferencesUtils.getString(baseContext, "user_tel"));

        // Stored head image paths are made absolute. When the value is non-empty and LUtils.isImg
        // reports false, a stored "a.jpg" becomes HttpIp.BaseImgIp + "a.jpg".
        String str_img_url = PreferencesUtils.getString(baseContext, "user_headimg");
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        // Glide decodes the image as a Bitmap into a custom target, so it can be rounded before
        // display. On failure the logo_headimg placeholder is used.
        Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_headimg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The null check keeps the rounding helper from receiving a missing bitmap; the
                // image view then gets null.
                if (resource != null) {
                    resource = LUtils.toRoundBitmap(resource);
                }
                imgHeadPinfo.setImageBitmap(resource); // 设置图片
            }
        });

        // initList must fill the lists before the adapters are built around them; initView calls
        // it only once, so the lists are not duplicated.
        initList();
        gid_adapter_01 = new Grid_grade_Adapter(baseContext, grade_list_01);
        gid_adapter_02 = new Grid_grade_Adapter(baseContext, grade_list_02);
        gid_adapter_03 = new Grid_grade_Adapter(baseContext, grade_list_03);

    }

    /**
     * Fills the three grids' data in display order; these strings are exactly the grade values the
     * save action can send.
     */
    private void initList() {
        grade_list_01.add("一年级");
        grade_list_01.add("二年级");
        grade_list_01.add("三年级");
        grade_list_01.add("四年级");
        grade_list_01.add("五年级");
        grade_list_01.add("六年级");

        grade_list_02.add("初一");
        grade_list_02.add("初二");
        grade_list_02.add("初三");

        grade_list_03.add("高一");
        grade_list_03.add("高二");
        grade_list_03.add("高三");
    }

    /**
     * Posts the profile edit. On a "1" code it copies name and grade into preferences; every other
     * code only shows the server message.
     */
    private void UpDataPInfo(String str_name,String str_sex,String str_grade,String str_school) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        //设置参数
        mRequest_GetData.add("service", "User.ChangeUserInfo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String keyJM = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        str_uid = DESUtil.encode(keyJM, str_uid);
        mRequest_GetData.add("uid", str_uid);

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        // Parameters are sent in the form the server expects; edu and major always go out as empty
        // strings from this screen.
        mRequest_GetData.add("nickname", str_name);
        mRequest_GetData.add("sex", str_sex);
        mRequest_GetData.add("grade", str_grade);
        mRequest_GetData.add("edu", "");
        mRequest_GetData.add("school", str_school);
        mRequest_GetData.add("major", "");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject responseObj, String code) {
                // The listener is built with a null bean class, so doWork gets the raw JSONObject
                // and reads code and msg itself.
                LgU.d("UpDataPInfo  \n" + responseObj.toString());
                try {
                    String str_obj_code = responseObj.getString("code");
                    String str_obj_msg = responseObj.getString("msg");
                    // Any code other than the string "1" counts as failure. A missing key throws
                    // JSONException, which the catch below only prints.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        PreferencesUtils.putString(baseContext, "nickname", str_name);
                        // The grade is saved under "UserGradeName", a different key from the
                        // "nickname" entry initView reads on the next open.
                        PreferencesUtils.putString(baseContext, "UserGradeName", str_grade);
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject objJSONObject, String code, boolean isSuccess) {
                super.onFinally(objJSONObject, code, isSuccess);
            }
        }, true, true);
    }

    /**
     * ButterKnife routes clicks from the six listed ids here; the switch branches on the view id.
     */
    @Override
    @OnClick({R.id.lay_head_pinfo, R.id.img_name_del_pinfo, R.id.lay_sex_pinfo, R.id.lay_xueli_pinfo, R.id.img_school_del_pinfo,
            R.id.lay_ads_pinfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_head_pinfo: // 拍照
                // The camera and storage permissions must be granted before the source dialog
                // opens. superPermission is the callback run once checkPermission is satisfied.
                checkPermission(new PermissionActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {    //调拍照
                                        ActionSheetDialog();
                                    }
                                }, R.string.camera,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.img_name_del_pinfo:
                editPersonName.setText("");
                break;
            case R.id.lay_sex_pinfo:
                // Type 1 opens the sex picker; any other value opens the grade popup.
                ShowBankListDialog(1);
                break;
            case R.id.lay_xueli_pinfo:
                ShowBankListDialog(2);
                break;
            case R.id.img_school_del_pinfo:
                editSchoolPinfo.setText("");
                break;

            case R.id.lay_ads_pinfo: //地址管理
                Intent intent2 = new Intent(baseContext, AddressList.class);
                // OpenStyle "2" is passed to AddressList as a plain extra; this class never reads
                // it back.
                intent2.putExtra("OpenStyle", "2");
                startActivity(intent2);
                break;

        }
    }

    /**
     * Continues the head-image chain: the camera or gallery result goes to cropping, and the crop
     * result goes to setImageToView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes to the file in tempUri and returns no data Intent, so only RESULT_OK
        // is checked and the saved tempUri is cropped.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                startPhotoZoom(tempUri);
            }
        } else if (requestCode == CHOOSE_PICTURE) {
            // The gallery result carries the chosen image URI in data; a cancelled pick has no
            // data and is ignored.
            if (data != null && data.getData() != null) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == CROP_SMALL_PICTURE) {
            // The crop returns the bitmap inside the Intent extras because return-data is true.
            if (data != null) {
                setImageToView(data);
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    protected void startPhotoZoom(Uri uri) {
        // A null uri is only logged; the crop Intent is still built and launched.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Storing the source URI here lets setImageToView pass it to LUtils.toRoundBitmap after
        // the crop returns.
        tempUri = uri;
        // Launches the system crop action by its Intent string, not a class in this app.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // The crop's result comes back to onActivityResult under CROP_SMALL_PICTURE.
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    protected void setImageToView(Intent data) {
        // The cropped bitmap is in the "data" extra. Without extras nothing is shown or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Base64 is taken from the square cropped bitmap, before photo is replaced by its
            // rounded copy.
            str_imghead = LUtils.bitmapToBase64(photo);

            // Only the on-screen copy is rounded; the uploaded string keeps the square crop.
            photo = LUtils.toRoundBitmap(photo, tempUri); //这个时候的图片已经被处理成圆形的了

            imgHeadPinfo.setImageBitmap(photo);
            Log.d("--lfc", "str_imghead\n" + str_imghead);
            // Empty Base64 means encoding gave nothing, so no upload request is made.
            if (!TextUtils.isEmpty(str_imghead)) {
                UpDataUserHead(str_imghead);
            }
        }
    }

    /**
     * 用户头像上传
     */
    private void UpDataUserHead(String str_imghead) {
        // Uploads the Base64 head image. On success it stores the returned image URL so initView
        // shows it on the next open.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        //设置参数
        mRequest_GetData.add("service", "User.ChangeLogo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String keyJM = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        str_uid = DESUtil.encode(keyJM, str_uid);
        mRequest_GetData.add("uid", str_uid);

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        // The whole image goes as one Base64 form field in the POST body.
        mRequest_GetData.add("logo", str_imghead);

        // Unlike the other two requests, the last argument here is false.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject responseObj, String code) {
                LgU.d("Up2QuanQuan  \n" + responseObj.toString());
                try {
                    String str_obj_code = responseObj.getString("code");
                    String str_obj_msg = responseObj.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        // A success response must hold info.img. A missing key throws and lands in
                        // the catch, leaving the stored URL unchanged.
                        JSONObject object_info = responseObj.getJSONObject("info");
                        String str_img = object_info.getString("img");
                        // The same prefixing as in initView, so the preference always holds a full
                        // URL whenever isImg rejects the raw path.
                        if (!TextUtils.isEmpty(str_img) && !LUtils.isImg(str_img)) {
                            str_img = HttpIp.BaseImgIp + str_img;
                        }
                        PreferencesUtils.putString(baseContext, "user_headimg", str_img);
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject objJSONObject, String code, boolean isSuccess) {
                super.onFinally(objJSONObject, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * 从相册选取或者拍摄，弹出窗口方法
     */
    private void ActionSheetDialog() {
        // Item positions matter: position 0 launches the camera and position 1 launches the
        // gallery in the click handler.
        final String[] stringItems = {"拍照", "从相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext, stringItems, null);
        dialog.title("请选择上传方式").titleTextSize_SP(14.5f).cancelText(getResources().getColor(R.color.base_blue))
                .itemTextColor(getResources().getColor(R.color.base_text_light)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The camera saves its photo to "image.jpg" at the external storage root,
                        // through a file URI kept in the static tempUri for the later crop.
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                        // 将拍照所得的相片保存到SD卡根目录
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    case 1:
                        // ACTION_PICK on the external images URI, limited to image MIME types,
                        // returns a content URI in the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                        break;
                }
                // The dialog closes after either choice; an unlisted position just closes it.
                dialog.dismiss();
            }
        });
    }


    /**
     * 性别/年级选取 弹框
     */
    private void ShowBankListDialog(int type) {
        // Hides the keyboard from all three edit fields before a picker or popup opens, so it does
        // not cover them. hideSoftInputFromWindow only needs each field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editPersonName.getWindowToken(), 0); //强制隐藏键盘
            imm.hideSoftInputFromWindow(editPhonePinfo.getWindowToken(), 0); //强制隐藏键盘
            imm.hideSoftInputFromWindow(editSchoolPinfo.getWindowToken(), 0); //强制隐藏键盘
        }


        // Type 1 selects sex; every other value, in practice 2, shows the grade popup anchored on
        // the root layout.
        if (type == 1) {    //性别
            selectOption_Sex();
        } else {
            //年级类型
            showGradePopuWindow(layTotalPerinfo);
        }
    }

    /**
     * Builds a fresh two-item picker each time; the chosen index maps straight into the local
     * list.
     */
    public void selectOption_Sex() {
        //弹出选择器
        mOptionsPickerView = new OptionsPickerView<>(this);

        final ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        mOptionsPickerView.setPicker(list);

        mOptionsPickerView.setTitle("性别");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);

        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping.
        mOptionsPickerView.setCyclic(false);

        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 is the index in list: 0 gives the first entry, 1 the second. The second
                // and third wheels are unused.
                str_sex_type = list.get(option1);
                tvSexPinfo.setText(str_sex_type);
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Inflates a full-screen popup with three 4-column grids. The 6 primary grades fill one full
     * row of 4 and a second row of 2.
     */
    private void showGradePopuWindow(View lay_view) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_class_addcls2, null);

        //TextView
        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);

        // Tapping the area outside the grids inside the popup closes it.
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_gradetype.dismiss();
            }
        });

        //RecyclerView
        RecyclerView rlv_xiaoxue_popu = (RecyclerView) contentView.findViewById(R.id.rlv_xiaoxue_popu);
        RecyclerView rlv_chuzhong_popu = (RecyclerView) contentView.findViewById(R.id.rlv_chuzhong_popu);
        RecyclerView rlv_gaozhong_popu = (RecyclerView) contentView.findViewById(R.id.rlv_gaozhong_popu);

        // Each grid gets its own layout manager, because a RecyclerView's manager cannot be shared
        // with another.
        GridLayoutManager gridLayoutManager_01 = new GridLayoutManager(baseContext, 4);
        rlv_xiaoxue_popu.setLayoutManager(gridLayoutManager_01);
        rlv_xiaoxue_popu.setItemAnimator(new DefaultItemAnimator());
        rlv_xiaoxue_popu.setAdapter(gid_adapter_01);

        GridLayoutManager gridLayoutManager_02 = new GridLayoutManager(baseContext, 4);
        rlv_chuzhong_popu.setLayoutManager(gridLayoutManager_02);
        rlv_chuzhong_popu.setItemAnimator(new DefaultItemAnimator());
        rlv_chuzhong_popu.setAdapter(gid_adapter_02);

        GridLayoutManager gridLayoutManager_03 = new GridLayoutManager(baseContext, 4);
        rlv_gaozhong_popu.setLayoutManager(gridLayoutManager_03);
        rlv_gaozhong_popu.setItemAnimator(new DefaultItemAnimator());
        rlv_gaozhong_popu.setAdapter(gid_adapter_03);

        //实例化popupWindow
        popu_gradetype = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // The popup is focusable so it takes touches and the back key.
        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        // A non-null background lets PopupWindow take outside touches and dismiss on them.
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());
        popu_gradetype.setOutsideTouchable(true);
        // ACTION_OUTSIDE arrives for touches beyond the popup's window; those dismiss it. Every
        // other event returns false and goes through normally.
        popu_gradetype.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_gradetype.dismiss();
                    return true;
                }
                return false;
            }
        });
        popu_gradetype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_gradetype.setContentView(contentView);
        //显示PopupWindow
        popu_gradetype.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Shown at the bottom center of the anchor view; update applies the settings above to the
        // showing window.
        popu_gradetype.update();
    }

    /**
     * Inner class, so each cell click can write the outer activity's grade field and view and
     * close the current popup.
     */
    public class Grid_grade_Adapter extends BaseRecyclerAdapter<String> {

        public Grid_grade_Adapter(Context ctx, List<String> list) {
            super(ctx, list);
        }

        /**
         * Every cell uses the same item layout, whatever the view type.
         */
        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_pupu;
        }

        /**
         * Binds one grade string to its cell. The click listener captures item, so each cell
         * reports its own grade.
         */
        @Override
        protected void bindData(final RecyclerViewHolder holder, int position, final String item) {
            TextView tv_select = holder.getTextView(R.id.check_class01_grade_popu);
            tv_select.setText(item);

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新一下数据

                    str_xueli_type = item;
                    // Only the view and field change here; nothing is sent until the save button
                    // is pressed.
                    tvXueliPinfo.setText(str_xueli_type);
                    // The popup is normally set whenever a cell is visible; the null check guards
                    // a click arriving before any popup exists.
                    if (popu_gradetype != null) {
                        popu_gradetype.dismiss();
                    }
                }
            });


        }

    }
}
