/*
 * Runs an audio-only live broadcast screen: it reads the current live session from preferences,
 * sets up a microphone-only stream publisher, and keeps a chat room list in step with the
 * broadcast. initData must run its steps in order, because the stream profile needs the publish
 * address that loadLiveDetails reads, and the manager needs the finished profile. Starting or
 * pausing the stream first asks the server through postLiveAction; only a 200 reply starts or
 * stops the publisher and the on-screen timer. The static isStreaming flag is shared by the click
 * handler, the stream state listener and the exit logic. Chat text is screened by the server
 * before it goes to the chat room, and incoming room messages arrive through the registered event
 * receiver.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.WMChatEntity;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ChatMsgHelper;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.counttimer.RxTime;
import com.telsaren.wmyb.util.live.LiveMusicUtils;
import com.telsaren.wmyb.util.live.LiveRoomUtils;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.dialog.LiveFinishDialog;

import app.chat.adapter.ChatListAdapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveAudioActivity extends BaseActivity {

    @BindView(R.id.ll_toggle)
    LinearLayout llToggle;
    @BindView(R.id.mTvToggle)
    ImageView mTvToggle;
    @BindView(R.id.mIvLiveStatus)
    ImageView mIvLiveStatus;
    @BindView(R.id.mTvVoiceStatus)
    TextView mTvVoiceStatus;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvVoiceCount)
    TextView mTvVoiceCount;
    @BindView(R.id.mIvVoiceWave)
    ImageView mIvVoiceWave;
    @BindView(R.id.mIvVoicePause)
    ImageView mIvVoicePause;
    @BindView(R.id.mTvVoiceTime)
    TextView mTvVoiceTime;
    @BindView(R.id.mLlVoiceWave)
    RelativeLayout mLlVoiceWave;
    @BindView(R.id.lv_msg)
    ListView lvMsg;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_send_msg)
    Button btnSendMsg;
    @BindView(R.id.mIvVoiceMusice)
    ImageView mIvVoiceMusice;
    @BindView(R.id.mIvVoiceShare)
    ImageView mIvVoiceShare;

    //音频直播相关对象
    private MicrophoneStreamingSetting microphoneSetting;
    /**
     * Built in initStreamingManager and used by start, stop, resume, the music dialog and release,
     * so every other step needs initData to have run first.
     */
    private MediaStreamingManager streamingManager;
    private StreamingProfile streamingProfile;
    private boolean stereo = false;//是否开启双声道
    private boolean defaultAudioQuality = true;//是否使用七牛指定默认音频码率,开启之后不可自定义

    /**
     * Stays empty unless loadLiveDetails finds stored session details with a publish address;
     * initStreamingProfile reads it once.
     */
    private String publishUrl = "";

    /**
     * Parsed from preferences in loadLiveDetails; it stays null when nothing was stored, and
     * sharing, postLiveAction and the exit dialog all read from it.
     */
    private LiveDetailsInfo liveDetails;

    //直播状态
    public static boolean isStreaming = false;

    private RxTime liveTimer;
    /**
     * Backs the chat list adapter. notifyMsg adds to it on the handler thread and trims it from
     * the front once it passes 1000 entries.
     */
    private ArrayList<WMChatEntity> msgList = new ArrayList<>();

    private ChatListAdapter msgAdapter;

    /**
     * Default room, used only when the stored session details carry no chatroom id.
     */
    private long chatRoomId = 24771144;
    /**
     * Last value reported by the timer callback. exitLive adds it to the saved duration.
     */
    private Integer elapsedSeconds = 0;
    //本场之前保存的直播时长,首次退出时读取一次
    private Integer savedSeconds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_audio;
    }


    @Override
    public void initView() {
        // Light status bar text on a dark screen background.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initData() {

        // Keeps the screen on so the device does not sleep during a broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SPUtils.getInstance().put("live_oritation", true);
        // Must come before initStreamingProfile, because that step reads the publishUrl this call
        // fills in.
        loadLiveDetails();

        liveTimer = new RxTime();
        // The tick callback only records the value and updates the time label. The timer is
        // started and paused in postLiveAction, once the server has confirmed start or stop.
        liveTimer.interval(new RxTime.RxAction() {
            @Override
            public void action(Integer integer) {
                elapsedSeconds = integer;
                mTvVoiceTime.setText(AppHelper.getInstance().FormatLiveTime(integer));
            }
        });
        // Order matters: the microphone setting and profile are handed to the manager's prepare,
        // and prepareAudioMixer calls on the manager, so it must exist by then.
        initMicrophone();
        initStreamingProfile();
        initStreamingManager();
        prepareAudioMixer();
        initMsg();
        // Runs last. It returns early for tourists, so they get no chat receiver and no chat
        // login.
        initjMessage();

    }

    private void initMsg() {
        etMsg.setInputType(InputType.TYPE_CLASS_TEXT);
        // The adapter holds msgList itself, so notifyMsg changes that list and then calls
        // notifyDataSetChanged.
        msgAdapter = new ChatListAdapter(this, lvMsg, msgList);
        lvMsg.setAdapter(msgAdapter);
    }

    private void initjMessage() {
        if (AppHelper.getInstance().checkTouristMode()) {//游客模式不初始化聊天信息
            return;
        }
        Logger.d("initjMessage");
        // Registers this activity so JMessage delivers events to onEventMainThread. onDestroy
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
        // Logs in with the chat id saved in preferences. The result is only logged, so a failed
        // login does not stop the screen from opening.
        JMessageClient.login(SPUtils.getInstance().getString("user_jmessage_id"), "000000", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Logger.d(i + "-------------" + s);
            }
        });
    }

    /**
     * 获取推流管理者的混音器
     */
    public void prepareAudioMixer() {
        // The returned mixer is not kept. releaseStreaming asks the manager for it again when it
        // stops the mixer.
        streamingManager.getAudioMixer();
    }

    @OnClick({R.id.mTvToggle, R.id.mIvVoiceMusice, R.id.btn_send_msg, R.id.mIvVoiceShare,R.id.mIvVoicePause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Exit goes through exitLive, which may show the finish dialog instead of closing at
            // once.
            case R.id.llToggle:
                exitLive();
                break;
            // The checks run in order: fast double click, then tourist mode, then room
            // authentication. The action only toggles once all three pass, and it only sends a
            // request; the flag changes later in postLiveAction.
            case R.id.ivVoicePause:
                // 防止暴力点击
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if(AppHelper.getInstance().checkTouristMode()) {//游客模式不能直播
                    ToastUtils.showShort("游客模式不能直播");
                    return;
                }
                if(!AppHelper.getInstance().getAuthenticatedStatus()){
                    ToastUtils.showShort("请先进行直播间认证");
                    return;
                }
                if (isStreaming) {
                    stopStreaming();
                } else {
                    startStreaming();
                }
                break;
            // Background music is offered only while isStreaming is true, because the dialog works
            // on the live manager's audio.
            case R.id.ivVoiceMusice: //音乐
                if (isStreaming)
                    LiveRoomUtils.getInstance().PortraitMusicDialog(this, streamingManager);
                else
                    ToastUtils.showShort("直播状态下才能选择背景音乐");
                break;
            // Hides the keyboard before the tourist check, so the keyboard closes even when
            // sending is refused.
            case R.id.btn_send_msg: //发送消息
                    KeyboardUtils.hideSoftInput(LiveAudioActivity.this);
                    if(AppHelper.getInstance().checkTouristMode()) {//游客模式不能发表言论
                        ToastUtils.showShort("游客模式不能发表言论");
                        return;
                    }
                    sendInputMsg();
                break;
            // Tourists get no feedback here; the share text, link and picture all come from
            // liveDetails.
            case R.id.ivVoiceShare: //分享
                if (AppHelper.getInstance().checkTouristMode())
                    return;
                WechatShareEntity wechatShareBean = new WechatShareEntity();
                wechatShareBean.setTitle(liveDetails.getTitle());
                wechatShareBean.setContent(liveDetails.getSummary());
                wechatShareBean.setUrl(AppHelper.getInstance().buildShareUrl(liveDetails,false,true));
                wechatShareBean.setPicUrl(liveDetails.getCover());
                AppHelper.getInstance().share(this, wechatShareBean);
                break;
        }
    }

    /**
     * 初始化麦克风参数
     */
    private void initMicrophone() {
        microphoneSetting = new MicrophoneStreamingSetting();
        // stereo is false by default, so the setting keeps its default channel config unless that
        // flag is changed.
        if (stereo) {
            microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);
        }
    }

    /**
     * 初始化推流参数
     */
    private void initStreamingProfile() {
        streamingProfile = new StreamingProfile();
        try {
            // A malformed address is only printed. The profile is then used without a valid
            // publish URL.
            streamingProfile.setPublishUrl(publishUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        streamingProfile.setQuicEnable(false);

        StreamingProfile.AudioProfile audioProfile = null;
        // With the default quality flag set, audioProfile stays null, so the custom AVProfile
        // block below is skipped. Turning the flag off uses a 44100 sample rate profile with 96 *
        // 1024 as its bitrate.
        if (defaultAudioQuality) {
            streamingProfile.setAudioQuality(20);
        } else {
            audioProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        }

        if (audioProfile != null) {
            StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(null, audioProfile);
            streamingProfile.setAVProfile(avProfile);
        }


        // setDnsManager returns the profile, which lets the status config and sending buffer
        // settings be chained onto the same object.
        streamingProfile.setDnsManager(buildDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

    }

    /**
     * 构建多个解析方式，保证解析成功率；目前支持udp 、http 解析
     */
    public DnsManager buildDnsManager() {
        IResolver dnspodResolver = new DnspodFree();
        IResolver androidResolver = AndroidDnsServer.defaultResolver();
        IResolver udpResolver = null;
        try {
            // Name lookup for the fixed UDP server address can throw; the exception is only
            // printed and udpResolver stays null in the array.
            udpResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Resolvers are listed UDP first, then the HTTP resolver, then the system resolver.
        return new DnsManager(NetworkInfo.normal, new IResolver[]{udpResolver, dnspodResolver, androidResolver});
    }


    /**
     * 初始化推流管理者
     */
    private void initStreamingManager() {
        // Software audio codec only. No camera or video setting is passed to prepare, which makes
        // this an audio-only publisher.
        streamingManager = new MediaStreamingManager(this, AVCodecType.SW_AUDIO_CODEC);
        // Takes the microphone setting and profile built just before, so both init methods must
        // have run.
        streamingManager.prepare(null, microphoneSetting, null, streamingProfile);
        streamingManager.setStreamingSessionListener(sessionListener);
        streamingManager.setStreamStatusCallback(statusCallback);
        streamingManager.setAudioSourceCallback(audioSourceCallback);
        streamingManager.setStreamingStateListener(stateListener);
    }

    //推流会话回调
    private StreamingSessionListener sessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            return false;
        }

        @Override
        public boolean onRestartStreamingHandled(int code) {
            return true;
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // The preview size and fps hooks play no part in an audio-only stream; they return
            // null and 0.
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> list) {
            return 0;
        }
    };
    //推流状态改变回调
    private StreamingStateChangedListener stateListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object o) {
            // READY and STREAMING are only logged. The flag is cleared only on SHUTDOWN or
            // DISCONNECTED, and going live is set by postLiveAction instead.
            switch (streamingState) {
                //就绪状态
                case READY:
                    Logger.d("READY");
                    break;
                //关闭状态
                case SHUTDOWN:
                    Logger.d("SHUTDOWN");
                    isStreaming = false;
                    updateLiveStatus(isStreaming);
                    break;
                //断开状态
                case DISCONNECTED:
                    Logger.d("DISCONNECTED");
                    isStreaming = false;
                    updateLiveStatus(isStreaming);
                    break;
                //直播状态
                case STREAMING:
                    Logger.d("STREAMING");
                    break;
            }
        }
    };

    /**
     * 更新直播状态
     *
     * @param islive 直播状态
     */
    private void updateLiveStatus(boolean islive) {
        // Views are changed inside a Runnable posted to mHandler, not directly on the caller's
        // thread. The isDestroyed check skips updates that arrive after the screen is gone.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed())
                    return;
                // true shows the live label in white with the stop images; false shows the paused
                // label in orange with the start images.
                if (islive) {
                    mTvVoiceStatus.setText("直播中");
                    mTvVoiceStatus.setTextColor(Color.parseColor("#FFFFFF"));
                    mIvLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.stop_live_bg));
                    mIvVoicePause.setImageDrawable(getResources().getDrawable(R.drawable.stop_pause));
                } else {
                    mTvVoiceStatus.setText("直播暂停");
                    mTvVoiceStatus.setTextColor(Color.parseColor("#F6AC2D"));
                    mIvLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.start_live_bg));
                    mIvVoicePause.setImageDrawable(getResources().getDrawable(R.drawable.start_pause));
                }
            }
        });
    }
    
    //推流状态回调
    private StreamStatusCallback statusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

        }
    };
    
    //音频源回调
    private AudioSourceCallback audioSourceCallback = new AudioSourceCallback() {
        @Override
        public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

        }
    };


    /**
     * 开始推流
     */
    private void startStreaming() {
        // Checks the network first, so no request and no loading indicator start while offline.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("当前网络异常,请检查网络环境");
            return;
        }
        postLiveAction("http://api.live-service.example/user-service/live/start");

    }

    /**
     * 停止推流
     */
    private void stopStreaming() {
        postLiveAction("http://api.live-service.example/user-service/live/stop");
    }

    /**
     * 释放推流(当activity销毁的时候需要调用此方法)
     */
    private void releaseStreaming() {
        // Stops any mixer before pausing and destroying the manager. After destroy the manager
        // must not be used, so this belongs only in onDestroy.
        if (streamingManager.getAudioMixer() != null) {
            streamingManager.getAudioMixer().stop();
        }
        streamingManager.pause();
        streamingManager.destroy();       
        // Also tears down the shared music helper, which the music dialog may have started.
        LiveMusicUtils.getInstance().onDestory();
    }

    /**
     * 发送输入框中的消息
     */
    private void sendInputMsg() {
        // Trims before checking, so input made only of spaces counts as empty and gets the
        // empty-input toast.
        String content = etMsg.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            Logger.d(content);
            if (content.length() == 0) return;
            try {
                // The limit counts UTF-8 bytes, not characters. For example, 54 Chinese characters
                // at 3 bytes each make 162 bytes, which is over 160, so the method returns and the
                // input is kept.
                if (content.getBytes("utf8").length > 160) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            checkInputMsg(content);
            // The field is cleared as soon as the server check is sent, before its reply, so text
            // rejected by the server is not restored.
            etMsg.setText("");
        } else {
            Toast.makeText(mContext.getApplicationContext(), "输入内容不能为空!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查消息
     *
     * @param content
     */
    private void checkInputMsg(final String content) {
        // The server screens the text before anything goes to the chat room. tag(this) tags the
        // request with this activity.
        OkGo.<String>get("http://api.live-service.example/user-service/live/sendTextMessage")
                .tag(this)
                .params("text", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d(response.body().toString());
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Only code 200 sends the message. Code 80001 shows the bad-words
                                // toast; any other code, or a parse error, is dropped quietly.
                                if (jsonObject.getInt("code") == 200) {
                                    Conversation conversation = JMessageClient.getChatRoomConversation(chatRoomId);
                                    if (conversation == null) {
                                        // Creates the room conversation when none is cached for
                                        // chatRoomId yet.
                                        conversation = Conversation.createChatRoomConversation(chatRoomId);
                                    }
                                    if (content != null) {
                                        Message textMsg = conversation.createSendTextMessage(content);
                                        textMsg.setOnSendCompleteCallback(new BasicCallback() {
                                            @Override
                                            public void gotResult(int responseCode, String responseDesc) {
                                                if (responseCode == 0) {
                                                    Logger.d("发送消息成功");
                                                } else {
                                                    Logger.d("消息发送失败");
                                                }
                                            }
                                        });
                                        JMessageClient.sendMessage(textMsg);
                                    }
                                    // The local echo is added whether or not the chat send
                                    // succeeds, because the send callback above only logs its
                                    // result.
                                    notifyMsg(ChatMsgHelper.getInstance().buildAnchorMsg(content));
                                } else if (jsonObject.getInt("code") == 80001) {
                                    ToastUtils.showLong("文本信息存在不良词语,请检查!");
                                }
                            } catch (Exception e) {
                                Logger.d(e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public static void launch(Activity activity) {
        // The double-click guard stops two copies from opening. The calling activity is finished,
        // so back from here does not return to it.
        if (ClickUtils.isFastDoubleClick()) return;
        activity.startActivity(new Intent(activity, LiveAudioActivity.class));
        activity.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the publisher each time the screen comes back to the foreground; this depends on
        // streamingManager having been built in initData.
        streamingManager.resume();
    }

    /**
     * Called by JMessage for chat room events because initjMessage registered this activity. All
     * work sits inside one try block, so an exception ends the whole batch.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        try {
            Logger.d("onEvent");
            Logger.d(mGson.toJson(event.getMessages()));
            // The index 0 lookups are for logging only. An empty list or a user-less message
            // throws here and is caught below.
            Logger.d(event.getMessages().get(0).getContentType());
            Logger.d(event.getMessages().get(0).getFromUser().getNickname());
            Logger.d(event.getMessages().get(0).getFromUser().getUserName());
            Logger.d(event.getMessages().get(0).getFromName());
            for (Message message : event.getMessages()) {
                // Every message is cast to text content. A non-text message throws, and the catch
                // below ends handling of that message and all later ones.
                TextContent textContent = (TextContent) message.getContent();
                Logger.d(textContent.getText());
                // Filtered text is skipped, so it never reaches the list.
                if (ChatMsgHelper.getInstance().filterMsg(textContent.getText())) continue;//敏感词过滤掉;
                //获得角色和消息类型extra
                Number sendRole = textContent.getNumberExtra("sendRole");//获得角色
                Number msgType = textContent.getNumberExtra("type");//获取消息类型
                // Messages carrying both role and type extras are built as typed messages; any
                // other message becomes a plain text entry tied to chatRoomId.
                if (sendRole != null && msgType != null) {
                    /* Logger.printer() does not exist in logger 2.2.0 */
                    notifyMsg(ChatMsgHelper.getInstance().buildMsg(sendRole + "", msgType + "", message));
                } else {
                    Logger.d("2222222");
                    notifyMsg(ChatMsgHelper.getInstance().buildNormalTextMsg(message, chatRoomId));
                }
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the exit control, so it can open the finish dialog instead of
        // leaving.
        exitLive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the publisher, then cancels the timer. Clearing the stored details below means
        // the next launch of this screen finds no session to load.
        releaseStreaming();
        if (liveTimer != null) {
            liveTimer.cancel();
        }
        SPUtils.getInstance().put("current_live_details_info", "");
        Logger.d("onDestroy");
        LiveRoomUtils.getInstance().onDestory();
        // Balances registerEventReceiver from initjMessage, so this activity gets no chat events
        // after it is gone.
        JMessageClient.unRegisterEventReceiver(this);
    }

    public void exitLive() {
        //检测是否在直播状态，如果在就弹出关闭直播并退出的类似弹框
        Logger.d(AppHelper.getInstance().checkTouristMode());
        Logger.d(AppHelper.getInstance().getAuthenticatedStatus());
        Logger.d(isStreaming);
        // Tourists and unauthenticated users leave at once, with no duration saved and no dialog.
        if (AppHelper.getInstance().checkTouristMode() || !AppHelper.getInstance().getAuthenticatedStatus()) {//游客模式或者没有认证直接退出
            finish();
        } else {
            // The dialog shows when the stream is live or the stored status is non-zero; otherwise
            // the user is sent to the main screen.
            if (liveDetails != null && (isStreaming || liveDetails.getStatus() != 0)) {
                // The earlier duration is read only on the first exit attempt, so repeat attempts
                // do not count time twice. Example: stored 120, timer at 30 gives 150; a later
                // attempt with the timer at 45 stores 165, not 195.
                if (savedSeconds == null)
                    savedSeconds = SPUtils.getInstance().getInt(liveDetails.getLiveId(), 0);
                SPUtils.getInstance().put(liveDetails.getLiveId(), savedSeconds + elapsedSeconds);
                liveDetails.setLiveDuration(savedSeconds + elapsedSeconds);
                XPopup.Builder builder = new XPopup.Builder(this);
                // The dialog cannot be dismissed by tapping outside, so the user must choose
                // inside it.
                builder.dismissOnTouchOutside(false);
                LiveFinishDialog bottomCallAnchorDialog = new LiveFinishDialog(this, liveDetails);
                builder.asCustom(bottomCallAnchorDialog);

                bottomCallAnchorDialog.show();
            } else {
                AppHelper.getInstance().LaunchMain(this);
                finish();
            }
        }

    }

    private void loadLiveDetails() {
        try {
            String liveDetailsInfo = SPUtils.getInstance().getString("current_live_details_info");
            // An empty stored string means no session. liveDetails then stays null and publishUrl
            // stays empty.
            if (!liveDetailsInfo.equals("")) {
                liveDetails = mGson.fromJson(liveDetailsInfo, LiveDetailsInfo.class);
                Logger.d(mGson.toJson(liveDetails));
                publishUrl = liveDetails.getPublishUrl();
                Logger.d(mGson.toJson(liveDetails));
                mTvName.setText(liveDetails.getTitle());
                if (liveDetails.getPageviews() != null)
                    mTvVoiceCount.setText(liveDetails.getPageviews() + "");
                if (liveDetails.getChatroomId() != null) {
                    // A stored chatroom id replaces the default room, so incoming and outgoing
                    // chat use the session's room.
                    chatRoomId = liveDetails.getChatroomId();
                    Logger.d(chatRoomId);
                }
                PictureSelectorUtil.getInstance().disPlayPic4Net(this, liveDetails.getCover(), mIvVoiceWave);
            }
            Logger.d(publishUrl);
        } catch (Exception e) {
            // Any parse or view error is only logged, leaving whatever fields were set before the
            // failure.
            Logger.d(e.toString());
        }
    }


    private void notifyMsg(final WMChatEntity wmChatEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Trimming starts only above 1000 entries and removes the oldest until 900 are
                // left. Example: at 1001 entries it drops 101, then the add brings it to 901; at
                // exactly 1000 nothing is removed and the list grows to 1001.
                if (msgList.size() > 1000) {
                    while (msgList.size() > 900) {
                        msgList.remove(0);
                    }
                }
                msgList.add(wmChatEntity);
                msgAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 直播相关操作(即暂停直播/开始直播)
     *
     * @param action 操作方式
     */
    public void postLiveAction(final String action) {
        Map<String, String> map = new HashMap<>();
        // Reads liveId from liveDetails, so this relies on loadLiveDetails having found stored
        // session details.
        map.put("liveId", String.valueOf(liveDetails.getLiveId()));
        OkgoHelper.getInstance().post(action, mGson.toJson(map), new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading indicator shown here is always closed in onFinish, whether the
                // request succeeds or fails.
                loading("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    BaseEntity baseEntity = mGson.fromJson(response.body().toString(), BaseEntity.class);
                    // The server must answer 200 before the publisher or timer changes; any other
                    // code shows the server's message and leaves the stream state as it was.
                    if (baseEntity.getRetCode() == 200) {
                        // The branch is chosen by comparing the passed address with the start and
                        // stop addresses, so callers must pass exactly one of these two strings.
                        if (action.equals("http://api.live-service.example/user-service/live/start")) {
                            isStreaming = true;
                            updateLiveStatus(isStreaming);
                            // The flag and UI are set before the publisher starts. If the stream
                            // later drops, the state listener sets them back to not live.
                            streamingManager.startStreaming();
                            liveTimer.start();
                            notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(5, "开始推流"));
                        } else if (action.equals("http://api.live-service.example/user-service/live/stop")) {
                            isStreaming = false;
                            updateLiveStatus(isStreaming);
                            streamingManager.stopStreaming();
                            // Pauses rather than cancels, so the next accepted start keeps
                            // counting from the paused value.
                            liveTimer.pause();
                            notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(6, "暂停推流"));
                        }
                    } else {
                        ToastUtils.showShort(baseEntity.getRetMsg());
                    }
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }
}
