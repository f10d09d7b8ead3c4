/*
 * Collects contact details, an ID number and two ID card photos for a live room application,
 * checks them, and uploads them in one multipart POST. Clicks arrive through onViewClicked. The
 * two photo areas open a picture picker, which shows the chosen image and fills frontImagePath or
 * backImagePath. The next-step button checks the inputs in a fixed order before calling
 * submitRegistration. When the server reports success, the finish page opens, and a loading dialog
 * covers the request while it runs.
 */
package com.telsaren.wmyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import com.orhanobut.logger.Logger;

import java.util.List;

public class LiveRoomAuthenticationActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_right)
    public AppCompatTextView mTvRight;
    @BindView(R.id.base_toolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.aet_name)
    public AppCompatEditText mAetName;
    @BindView(R.id.aet_phone)
    public AppCompatEditText mAetPhone;
    @BindView(R.id.btn_code)
    public TextView mBtnCode;
    @BindView(R.id.aet_code)
    public AppCompatEditText mAetCode;
    @BindView(R.id.aet_contact_address)
    public AppCompatEditText mAetContactAddress;
    @BindView(R.id.aet_details_address)
    public AppCompatEditText mAetDetailsAddress;
    @BindView(R.id.aet_wechat)
    public AppCompatEditText mAetWechat;
    @BindView(R.id.tv_next_step)
    public TextView mTvNextStep;
    @BindView(R.id.ll_up_idcard_front)
    public LinearLayout mLlUpIdcardFront;
    @BindView(R.id.ll_up_idcardback)
    public LinearLayout mLlUpIdcardback;
    @BindView(R.id.aet_id_card)
    public AppCompatEditText mAetIdCard;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_id_card_front)
    public ImageView mIvIdCardFront;
    @BindView(R.id.iv_id_card_back)
    public ImageView mIvIdCardBack;

    /**
     * Stays empty until the picker returns a front photo, and the next-step check treats empty as
     * no photo chosen.
     */
    public String frontImagePath = "";
    public String backImagePath = "";


    @OnClick({R.id.btn_code, R.id.tv_next_step,R.id.ll_up_idcard_front, R.id.ll_up_idcardback})
    public void onViewClicked(View v) {
        // Picks the action by view id; the photo areas only start the picker, so a path changes
        // only when a result comes back.
        switch (v.getId()) {
            case R.id.tv_next_step:
                // Checks run top to bottom and stop at the first empty field, so each tap shows at
                // most one prompt. For example, with the name filled and the phone empty, the
                // phone prompt appears and nothing is sent. Only the ID card field uses a plain
                // isEmpty, which has the same effect on text.
                if (TextUtils.isEmpty(mAetName.getText().toString())) {
                    this.showToast("请输入联系人名字");
                    return;
                } else if (TextUtils.isEmpty(mAetPhone.getText().toString())) {
                    this.showToast("请输入联系人手机号码");
                    return;
                } else if (TextUtils.isEmpty(mAetContactAddress.getText().toString())) {
                    this.showToast("请输入联系地址");
                    return;
                } else if (TextUtils.isEmpty(mAetDetailsAddress.getText().toString())) {
                    this.showToast("请输入详细地址");
                    return;
                } else if (TextUtils.isEmpty(mAetWechat.getText().toString())) {
                    this.showToast("请输入微信号");
                    return;
                } else if (mAetIdCard.getText().toString().isEmpty()) {
                    this.showToast("请输入身份证号码");
                    return;
                } else if (frontImagePath.equals("") || backImagePath.equals("")) {
                    this.showToast("请上传身份证照片");
                    return;
                }
                submitRegistration();
                break;

            case R.id.ll_up_idcard_front:
                // The picker reports back asynchronously through this callback, and onResult reads
                // only the first item of the list.
                PictureSelectorUtil.getInstance().select4Activity(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        PictureSelectorUtil.getInstance().disPlayPic(mActivity, result.get(0), mIvIdCardFront);
                        // Prefers the compressed file when the picker produced one and otherwise
                        // uses the original path; submitRegistration later wraps this path in a
                        // File.
                        frontImagePath = result.get(0).getCompressPath() != null ? result.get(0).getCompressPath() : result.get(0).getPath();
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
                        // Same rule as the front photo, stored in backImagePath.
                        backImagePath = result.get(0).getCompressPath() != null ? result.get(0).getCompressPath() : result.get(0).getPath();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }


    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        mTvTitle.setText("直播间认证");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room_authentication;
    }

    /**
     * Reads every text field at the moment of the call and attaches both photo files. It relies on
     * onViewClicked having already checked that the fields and both paths are non-empty, since it
     * sends whatever it finds.
     */
    public final void submitRegistration() {
        // Both photos go under the same "file" key, front first and then back. tag(this) lets
        // the request be cancelled by this activity's tag.
        OkGo.<String>post("https://api.liveapp.example/user-service/registration/saveRegistration")
                .params("contacts", mAetName.getText().toString())
                .params("phone", mAetPhone.getText().toString())
                .params("provinceAndCity", mAetContactAddress.getText().toString())
                .params("address", mAetDetailsAddress.getText().toString())
                .params("weixinNumber", mAetWechat.getText().toString())
                .params("certificateNo", mAetIdCard.getText().toString())
                .params("file", new java.io.File(frontImagePath))
                .params("file", new java.io.File(backImagePath))
                .tag(this)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog appears when the request starts. onSucessCall closes
                        // it before showing the toast and opening the finish page, onFinish on
                        // every outcome.
                        loading("上传信息中...");
                    }

                    @Override
                    public void onSucessCall(Object result) {
                        // The result is typed as Object and is only logged; reaching this callback
                        // is what counts as success here.
                        Logger.d(result);
                        dismissLoading();
                        LiveRoomAuthenticationActivity.this.showToast("上传成功");
                        // Opens the finish page without finishing this activity, so this form
                        // stays beneath it on the back stack.
                        LiveRoomAuthenticationFinishActivity.startFinishPage(LiveRoomAuthenticationActivity.this.mActivity);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });


    }

}
