/*
 * Collects an ID-card number and photos of the card's front and back, then submits them with
 * contact details passed in from the previous screen. initData reads a LiveAuthenticationReq from
 * the intent extra "authenInfo". Each photo tile opens the picture selector, shows the chosen
 * image and stores its path. The commit button checks that the number and both paths are present
 * before uploadIdCard posts a multipart request. On success it opens the authentication-finish
 * page.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.LiveAuthenticationReq;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import com.telsaren.wmyb.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomIdCardActivity extends BaseActivity {

    @BindView(R.id.ll_up_idcard_front)
    public LinearLayout mLlUpIdcardFront;
    @BindView(R.id.ll_up_idcardback)
    public LinearLayout mLlUpIdcardback;
    @BindView(R.id.aet_id_card)
    public AppCompatEditText mAetIdCard;
    @BindView(R.id.tv_commit)
    public TextView mTvCommit;
    @BindView(R.id.iv_id_card_front)
    public ImageView mIvIdCardFront;
    @BindView(R.id.iv_id_card_back)
    public ImageView mIvIdCardBack;

    /**
     * Contact details read by uploadIdCard (contacts, phone, address, WeChat number); it stays
     * null if the intent had no "authenInfo" extra.
     */
    public LiveAuthenticationReq authInfo;
    /**
     * Set only once the user picks a front photo; while null or empty, submission is blocked.
     */
    public String frontImagePath;
    public String backImagePath;
    /**
     * Reused on every submission: cleared and refilled so index 0 is always the front photo and
     * index 1 the back.
     */
    public List<File> imageFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room_id_card;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when the key is absent, so authInfo can still be
            // null after this line.
            authInfo = (LiveAuthenticationReq) getIntent().getSerializableExtra("authenInfo");
            // Serialized with the shared Gson only for the log output.
            LogUtil.print(mGson.toJson(authInfo));
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText("直播间认证");
    }

    @OnClick({R.id.ll_up_idcard_front, R.id.ll_up_idcardback, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_up_idcard_front:

                // Only the first selected item is used; the path stored here is what uploadIdCard
                // later turns into a File.
                PictureSelectorUtil.getInstance().select4Activity(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // result.get(0) assumes the selector returned at least one item.
                        PictureSelectorUtil.getInstance().disPlayPic(mActivity, result.get(0), mIvIdCardFront);
                        frontImagePath = result.get(0).getPath();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;

            case R.id.ll_up_idcardback:

                PictureSelectorUtil.getInstance().select4Activity(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        PictureSelectorUtil.getInstance().disPlayPic(mActivity, result.get(0), mIvIdCardBack);
                        backImagePath = result.get(0).getPath();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.tv_commit:

                // Only emptiness is checked; the number's format is not validated before sending.
                if (mAetIdCard.getText().toString().isEmpty()) {
                    showToast("请输入身份证号码");
                    return;
                }

                // Both photos are required: each path must be non-null and non-empty, and checking
                // them here means uploadIdCard never builds a File from a null path.
                if (frontImagePath == null || frontImagePath.equals("")
                        || backImagePath == null || backImagePath.equals("")) {
                    showToast("请上传身份证照片");
                    return;
                }

                uploadIdCard();

                break;
        }
    }

    /**
     * 上传直播认证信息
     */
    public final void uploadIdCard() {

        // Clearing first keeps the list at exactly two entries across repeated taps on commit.
        imageFiles.clear();
        imageFiles.add(new File(frontImagePath));
        imageFiles.add(new File(backImagePath));

        // Both photos are sent under the same key "file", front before back. The request is
        // tagged with this activity.
        OkGo.<String>post("https://api.live-service.example/user-service/registration/saveRegistration")
                .params("contacts", authInfo.getContacts())
                .params("phone", authInfo.getPhone())
                .params("address", authInfo.getAddress())
                .params("weixinNumber", authInfo.getWeixinNumber())
                .params("certificateNo", mAetIdCard.getText().toString())
                .params("file", imageFiles.get(0))
                .params("file", imageFiles.get(1))
                .tag(this)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens when the request starts and is dismissed in
                        // onFinish, whatever the outcome.
                        loading("上传信息中...");
                    }

                    @Override
                    public void onSucessCall(Object data) {
                        // The raw response data is only logged; nothing from it is used.
                        LogUtil.print(data);
                        // The dialog is dismissed here and again in onFinish; the second call
                        // covers failures, where this method is not reached.
                        dismissLoading();
                        showToast("上传成功");
                        //跳转到认证完成页面
                        LiveRoomAuthenticationFinishActivity.startFinishPage(mActivity);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });

    }

}
