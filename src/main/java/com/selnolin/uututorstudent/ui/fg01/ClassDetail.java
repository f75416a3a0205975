/*
 * Shows one course's detail page. On create it reads the course id from the launching intent,
 * builds a header view for the review list, and sends two requests: one for course and teacher
 * detail, one for the first page of reviews. The detail reply fills the header, the grade options
 * and the collect icon. It also starts a background thread that prepares the intro audio only to
 * learn its length, which comes back through a Handler to size the voice bar; tapping the bar
 * plays the audio on another thread while a one-second Runnable counts the shown length down. The
 * buy button opens a popup where a grade and one of three class styles are picked before the order
 * screen starts, and the contact area logs into the chat client if needed before opening the chat
 * screen.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.ClassDetailBean;
import com.selnolin.uututorstudent.beans.ClsDelPingJiaListBean;
import com.selnolin.uututorstudent.myim.MessageHelper;
import com.selnolin.uututorstudent.myim.MyChatActivity;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.Player;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONObject;

/**
 * Implements the list listener pair so pull-to-refresh reloads both requests; load-more is
 * switched off in initView, and its callback and the scroll callback are empty.
 */
public class ClassDetail extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * The four views bound with BindView are filled by ButterKnife.bind in onCreate and are null
     * before that; the header's views are instead looked up by hand in initOther because the
     * header layout is inflated separately.
     */
    @BindView(R.id.rlv_clsdetail)
    LFRecyclerView rlvClsdetail;
    @BindView(R.id.lay_callus_clsdetail)
    LinearLayout layCallusClsdetail;
    @BindView(R.id.btn_yuyue_clsdetail)
    Button btnYuyueClsdetail;
    @BindView(R.id.btn_buy_clsdetail)
    Button btnBuyClsdetail;
    @BindView(R.id.tv_bottom_line_clsdetail)
    TextView tvBottomLineClsdetail;
    /**
     * Review adapter over mlist_data; it shows at most two rows (see getItemCount), and the full
     * list is opened from the more-reviews row.
     */
    private MyAdapter mAdapter = null;
    /**
     * Certificate thumbnail adapter over mlist_img, created in initOther and notified from
     * ShowView.
     */
    private HonorAdapter honor_Adapter = null;
    /**
     * Full URLs of certificate images, filled in ShowView by prefixing BaseImgIp; HonorAdapter
     * binds them one by one and passes the whole list to the image pager on a tap.
     */
    private List<String> mlist_img = new ArrayList<String>();
    /**
     * Holds only the one head image URL, so the large-image viewer opened from the head picture
     * starts at index 0.
     */
    private List<String> mlist_headimg = new ArrayList<String>();
    /**
     * Review items gathered across pages; cleared when a page-1 reply arrives.
     */
    private List<ClsDelPingJiaListBean.DataBean.InfoBean> mlist_data = new ArrayList<ClsDelPingJiaListBean.DataBean.InfoBean>();

    private LinearLayout laySchoolClsdetail;
    private RoundedImageView imgHead01Clsdetail;
    private TextView tvUsernameClsdetail;
    private ImageView imgSexClsdetail;
    private TextView tvMoney01Clsdetail;
    private TextView tvMoney02Clsdetail;
    private ImageView imgStar01Clsdetail;
    private ImageView imgStar02Clsdetail;
    private ImageView imgStar03Clsdetail;
    private ImageView imgStar04Clsdetail;
    private ImageView imgStar05Clsdetail;
    private TextView tvPinfoClsdetail;
    private RecyclerView rlvHonorClsdetail;
    private TextView tvSchoolnameClsdetail;
    private TextView tvSchooltimeClsdetail;
    private TextView tvSchoolstepClsdetail;
    private TextView tvMajorClsdetail;
    private TextView tvClassMajorClsdetail;
    private TextView tvClassadsClsdetail;
    private TextView tvClasstimeClsdetail;
    private RoundedImageView imgHead02Clsdetail;
    private TextView tvVoicetimeClsdetail;
    private LinearLayout layMorepjClsdetail;
    private LinearLayout layHonorClsdetail;
    private LinearLayout layPersonShowClsdetail;
    private LinearLayout layMorepingjiaClsdetail;
    /**
     * Grade options shown by the grid adapter; each item's isselect flag is "1" for the chosen
     * grade and "0" otherwise, and every click handler that changes it leaves one item flagged.
     */
    private List<ClassDetailBean.DataBean.InfoBean.ListBean> mlist_grade_data = new ArrayList<ClassDetailBean.DataBean.InfoBean.ListBean>();
    /**
     * Same item objects as mlist_grade_data, kept so showMyPopu can rebuild the shown list;
     * because both lists hold the same objects, flags reset through this list are also seen in the
     * shown list.
     */
    private List<ClassDetailBean.DataBean.InfoBean.ListBean> mlist_grade_data_copy = new ArrayList<ClassDetailBean.DataBean.InfoBean.ListBean>();
    /**
     * Course id from the ClassCid extra; sent with both requests and the collect toggle, and
     * passed on to the booking, review list and order screens.
     */
    private String str_cid = "";
    /**
     * Static, so every instance of this activity shares one player; onDestroy stops it and sets it
     * to null.
     */
    private static Player player = null;
    /**
     * Thread that calls playUrl; initThread makes a new one on each play, and playMusic(true) sets
     * it back to null after stopping.
     */
    private static Thread play_thread = null;
    /**
     * Made by initThread2 in ShowView and started at once; it reports minutes and seconds to
     * handler with what 10086.
     */
    private static Thread playtime_transform_thread = null; // 音频时长转换
    /**
     * Duration in milliseconds from MediaPlayer.getDuration, written by the probe thread; runnable
     * copies it into timer when the countdown reaches zero.
     */
    private static int audio_time = 0;
    /**
     * Full audio URL built in ShowView; the play click, the play thread and the probe thread all
     * read it.
     */
    private String str_voice_audio = "";
    /**
     * Seek bar found in initOther and given a change listener there; onCreate hands the same bar
     * to Player after initView has found it.
     */
    private SeekBar musicProgress;


    /**
     * Chosen class style "1", "2" or "3", set by initClassStyle and sent as ClassType; the grade
     * click parses it so the style is kept when the grade changes.
     */
    private String str_class_style = "1";
    /**
     * These values come from the detail reply and the popup choice, and the confirm button copies
     * them into the order intent.
     */
    private String str_subject = "";
    private String str_teacherid = "";
    private String str_gradeid = "";
    private String str_gradename = "";
    private String str_user_img = "";
    private String str_user_name = "";
    /**
     * Created on the first buy click and then reused; every showMyPopu call sets a freshly
     * inflated content view on it.
     */
    private PopupWindow mpopupWindow = null; // 选择年级课程popu
    /**
     * Popup views, reassigned on every showMyPopu, so initClassStyle always writes into the
     * content of the popup opened last.
     */
    private LinearLayout layStyle01ClsdetailPopu;
    private TextView tvMoney01ClsdetailPopu;
    private LinearLayout layStyle02ClsdetailPopu;
    private TextView tvMoney02ClsdetailPopu;
    private LinearLayout layStyle03ClsdetailPopu;
    private TextView tvMoney03ClsdetailPopu;
    private TextView tvAllmoneyClsdetailPopu;
    /**
     * First made in initView so getDetaildata can notify it before any popup exists; showMyPopu
     * replaces it with one attached to the popup's grid.
     */
    private Grid_grade_Adapter gid_adapter = null;
    private TextView tvInfo01ClsdetailPopu;
    private TextView tvInfo02ClsdetailPopu;
    private TextView tvInfo03ClsdetailPopu;

    /**
     * Chat password: the lower-cased md5Password result for the last six characters of the stored
     * phone number, computed on the contact click.
     */
    private String str_IMPS = "";
    /**
     * Set in onCreate to 10% and 30% of the screen width; the voice bar is minItemWidth plus
     * maxItemWidth/60 for each second of audio.
     */
    private int minItemWidth;
    private int maxItemWidth;
    private ImageView imgShowVoice;
    private FrameLayout lfRecordLength;
    private View vAnim;
    /**
     * Last audio length in seconds reported by the probe thread; playMusic restarts the countdown
     * from it.
     */
    private int time1 = 0;
    /**
     * Seconds left on the countdown; its initializer copies audio_time while that is still 0, so
     * it starts at 0.
     */
    private static int timer = audio_time;
    /**
     * Static Handler shared by all instances; it posts runnable once a second while the countdown
     * runs.
     */
    private static Handler handler_time = new Handler();
    /**
     * Receives the probe thread's result; created with the activity as an instance field, so its
     * handleMessage updates views on the thread that built the activity rather than on the probe
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 10086 carries minutes in arg1 and seconds in arg2 and is sent only from
                // initThread2.
                case 10086:
                    int min = msg.arg1;
                    int second = msg.arg2;
                    // Total seconds, e.g. arg1 1 and arg2 5 give 65; time1 keeps a copy for the
                    // next playback.
                    timer = min * 60 + second;
                    time1 = timer;
                    LgU.d("timer ==" + timer);
                    // Under a minute only seconds are shown, such as 42''; otherwise minutes then
                    // seconds, such as 1'5''.
                    if (min == 0) {
                        tvVoicetimeClsdetail.setText(second + "''");
                    } else {
                        tvVoicetimeClsdetail.setText(min + "'" + second + "''");
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lfRecordLength.getLayoutParams();
                    // maxItemWidth / 60 is integer division done first: on a 1080 px screen min is
                    // 108 and max 324, 324 / 60 is 5, so a 15 s clip gives 108 + 75 = 183 px.
                    params.width = minItemWidth + maxItemWidth / 60 * timer;
                    lfRecordLength.setLayoutParams(params);
                    break;
            }
        }
    };
    /**
     * Reused one-item list for opening a reviewer's head image; cleared and refilled on each tap.
     */
    List<String> list_head = new ArrayList<String>();

    /**
     * Countdown step posted every second by handler_time; each run takes one second off timer and
     * either posts itself again or, at zero or below, stops the voice animation and shows the
     * still frame.
     */
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            timer--;
            LgU.d("timer" + timer);
            if (timer <= 0) {
                vAnim.clearAnimation();
                vAnim.setBackgroundResource(R.mipmap.v_anim3);
                // Reset for the next play; playMusic sets timer from time1 again before posting
                // the first step.
                timer = audio_time;
            } else {
                handler_time.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Binding must come before initView, which configures rlvClsdetail.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Reads the ClassCid extra from the extras bundle; a missing extra leaves str_cid
            // null, which the buy and booking clicks treat as empty through TextUtils.isEmpty.
            str_cid = intent.getExtras().getString("ClassCid");
        }
        // Order matters: initView builds the header views and finds musicProgress, Player is given
        // musicProgress, and the request callbacks write into adapters created in initView.
        initView();
        player = new Player(musicProgress);
        getdata();
        // 获取屏幕宽度
        WindowManager wm = (WindowManager)baseContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Voice bar limits: 30% and 10% of the display width in pixels, e.g. 324 and 108 on a 1080
        // px screen.
        maxItemWidth = (int) (dm.widthPixels * 0.3f);
        minItemWidth = (int) (dm.widthPixels * 0.1f);
    }
    /**
     * Sends both requests; used on create and on pull-to-refresh.
     */
    private void getdata() {
        getDetaildata();
        getPingJiaData();
    }

    private void getPingJiaData() {
        // Review request: a POST to User.CommentList with course id and page; the cache key
        // includes the page so each page caches on its own, and the cache is read only when the
        // network request fails.
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02.setCacheKey("User.CommentList" + pageNum);
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData02.add("service", "User.CommentList");
        mRequest_GetData02.add("courseid", str_cid); //  课程id
        mRequest_GetData02.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<ClsDelPingJiaListBean.DataBean>(baseContext, true, ClsDelPingJiaListBean.DataBean.class) {
            @Override
            public void doWork(ClsDelPingJiaListBean.DataBean data, String code) {
                // A page-1 reply replaces the held reviews, any other page appends to them.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                // The adapter still shows at most two of these rows.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // onFinally receives isSucceed, so the refresh header is closed with the request's
                // outcome and load-more is stopped.
                rlvClsdetail.stopRefresh(isSucceed);
                rlvClsdetail.stopLoadMore();
                // The footer shows a no-data text when no reviews are held and is blanked
                // otherwise.
                if (mlist_data.size() == 0) {
                    rlvClsdetail.setFootText("暂无数据");
                } else {
                    rlvClsdetail.setFootText("");
                }

                try {
                    if (!code.equals("1") || !isSucceed) {
                        obj.getString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Detail request for Course.CourseInfo, cached under the course id and read from cache only
     * when the network fails; when logged in it also adds the DES-encoded user id, timestamp, app
     * key and app secret.
     */
    private void getDetaildata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("Course.CourseInfo" + str_cid);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Course.CourseInfo");
        if (LUtils.IsUserLogin(baseContext)) {
            String str_uid = PreferencesUtils.getString(baseContext, "user_id");
            // Key and IV both derive from Params.S_TIME; the IV is written into the static
            // JiaMiUtils.DESIV just before DESUtil.encode is called.
            String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
            JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
            mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
            mRequest_GetData.add("timestamp", Params.S_TIME);
            mRequest_GetData.add("appkey", Params.APPKey);
            mRequest_GetData.add("appsecret", Params.APP_Secret);
        }
        mRequest_GetData.add("cid", str_cid); //  课程id

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<ClassDetailBean.DataBean>(baseContext, true, ClassDetailBean.DataBean.class) {
            @Override
            public void doWork(ClassDetailBean.DataBean data, String code) {
                // Both grade lists are rebuilt from the reply; the copy is filled before the flags
                // are set, but it holds the same item objects, so it sees the flags too.
                mlist_grade_data.clear();
                mlist_grade_data_copy.clear();
                mlist_grade_data_copy.addAll(data.getInfo().getList());
                // Marks the first grade as selected and the rest unselected, e.g. three grades
                // give flags 1, 0, 0.
                for (int i = 0; i < data.getInfo().getList().size(); i++) { //清空数据
                    if (i == 0) {
                        data.getInfo().getList().get(i).setIsselect("1");
                    } else {
                        data.getInfo().getList().get(i).setIsselect("0");
                    }
                }
                mlist_grade_data.addAll(data.getInfo().getList());
                // Notifies the adapter made in initView, or the popup's adapter if the popup has
                // already been opened.
                gid_adapter.notifyDataSetChanged();
                // Fills the header and starts the audio length probe.
                ShowView(data);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    /**
     * Copies the detail reply into the header views and into the fields the order screen needs,
     * then starts the audio length probe; runs on every detail reply, refreshes included.
     */
    private void ShowView(ClassDetailBean.DataBean data) {
        str_subject = data.getInfo().getSubject();
        str_teacherid = data.getInfo().getTid();
        String str_img_url = data.getInfo().getImg();
        // Non-empty paths that LUtils.isImg does not accept get the image host prefix; accepted
        // values and empty paths are kept as they are.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        str_user_img = str_img_url;
        mlist_headimg.clear();
        mlist_headimg.add(str_img_url);
        // The same image goes to both head views, with the waiting logo as placeholder and as
        // error image.
        Glide.with(baseContext)
                .load(str_img_url)
                .asBitmap()
                .error(R.mipmap.logo_wait)
                .placeholder(R.mipmap.logo_wait)
                .into(imgHead01Clsdetail);
        Glide.with(baseContext)
                .load(str_img_url)
                .asBitmap()
                .error(R.mipmap.logo_wait)
                .placeholder(R.mipmap.logo_wait)
                .into(imgHead02Clsdetail);
        str_user_name = data.getInfo().getNickname();
        tvUsernameClsdetail.setText(data.getInfo().getNickname());
        // Only the female marker picks the woman icon; any other value shows the man icon.
        if (data.getInfo().getSex().equals("女")) {
            imgSexClsdetail.setImageResource(R.mipmap.index_list_woman);
        } else {
            imgSexClsdetail.setImageResource(R.mipmap.index_list_man);
        }
        tvMoney01Clsdetail.setText(data.getInfo().getMin_price());
        tvMoney02Clsdetail.setText(data.getInfo().getMax_money());
        String str_level = data.getInfo().getLevel();
        // Level is parsed as an integer: 0 to 5 light that many stars from the left, e.g. 3 gives
        // three lit and two dim, and any other number lights all five.
        switch (Integer.parseInt(str_level)) {
            case 0:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                break;
            case 1:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                break;
            case 2:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                break;
            case 3:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                break;
            case 4:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx01);
                break;
            case 5:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                break;
            default:
                imgStar01Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar02Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar03Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar04Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                imgStar05Clsdetail.setImageResource(R.mipmap.evaluation_xx);
                break;
        }
        tvPinfoClsdetail.setText(data.getInfo().getIntro());
        mlist_img.clear();
        // Each certificate path gets the image host prefix without the isImg check used for head
        // images.
        for (int i = 0; i < data.getInfo().getTeacher_certification().size(); i++) {
            String str_img_honor_url = HttpIp.BaseImgIp + data.getInfo().getTeacher_certification().get(i);
            mlist_img.add(str_img_honor_url);
        }
        // The certificate section is hidden when there are no certificates, and the adapter is
        // notified only when there are.
        if (mlist_img.size() == 0) {
            layHonorClsdetail.setVisibility(View.GONE);
        } else {
            layHonorClsdetail.setVisibility(View.VISIBLE);
            honor_Adapter.notifyDataSetChanged();
        }


        tvSchoolnameClsdetail.setText(data.getInfo().getSchool()); // 学校名称
        // Both start empty, so if reading them throws they stay empty and the checks below treat
        // them as missing.
        String str_edu = ""; // 学历
        String str_major = "";// 专业
        try {
            str_edu = data.getInfo().getEdu();
            str_major = data.getInfo().getMajor();

        } catch (Exception e) {
        }

        // Badge colour follows the degree text: three literal values pick green, yellow or purple,
        // and anything else uses green.
        if (str_edu.equals("本科")) {
            tvSchoolstepClsdetail.setTextColor(getResources().getColor(R.color.base_green));
            tvSchoolstepClsdetail.setBackgroundResource(R.drawable.bg_ring_btn_green);
        } else if (str_edu.equals("大专")) {
            tvSchoolstepClsdetail.setTextColor(getResources().getColor(R.color.base_yellow));
            tvSchoolstepClsdetail.setBackgroundResource(R.drawable.bg_ring_btn_yellow);
        } else if (str_edu.equals("硕士")) {
            tvSchoolstepClsdetail.setTextColor(getResources().getColor(R.color.base_purple));
            tvSchoolstepClsdetail.setBackgroundResource(R.drawable.bg_ring_btn_purple);
        } else {
            tvSchoolstepClsdetail.setTextColor(getResources().getColor(R.color.base_green));
            tvSchoolstepClsdetail.setBackgroundResource(R.drawable.bg_ring_btn_green);
        }

        // An empty degree hides the badge instead of showing blank text.
        if (TextUtils.isEmpty(str_edu))
            tvSchoolstepClsdetail.setVisibility(View.GONE);
        else
            tvSchoolstepClsdetail.setText(str_edu); // 学历
        tvMajorClsdetail.setText(str_major); // 专业
        // The whole school row is hidden only when school, degree and major are all empty.
        if (TextUtils.isEmpty(data.getInfo().getSchool()) && TextUtils.isEmpty(str_edu) && TextUtils.isEmpty(str_major)) {
            laySchoolClsdetail.setVisibility(View.GONE);
        } else {
            laySchoolClsdetail.setVisibility(View.VISIBLE);
        }
        tvClassMajorClsdetail.setText(data.getInfo().getType_name()); // 选择课程
        tvClassadsClsdetail.setText(data.getInfo().getS_name()); // 授课年级
        tvClasstimeClsdetail.setText(data.getInfo().getTime()); // 上课时间

        String str_audio = data.getInfo().getAudio();
        // The intro audio section is hidden when the reply has no audio path.
        if (TextUtils.isEmpty(str_audio)) {
            layPersonShowClsdetail.setVisibility(View.GONE);
        } else {
            layPersonShowClsdetail.setVisibility(View.VISIBLE);
        }
        str_voice_audio = HttpIp.BaseImgIp + data.getInfo().getAudio(); // 音频文件
        LgU.d("-----------   " + str_voice_audio);
        // Collect flag "1" shows the filled icon; anything else shows the empty one.
        if (data.getInfo().getCollect().equals("1")) {
            mImgBaseRight.setImageResource(R.mipmap.details_collection02);
        } else {
            mImgBaseRight.setImageResource(R.mipmap.details_collection01);
        }
        // A new probe thread is made and started on every detail reply, so a refresh measures the
        // audio again.
        initThread2();
        if (playtime_transform_thread != null) {
            playtime_transform_thread.start();
        }
    }

    /**
     * Toggles the collected state of the given course on the server; callers check the login
     * first, because this reads user_id and signs the request without checking.
     */
    private void ChangeCollect(String id) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Course.Collect");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("sid", id);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // The reply's own code picks the icon, so the icon follows the server rather
                    // than its last state; any other code leaves it unchanged, and the server
                    // message is toasted whenever code and msg parse.
                    if (str_obj_code.equals("2")) {//取消收藏
                        mImgBaseRight.setImageResource(R.mipmap.details_collection01);
                    } else if (str_obj_code.equals("1")) { //已收藏
                        mImgBaseRight.setImageResource(R.mipmap.details_collection02);
                    }
                    LUtils.showToask(baseContext, str_obj_msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    /**
     * Sets up the title bar collect button, the review list and its header; it must run before the
     * Player is made and before any request reply arrives.
     */
    private void initView() {
        init_title("课程详情");
        mImgBaseRight.setVisibility(View.VISIBLE);
        mImgBaseRight.setImageResource(R.mipmap.details_collection01);
        mImgBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs a login; without one the login dialog opens instead.
                if (LUtils.IsUserLogin(baseContext)) {
                    ChangeCollect(str_cid);
                } else {
                    LUtils.showLoginDialog(baseContext);
                }
            }
        });

        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Load-more is off, so only pull-to-refresh sends new requests and onLoadMore stays empty.
        rlvClsdetail.setLoadMore(false);
        rlvClsdetail.setRefresh(true);
        rlvClsdetail.hideTimeView();
        rlvClsdetail.setFootText("");
        rlvClsdetail.setLFRecyclerViewListener(this);
        rlvClsdetail.setScrollChangeListener(this);
        rlvClsdetail.setItemAnimator(new DefaultItemAnimator());
        rlvClsdetail.setAdapter(mAdapter);
        // Header inflated without a parent; initOther resolves its views before it is set as the
        // list header.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.head_rlv_clsdetail, null, false);
        initOther(view);
        rlvClsdetail.setHeaderView(view);
        // Initial grade adapter, not attached to any RecyclerView; it exists so the detail reply
        // can notify it before the popup is built.
        gid_adapter = new Grid_grade_Adapter(baseContext, mlist_grade_data);
    }

    /**
     * Looks up every header view by id and wires the header's click handlers; the view passed in
     * must be the inflated head_rlv_clsdetail layout.
     */
    private void initOther(View view) {
        laySchoolClsdetail = (LinearLayout) view.findViewById(R.id.lay_school_clsdetail);
        imgHead01Clsdetail = (RoundedImageView) view.findViewById(R.id.img_head01_clsdetail);
        tvUsernameClsdetail = (TextView) view.findViewById(R.id.tv_username_clsdetail);
        imgSexClsdetail = (ImageView) view.findViewById(R.id.img_sex_clsdetail);
        tvMoney01Clsdetail = (TextView) view.findViewById(R.id.tv_money01_clsdetail);
        tvMoney02Clsdetail = (TextView) view.findViewById(R.id.tv_money02_clsdetail);
        imgStar01Clsdetail = (ImageView) view.findViewById(R.id.img_star_01_clsdetail);
        imgStar02Clsdetail = (ImageView) view.findViewById(R.id.img_star_02_clsdetail);
        imgStar03Clsdetail = (ImageView) view.findViewById(R.id.img_star_03_clsdetail);
        imgStar04Clsdetail = (ImageView) view.findViewById(R.id.img_star_04_clsdetail);
        imgStar05Clsdetail = (ImageView) view.findViewById(R.id.img_star_05_clsdetail);
        tvPinfoClsdetail = (TextView) view.findViewById(R.id.tv_pinfo_clsdetail);
        rlvHonorClsdetail = (RecyclerView) view.findViewById(R.id.rlv_honor_clsdetail);
        tvSchoolnameClsdetail = (TextView) view.findViewById(R.id.tv_schoolname_clsdetail);
        tvSchooltimeClsdetail = (TextView) view.findViewById(R.id.tv_schooltime_clsdetail);
        tvSchoolstepClsdetail = (TextView) view.findViewById(R.id.tv_schoolstep_clsdetail);
        tvMajorClsdetail = (TextView) view.findViewById(R.id.tv_major_clsdetail);
        tvClassMajorClsdetail = (TextView) view.findViewById(R.id.tv_class_major_clsdetail);
        tvClassadsClsdetail = (TextView) view.findViewById(R.id.tv_classads_clsdetail);
        tvClasstimeClsdetail = (TextView) view.findViewById(R.id.tv_classtime_clsdetail);
        imgHead02Clsdetail = (RoundedImageView) view.findViewById(R.id.img_head02_clsdetail);
        tvVoicetimeClsdetail = (TextView) view.findViewById(R.id.tv_voicetime_clsdetail);
        layMorepjClsdetail = (LinearLayout) view.findViewById(R.id.lay_morepj_clsdetail);
        layHonorClsdetail = (LinearLayout) view.findViewById(R.id.lay_honor_clsdetail);
        layPersonShowClsdetail = (LinearLayout) view.findViewById(R.id.lay_person_show_clsdetail);
        layMorepingjiaClsdetail = (LinearLayout) view.findViewById(R.id.lay_morepingjia_clsdetail);

        imgShowVoice = (ImageView) view.findViewById(R.id.img_show_voice);


        // 点击头像查看大图：
        imgHead01Clsdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the large-image viewer on the one-item head list at index 0.
                LUtils.ShowLargeImg(baseContext, mlist_headimg, 0);
            }
        });
        musicProgress = (SeekBar) view.findViewById(R.id.music_progress);
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        lfRecordLength = (FrameLayout) view.findViewById(R.id.lfRecordLength);
        vAnim = view.findViewById(R.id.vAnim);

        lfRecordLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play starts only when an audio URL is set and the player is not already playing,
                // so taps during playback do nothing.
                if (!TextUtils.isEmpty(str_voice_audio)) {
                    if (vAnim != null)
                        vAnim.setBackgroundResource(R.mipmap.v_anim3);
                    // A Player whose mediaPlayer is null is replaced by a new one bound to the
                    // same seek bar.
                    if (player.mediaPlayer == null) {
                        player = new Player(musicProgress);
                    }
                    if (!player.isPlay()) {
                        playMusic(false);
                    }
                }
            }
        });

        // 查看更多评价
        layMorepingjiaClsdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full review list opens on its own screen with the course id as Str_CID.
                Intent intent = new Intent(baseContext, PingJiaList_ClsDeta.class);
                intent.putExtra("Str_CID", str_cid);
                startActivity(intent);
            }
        });
        // Certificates scroll in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        rlvHonorClsdetail.setLayoutManager(linearLayoutManager);
        honor_Adapter = new HonorAdapter(baseContext, mlist_img);
        rlvHonorClsdetail.setAdapter(honor_Adapter);
    }


    //播放、暂停音频的点击控制
    private void playMusic(boolean isplay) {
        // isplay false starts playback and the countdown; true stops playback and restores the
        // still frame.
        try {
            if (isplay == false) {//播放音乐
                if (!TextUtils.isEmpty(str_voice_audio)) {
                    // timer is zeroed, then set to time1 after the animation starts, so the
                    // countdown begins from the last measured length; e.g. a 65 s clip counts 65,
                    // 64 and so on down to 0.
                    timer = 0;
                    initThread();
                    // playUrl runs on a new thread built by initThread just before.
                    play_thread.start();
                    vAnim.setBackgroundResource(R.drawable.play_anim);
                    // The play_anim background is an AnimationDrawable, which has to be started
                    // after it is set.
                    AnimationDrawable anim = (AnimationDrawable) vAnim.getBackground();
                    anim.start();
                    //开始计时,音频时长开始减少
                    timer = time1;
                    // The first countdown step runs one second after play starts.
                    handler_time.postDelayed(runnable, 1000);
                } else {
                    LgU.d("无效的音频文件");
                }
            } else {//暂停音乐
                // Stopping acts only when a play thread exists: the player stops, then after a
                // half-second pause the thread is interrupted, and the finally block clears the
                // thread and restores the still frame even if a step threw.
                if (play_thread != null) {
                    try {
                        player.stop();
                        Thread.sleep(500);
                        play_thread.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        play_thread = null;
                        vAnim.clearAnimation();
                        vAnim.setBackgroundResource(R.mipmap.v_anim3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds but does not start the play thread; playMusic starts it.
     */
    private void initThread() {
        play_thread = new Thread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(str_voice_audio)) {
                    player.playUrl(str_voice_audio);
                }
            }
        });
    }

    // 获得音频播放时长 初始化线程
    private void initThread2() {
        // The probe makes its own MediaPlayer, prepares it synchronously off the UI thread, reads
        // the duration in milliseconds and releases it without playing anything.
        playtime_transform_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // 获取音频总时长
                    MediaPlayer mediaPlayer1 = new MediaPlayer();
                    mediaPlayer1.setDataSource(str_voice_audio);
                    mediaPlayer1.prepare();
                    audio_time = mediaPlayer1.getDuration();
                    mediaPlayer1.release();
                    LgU.d(audio_time + "音频时长");
                    int time = 0;
                    int min = 0;
                    try {
                        // Milliseconds to minutes and seconds, e.g. 65400 ms gives 65 s, so min 1
                        // and time 5.
                        time = audio_time / 1000;
                        min = time / 60;
                        time = time % 60;
                    } catch (Exception e) {
                    }

                    Message message = Message.obtain();
                    message.what = 10086;
                    message.arg1 = min;
                    message.arg2 = time;
                    // Hands the result to the main-thread handler, which sets the text and the bar
                    // width; if anything above throws, the exception is swallowed and no message
                    // is sent.
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Handles the three ButterKnife-bound controls; each needs a login and otherwise shows the
     * login dialog.
     */
    @Override
    @OnClick({R.id.lay_callus_clsdetail, R.id.btn_yuyue_clsdetail, R.id.btn_buy_clsdetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_callus_clsdetail:
                if (LUtils.IsUserLogin(baseContext)) {
                    // With an existing chat session the chat opens at once; otherwise it logs in
                    // with the stored phone and a derived password, and the success message then
                    // opens the chat.
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        toChatActivity();
                    } else {
                        String str_phone = PreferencesUtils.getString(baseContext, "user_tel");
                        // The password input is the last six characters of the stored phone
                        // number, e.g. a number ending in 123456 uses 123456.
                        str_IMPS = MD5Utils.md5Password(str_phone.substring(str_phone.length() - 6, str_phone.length()), 1).toLowerCase();
                        LoginIM(str_phone, str_IMPS);
                    }
                } else {
                    LUtils.showLoginDialog(baseContext);
                }
                break;
            case R.id.btn_yuyue_clsdetail:
                // An empty course id means the detail could not be loaded, so a toast asks to
                // reload; otherwise the booking screen opens with the id as Str_CID.
                if (LUtils.IsUserLogin(baseContext)) {
                    // 预约
                    if (TextUtils.isEmpty(str_cid)) {
                        LUtils.showToask(baseContext, "课程信息获取异常，请重新获取该课程信息");
                    } else {
                        Intent intent = new Intent(baseContext, ClassYuYue.class);
                        intent.putExtra("Str_CID", str_cid);
                        startActivity(intent);
                    }

                } else {
                    LUtils.showLoginDialog(baseContext);
                }
                break;
            case R.id.btn_buy_clsdetail:
                // 购买
                if (LUtils.IsUserLogin(baseContext)) {
                    if (TextUtils.isEmpty(str_cid)) {
                        LUtils.showToask(baseContext, "课程信息获取异常，请重新获取该课程信息");
                    } else {
                        // The popup is anchored on the bottom line view; with an empty course id a
                        // toast is shown instead.
                        showMyPopu(tvBottomLineClsdetail);
                    }

                } else {
                    LUtils.showLoginDialog(baseContext);
                }
                break;
        }
    }

    /**
     * Pull-to-refresh goes back to page 1 and repeats both requests.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getdata();
    }

    /**
     * Empty because load-more is disabled in initView.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * Builds a fresh purchase popup on each call: the grade choice goes back to the first grade,
     * the three price rows are filled from it, style 1 is selected, the confirm button leads to
     * the order screen, and the shared PopupWindow is shown full screen from the bottom.
     */
    private void showMyPopu(View lay_view) {
        // 获取布局文件popu_buy_clsdetail的视图
        View view = View.inflate(getApplicationContext(), R.layout.popu_buy_clsdetail, null);
        TextView tvMissClsdetailPopu = (TextView) view.findViewById(R.id.tv_miss_clsdetail_popu);
        RecyclerView rlvGradelCladetailPopu = (RecyclerView) view.findViewById(R.id.rlv_gradel_cladetail_popu);

        layStyle01ClsdetailPopu = (LinearLayout) view.findViewById(R.id.lay_style01_clsdetail_popu);
        tvMoney01ClsdetailPopu = (TextView) view.findViewById(R.id.tv_money01_clsdetail_popu);
        layStyle02ClsdetailPopu = (LinearLayout) view.findViewById(R.id.lay_style02_clsdetail_popu);
        tvMoney02ClsdetailPopu = (TextView) view.findViewById(R.id.tv_money02_clsdetail_popu);
        layStyle03ClsdetailPopu = (LinearLayout) view.findViewById(R.id.lay_style03_clsdetail_popu);
        tvMoney03ClsdetailPopu = (TextView) view.findViewById(R.id.tv_money03_clsdetail_popu);
        tvAllmoneyClsdetailPopu = (TextView) view.findViewById(R.id.tv_allmoney_clsdetail_popu);
        tvInfo01ClsdetailPopu = (TextView) view.findViewById(R.id.tv_info01_clsdetail_popu);
        tvInfo02ClsdetailPopu = (TextView) view.findViewById(R.id.tv_info02_clsdetail_popu);
        tvInfo03ClsdetailPopu = (TextView) view.findViewById(R.id.tv_info03_clsdetail_popu);
        Button btnOkClsdetailPopu = (Button) view.findViewById(R.id.btn_ok_clsdetail_popu);

        // Flags are reset through the copy, so every opening starts with the first grade selected,
        // whatever was tapped before.
        mlist_grade_data.clear();
        for (int i = 0; i < mlist_grade_data_copy.size(); i++) { //清空数据
            if (i == 0) {
                mlist_grade_data_copy.get(i).setIsselect("1");
            } else {
                mlist_grade_data_copy.get(i).setIsselect("0");
            }
        }
        mlist_grade_data.addAll(mlist_grade_data_copy);
        // With no grades nothing is prefilled, and the style clicks find no flagged item, so the
        // total text is not set.
        if (mlist_grade_data.size() != 0) {
            str_gradeid = mlist_grade_data.get(0).getId();
            str_gradename = mlist_grade_data.get(0).getClass_name();
            // Rows 1 and 2 both show price and row 3 shows yy_price, each formatted by
            // getFuTextString.
            tvInfo01ClsdetailPopu.setText(getFuTextString(mlist_grade_data.get(0).getPrice()));
            tvInfo02ClsdetailPopu.setText(getFuTextString(mlist_grade_data.get(0).getPrice()));
            tvInfo03ClsdetailPopu.setText(getFuTextString(mlist_grade_data.get(0).getYy_price()));
            tvAllmoneyClsdetailPopu.setText(mlist_grade_data.get(0).getPrice());
        }

        // 不限时段/固定时段/ 单次班
        layStyle01ClsdetailPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies style 1 to the grade flagged "1", which the single-selection rule makes
                // one item; styles 2 and 3 below do the same.
                for (int i = 0; i < mlist_grade_data.size(); i++) {
                    if (mlist_grade_data.get(i).getIsselect().equals("1")) {
                        ClassDetailBean.DataBean.InfoBean.ListBean item = mlist_grade_data.get(i);
                        initClassStyle(item, 1);
                    }
                }
            }
        });
        layStyle02ClsdetailPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mlist_grade_data.size(); i++) {
                    if (mlist_grade_data.get(i).getIsselect().equals("1")) {
                        ClassDetailBean.DataBean.InfoBean.ListBean item = mlist_grade_data.get(i);
                        initClassStyle(item, 2);
                    }
                }
            }
        });
        layStyle03ClsdetailPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mlist_grade_data.size(); i++) {
                    if (mlist_grade_data.get(i).getIsselect().equals("1")) {
                        ClassDetailBean.DataBean.InfoBean.ListBean item = mlist_grade_data.get(i);
                        initClassStyle(item, 3);
                    }
                }
            }
        });
        // Triggers the style 1 handler so each opening starts as style 1 with its price in the
        // total.
        layStyle01ClsdetailPopu.performClick();
        // 确定按钮，跳转订单确认页
        btnOkClsdetailPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, ClassBuy01.class);
                // The amount is read back from the total text, so whatever initClassStyle wrote
                // last is what gets sent; an empty or "0" total blocks the order with a toast.
                String str_money = tvAllmoneyClsdetailPopu.getText().toString().trim();
                if (TextUtils.isEmpty(str_money) || str_money.equals("0")) {
                    LUtils.showToask(baseContext, "课程信息获取异常，请重新获取该课程信息");
                } else {
                    intent.putExtra("ClassType", str_class_style); // 课程类型 1不限时段 2固定时段 3单次班
                    intent.putExtra("Subject", str_subject); // 科目
                    intent.putExtra("GradeID", str_gradeid); // 年级ID
                    intent.putExtra("GradeName", str_gradename); // 年级名称
                    intent.putExtra("ClassID", str_cid); // 课程ID
                    intent.putExtra("TeacherID", str_teacherid); // 老师ID
                    intent.putExtra("ImgUrl", str_user_img); // 老师头像路径
                    intent.putExtra("StrMoney", str_money); // 所需支付金额
                    intent.putExtra("StrTeacherName", str_user_name); // 老师姓名
                    startActivity(intent);
                    // The popup is dismissed only after the order screen has been started.
                    mpopupWindow.dismiss();
                }
            }
        });

        GridLayoutManager gridLayoutManager01 = new GridLayoutManager(baseContext, 4);
        rlvGradelCladetailPopu.setLayoutManager(gridLayoutManager01);
        rlvGradelCladetailPopu.setItemAnimator(new DefaultItemAnimator());
        // A new grid adapter replaces the field, so the grade click's notify reaches this popup's
        // grid.
        gid_adapter = new Grid_grade_Adapter(baseContext, mlist_grade_data);
        rlvGradelCladetailPopu.setAdapter(gid_adapter);
        gid_adapter.notifyDataSetChanged();
        tvMissClsdetailPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });

        // The PopupWindow is made once; later calls only swap its content view and show it again.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mpopupWindow.setContentView(view);//设置主View
        // 设置相对父控件的位置
        mpopupWindow.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mpopupWindow.update();

    }

    // 获取.元的富文本
    private SpannableStringBuilder getFuTextString(String price) {
        // Builds the white price label as yuan sign, price, then per-hour unit, e.g. price 80
        // gives ￥80元/小时, with the sign and unit at 11 dp and the number at 13 dp.
        String str_tag = "￥";
        String str_money = price;
        String str_note = "元/小时";
        String str_all = str_tag + str_money + str_note;
        SpannableStringBuilder sp = new SpannableStringBuilder(str_all);
        try {
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str_tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(11, true), 0, str_tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Span bounds come from string lengths: for price 80 the sign covers 0 to 1, the
            // number 1 to 3 and the unit 3 to the end.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), str_tag.length(), (str_tag + str_money).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(13, true), str_tag.length(), (str_tag + str_money).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), (str_tag + str_money).length(), str_all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(11, true), (str_tag + str_money).length(), str_all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return sp;
    }

    /**
     * Highlights one of the three style rows and writes the total: styles 1 and 2 use price, style
     * 3 uses yy_price, and any other index falls back to style 1; the three price rows are then
     * refreshed from the given grade, so a grade change updates them too.
     */
    private void initClassStyle(ClassDetailBean.DataBean.InfoBean.ListBean item, int index) {
        if (index == 1) {
            layStyle01ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_blue);
            layStyle02ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            layStyle03ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            tvAllmoneyClsdetailPopu.setText(item.getPrice());
            str_class_style = "1";
        } else if (index == 2) {
            layStyle01ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            layStyle02ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_blue);
            layStyle03ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            tvAllmoneyClsdetailPopu.setText(item.getPrice());
            str_class_style = "2";
        } else if (index == 3) {
            layStyle01ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            layStyle02ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            layStyle03ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_blue);
            tvAllmoneyClsdetailPopu.setText(item.getYy_price());
            str_class_style = "3";
        } else {
            layStyle01ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_blue);
            layStyle02ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            layStyle03ClsdetailPopu.setBackgroundResource(R.drawable.bg_btn_gray);
            tvAllmoneyClsdetailPopu.setText(item.getPrice());
            str_class_style = "1";
        }
        tvInfo01ClsdetailPopu.setText(getFuTextString(item.getPrice()));
        tvInfo02ClsdetailPopu.setText(getFuTextString(item.getPrice()));
        tvInfo03ClsdetailPopu.setText(getFuTextString(item.getYy_price()));
    }

    /**
     * Grid of grade names for the popup; a tapped cell becomes the only flagged grade, and the
     * current style is applied to it.
     */
    public class Grid_grade_Adapter extends BaseRecyclerAdapter<ClassDetailBean.DataBean.InfoBean.ListBean> {
        /**
         * Holds the text view of the cell bound last; each bind overwrites it.
         */
        TextView tv_select = null;

        public Grid_grade_Adapter(Context ctx, List<ClassDetailBean.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_pupu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final ClassDetailBean.DataBean.InfoBean.ListBean item) {
            tv_select = holder.getTextView(R.id.check_class01_grade_popu);
            tv_select.setText(item.getClass_name());
            if (item.getIsselect().equals("1")) {
                tv_select.setBackgroundResource(R.drawable.bg_btn_blue_rect);
            } else {
                tv_select.setBackgroundResource(R.drawable.bg_btn_gary_rect);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every other flag and sets the tapped one, e.g. tapping position 2 of
                    // four leaves flags 0, 0, 1, 0.
                    for (int i = 0; i < mlist_grade_data.size(); i++) { //清空数据
                        if (i == position) {
                            mlist_grade_data.get(position).setIsselect("1");
                        } else {
                            mlist_grade_data.get(i).setIsselect("0");
                        }
                    }
                    str_gradeid = item.getId();
                    str_gradename = item.getClass_name();
                    // Notifies through the field, which showMyPopu pointed at this popup's
                    // adapter.
                    gid_adapter.notifyDataSetChanged();
                    try {
                        // Reuses the current style; an unparsable style string falls back to style
                        // 1.
                        int myindex = Integer.parseInt(str_class_style);
                        initClassStyle(item, myindex);
                    } catch (Exception e) {
                        initClassStyle(item, 1);
                    }
                }
            });
        }
    }

    /**
     * 音乐进度条调节器
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Converts bar progress to milliseconds on each change and seeks only when the drag ends,
         * e.g. progress 50 of max 100 on a 60000 ms track seeks to 30000.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            player.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * Shows each certificate URL as a thumbnail about a third of the screen wide; a tap opens the
     * pager over all of mlist_img at that index.
     */
    public class HonorAdapter extends BaseRecyclerAdapter<String> {
        public HonorAdapter(Context ctx, List<String> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_honor_clsdetail;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final String item) {
            ImageView imageView = holder.getImageView(R.id.img_clsdetail_honor_item);
            int p_width = LUtils.getPhoneWidth(baseContext);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width is a third of the screen minus 5 px and height 0.63 of a third minus 10, e.g.
            // a 1080 px screen gives 355 by 220.
            params.width = p_width / 3 - 5;
            params.height = (int) ((p_width / 3 - 10) * 0.63);
            imageView.setLayoutParams(params);

            Glide.with(baseContext)
                    .load(item)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .placeholder(R.mipmap.logo_wait)
                    .into(imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", mlist_img.toArray(new String[mlist_img.size()]));
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Review rows shown below the header as a short preview of the course's reviews.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ClsDelPingJiaListBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<ClsDelPingJiaListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_cladetail;
        }
        @Override
        public int getItemCount() {
            // Caps the rows at two, e.g. five reviews still show two and one review shows one; the
            // full list is on the review screen.
            return mlist_data.size() < 2 ? mlist_data.size(): 2;
        }
        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final ClsDelPingJiaListBean.DataBean.InfoBean item) {
            RoundedImageView img_collect_item = (RoundedImageView) holder.getView(R.id.img_header_mypj_item);
            String str_img_url = item.getImg();
            // The same host prefix rule as the teacher's head image.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            // Final copy so the click listener can capture the resolved URL.
            final String finalStr_img_url = str_img_url;
            Glide.with(baseContext)
                    .load(str_img_url)
                    .asBitmap()
                    .placeholder(R.mipmap.logo_wait)
                    .error(R.mipmap.logo_wait)
                    .into(img_collect_item);
            img_collect_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list_head is cleared on each tap so the viewer gets only this
                    // reviewer's image.
                    list_head.clear();
                    list_head.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, list_head, 0);
                }
            });

            holder.setText(R.id.tv_name_mypj_item, item.getNickname());
            holder.setText(R.id.tv_class_mypj_item, item.getGrade());
            holder.setText(R.id.tv_date_mypj_item, item.getCreate_time());
            holder.setText(R.id.tv_content_mypj_item, item.getContent());
            ImageView img_01 = holder.getImageView(R.id.img_star_01_mypj_item);
            ImageView img_02 = holder.getImageView(R.id.img_star_02_mypj_item);
            ImageView img_03 = holder.getImageView(R.id.img_star_03_mypj_item);
            ImageView img_04 = holder.getImageView(R.id.img_star_04_mypj_item);
            ImageView img_05 = holder.getImageView(R.id.img_star_05_mypj_item);
            String str_level = item.getLevel();
            // The same star rule as the teacher's level: 0 to 5 light that many stars, any other
            // number lights all five.
            switch (Integer.parseInt(str_level)) {
                case 0:
                    img_01.setImageResource(R.mipmap.evaluation_xx01);
                    img_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 1:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 2:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 3:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 4:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 5:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
                default:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
            }
        }
    }

    // ----------环信在线客服功能--------------begin
    private void toChatActivity() {
        // Wrapped in runOnUiThread so it can be called from any thread; it builds the chat intent
        // with visitor info, a queue and the bundle, starts it, and finishes this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String queueName = "shouqian";

                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", 0);
                Intent intent = new IntentBuilder(baseContext)
                        .setTargetClass(MyChatActivity.class)
                        .setVisitorInfo(MessageHelper.createVisitorInfo(baseContext))
                        .setServiceIMNumber("support_im_account")
                        .setScheduleQueue(MessageHelper.createQueueIdentity(queueName))
                        .setShowUserNick(true)
                        .setBundle(bundle)
                        .build();
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Logs in to the chat client asynchronously; each callback forwards to handlerim, success as
     * what 4, and error or progress as 5 or 6 with the text in obj.
     */
    private void LoginIM(String str_phone, String str_imps) {
        ChatClient.getInstance().login(str_phone, str_imps, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 4;
                handlerim.sendMessage(message);
                Log.d("-----", "\n -----登录成功----");
            }

            @Override
            public void onError(int i, String s) {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = s;
                handlerim.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
                Message message = Message.obtain();
                message.what = 6;
                message.obj = s;
                handlerim.sendMessage(message);
            }
        });
    }

    /**
     * Turns chat events into UI work on the main thread: codes 1, 4 and 7 log, 4 also opens the
     * chat, and 2, 3, 5, 6, 8 and 9 toast the text carried in obj.
     */
    Handler handlerim = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            String msgStr = "";
            switch (msg.what) {
                case 1:
                    LgU.d("uuIM", "----------------------------------------------- \n客服账号注册成功");
                    break;
                case 2:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;

                case 3:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;

                case 4:
                    LgU.d("uuIM", "----------------------------------------------- \n聊天登录成功");
                    toChatActivity();
                    break;

                case 5:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;
                case 6:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;

                case 7:
                    LgU.d("uuIM", "----------------------------------------------- \n退出登录成功");
                    break;
                case 8:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;

                case 9:
                    msgStr = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + msgStr);
                    break;

            }
        }
    };
    // ----------环信在线客服功能--------------end

    @Override
    protected void onDestroy() {
        // Stops and clears the shared static player, zeroes the countdown and restores the still
        // voice frame.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        timer = 0;
        vAnim.clearAnimation();
        vAnim.setBackgroundResource(R.mipmap.v_anim3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
