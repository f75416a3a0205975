/*
 * Shows a chat thread with one service IM number. onCreate reads the number, the visitor info and
 * the nick flag from the launching intent. initView connects a ListView to an ArrayAdapter over
 * mList, and showMessages refills mList from ChatClient. sendMessage sends the typed text; on
 * success it clears the input and reloads the whole thread.
 */
package com.selnolin.uututorstudent.myim;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服: the conversation with the service IM number that IntentBuilder put in the intent.
 */
public class MyChatActivity extends BaseActivity {

    private ListView lvMsgChat;
    private EditText editMsgChat;
    private Button btnSendChat;

    /**
     * This is the same list instance the adapter shows, so it is changed in place and then
     * notifyDataSetChanged is called; it is never replaced.
     */
    private final List<String> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String str_im_number = "";
    /**
     * Prefix put before every line. It stays empty unless the nick flag is set and the visitor has
     * a nickname; for example, nickname "abc" turns "hi" into "abc：hi".
     */
    private String str_nick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat);

        str_im_number = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        VisitorInfo visitorInfo = (VisitorInfo) getIntent().getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO);
        if (getIntent().getBooleanExtra(IntentBuilder.EXTRA_SHOW_NICK, false)
                && !TextUtils.isEmpty(visitorInfo.getNickName())) {
            str_nick = visitorInfo.getNickName() + "：";
        }
        // initView must run first because showMessages uses mAdapter, which initView creates.
        initView();
        showMessages();
    }

    private void initView() {
        init_title("在线客服");
        lvMsgChat = (ListView) findViewById(R.id.lv_msg_chat);
        editMsgChat = (EditText) findViewById(R.id.edit_msg_chat);
        btnSendChat = (Button) findViewById(R.id.btn_send_chat);

        mAdapter = new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, mList);
        lvMsgChat.setAdapter(mAdapter);
        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    private void showMessages() {
        // The whole thread is read again each time, so clearing first keeps earlier lines from
        // appearing twice.
        mList.clear();
        for (String str_msg : ChatClient.getInstance().getMessages(str_im_number)) {
            mList.add(str_nick + str_msg);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void sendMessage() {
        // Trimming makes a message of only spaces count as empty, so the check below stops it.
        String str_msg = editMsgChat.getText().toString().trim();
        if (TextUtils.isEmpty(str_msg)) {
            LUtils.showToask(baseContext, "请输入消息内容");
            return;
        }
        ChatClient.getInstance().sendTextMessage(str_im_number, str_msg, new Callback() {
            @Override
            public void onSuccess() {
                // The input is cleared only on success, so text that failed to send stays in the
                // box for another try.
                editMsgChat.setText("");
                showMessages();
            }

            @Override
            public void onError(int code, String error) {
                LUtils.showToask(baseContext, "环信聊天系统提示： " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
