/*
 * Shows a form for creating a new live-stream category or editing an existing one, then posts it
 * to the server with OkGo. initView picks the mode from whether a category came in the intent,
 * sets the title and request URL, and prefills the rows in edit mode. The name and intro are typed
 * in a separate screen whose result comes back through onActivityResult. The permission and icon
 * come from a dialog and a picture picker that write into this activity's fields. The confirm
 * button checks those values and calls submitCategory, which reads the same fields and the title
 * text to build the request.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.dialog.LiveSettingsDialog;

import com.blankj.utilcode.util.ToastUtils;

import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class CreateCategoryActivity extends BaseActivity {


    @BindView(R.id.civ_category_name)
    public CommentItemView mCivCategoryName;
    @BindView(R.id.civ_category_intro)
    public CommentItemView mCivCategoryIntro;
    @BindView(R.id.civ_category_permission)
    public CommentItemView mCivCategoryPermission;
    @BindView(R.id.iv_live_room_cover)
    public CircleImageView mIvLiveRoomCover;
    @BindView(R.id.ll_category_icon)
    public LinearLayout mLlCategoryIcon;
    @BindView(R.id.tv_btn_confirm)
    public TextView tvBtnConfirm;

    /**
     * Permission code set by the permission dialog: "0" for public, "1" for encrypted, and null
     * when nothing or the paid option was chosen.
     */
    public String livePermission;
    /**
     * Filled only by the encrypted option and sent only when livePermission is "1"; it keeps its
     * old value if the user later switches to public.
     */
    public String livePassword;
    /**
     * Local path of the picked icon; the empty string means none was picked, which blocks
     * confirming in create mode.
     */
    public String coverPath = "";
    public ClaasificationsRes.RecordsBean category;//编辑或者查看分类详情时所用到的分类实体
    public String requestUrl = "";//添加或者编辑分类的请求路径集地址

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_category;
    }




    /**
     * Edit mode is chosen only when the intent carries a "categorydata" extra, which startEdit
     * adds and startCreate does not. The title set here is what the confirm check and
     * submitCategory compare against later to tell the two modes apart.
     */
    @Override
    public void initView() {

        //获取分类实体数据(编辑修改分类)
        category = (ClaasificationsRes.RecordsBean) getIntent().getSerializableExtra("categorydata");

        Logger.d(category != null);
        if (category != null) {
            //编辑修改分类界面
            Logger.d(mGson.toJson(category));
            mTvTitle.setText("修改分类");
            if (category.getClassificationName() != null) {
                mCivCategoryName.setRightText(category.getClassificationName());
            }
            // A null detail is shown as the placeholder text, which the intro click handler and
            // the confirm check both treat as an empty intro.
            mCivCategoryIntro.setRightText(category.getClassificationDetail() == null ? "暂无分类简介" : category.getClassificationDetail());
            if (category.getCoverImage() != null && !category.getCoverImage().equals("")) {
                PictureSelectorUtil.getInstance().disPlayPic4Net(this, category.getCoverImage(), R.drawable.bg_upload_header, mIvLiveRoomCover);

            }
            requestUrl = "http://api.live-service.example/user-service/classification/updateClassification";
        } else {
            //新建分类界面
            mTvTitle.setText("新建分类");
            requestUrl = "http://api.live-service.example/user-service/classification/saveClassification";

        }

    }

    @Override
    public void initData() {
    }

    /**
     * Receives the text typed in LiveInfoEditActivity; results are ignored when the screen was
     * cancelled or returned no data.
     */
    @Override

    //更新分类名称和介绍
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != data && resultCode == RESULT_OK) {
            String edit_content = data.getStringExtra("edit_String");
            // The request codes match those passed to startWithContent in onViewClicked: 103
            // updates the name row and 104 the intro row, and any other code changes nothing.
            switch (requestCode) {
                case 103:
                    mCivCategoryName.setRightText(edit_content);
                    break;
                case 104:
                    mCivCategoryIntro.setRightText(edit_content);
                    break;
            }
        }

    }

    //跳转到编辑修改分类界面
    public static void startEdit(Activity activity, ClaasificationsRes.RecordsBean myCategory) {
        Intent intent = new Intent(activity, CreateCategoryActivity.class);
        intent.putExtra("categorydata", myCategory);
        activity.startActivity(intent);
    }

    //跳转到新建分类界面
    public static void startCreate(Activity activity) {
        activity.startActivity(new Intent(activity, CreateCategoryActivity.class));
    }


    /**
     * The icon row and the cover image share one branch, so either of them opens the picker.
     */
    @OnClick({R.id.civ_category_name, R.id.civ_category_intro, R.id.civ_category_permission, R.id.iv_live_room_cover, R.id.ll_category_icon, R.id.tv_btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_category_name:
                //编辑分类名称
                LiveInfoEditActivity.startWithContent(this, "分类名称",
                        mCivCategoryName.getRightText(), 10, 103);
                break;
            // A placeholder intro is passed on as an empty string, so the edit screen does not
            // start with it as real text.
            case R.id.civ_category_intro:
                //编辑分类介绍
                LiveInfoEditActivity.startWithContent(this, "分类简介",
                        mCivCategoryIntro.getRightText().equals("暂无分类简介") ? "" : mCivCategoryIntro.getRightText(), 30, 104);
                break;
            // The dialog result only sets fields and the row label; nothing is sent until confirm.
            case R.id.civ_category_permission:
                //打开直播权限设置Dialog
                new LiveSettingsDialog(this, new LiveSettingsDialog.OnLiveSettingSelected() {
                    @Override
                    public void selected(LiveSettingsDialog.LiveSelectedType liveSelectedType) {
                        //权限设置选项回调

                        //权限字段,0公开，1加密
                        if (liveSelectedType.getLiveType().equals("公开直播")) {
                            livePermission = "0";
                        } else if (liveSelectedType.getLiveType().equals("加密直播")) {
                            livePermission = "1";
                            //密码字段
                            livePassword = liveSelectedType.getPsw();

                        } else if (liveSelectedType.getLiveType().equals("付费直播")) {
                            // 付费直播暂未处理
                            livePermission = null;
                        }
                        // The row shows the chosen option's label even for the paid option, whose
                        // permission stays null.
                        mCivCategoryPermission.setRightText(liveSelectedType.getLiveType());
                    }
                }).show();
                break;


            case R.id.ll_category_icon://选择分类图标
            case R.id.iv_live_room_cover://选择分类图标
                PictureSelectorUtil.getInstance().select4Activity(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        PictureSelectorUtil.getInstance().disPlayPic(mContext, list.get(0), mIvLiveRoomCover);
                        // Uses the first picked item and prefers its compressed file, falling back
                        // to the original path when there is no compressed one.
                        coverPath = list.get(0).getCompressPath() != null ? list.get(0).getCompressPath() : list.get(0).getPath();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_btn_confirm:
                // Checks run in order and stop at the first failure: the name, then the intro
                // (empty or still the placeholder), then a picked icon in create mode only, so
                // edit mode can keep its existing cover.
                if (mCivCategoryName.getRightText().isEmpty()) {
                    showToast("请填写分类名称");
                    return;
                } else if (mCivCategoryIntro.getRightText().isEmpty() || mCivCategoryIntro.getRightText().equals("暂无分类简介")) {
                    showToast("请填写分类简介");
                    return;
                } else if (mTvTitle.getText().equals("新建分类") && coverPath.equals("")) {
                    //封面判空
                    showToast("请选择分类图标");
                    return;
                } else {
                    //创建或编辑分类
                    submitCategory();
                }
                break;
        }
    }

    /**
     * 创建或编辑分类
     */
    public final void submitCategory() {
        // The URL was set in initView, so the endpoint follows the mode chosen there.
        PostRequest<String> request = OkGo.<String>post(requestUrl);
        request.tag(this);
        // Only edit mode sends the id; category is non-null here because this title is set only in
        // initView's non-null branch.
        if (mTvTitle.getText().equals("修改分类")) {
            request.params("classificationId", category.getClassificationId());
        }
        request.params("classificationName", mCivCategoryName.getRightText());
        request.params("classificationDetail", mCivCategoryIntro.getRightText());
        // Type carries the permission chosen in the dialog: 0 public (also when none was chosen),
        // 1 encrypted with its password.
        request.params("type", livePermission == null ? "0" : livePermission);
        // For example, picking the encrypted option with password p sends type=1 and
        // encryptionPassword=p, and any other choice sends no password.
        if ("1".equals(livePermission)) {
            request.params("encryptionPassword", livePassword);
        }
        // Only create mode uploads the icon file; in edit mode coverPath is not sent even if a new
        // image was picked.
        if (mTvTitle.getText().equals("新建分类")) {
            request.params("coverFile", new File(coverPath));
        }
        request.execute(new BaseCallback<Object>() {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The loading overlay shown here is dismissed in onFinish.
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSucessCall(Object data) {
                // Only the success path posts the refresh event that makes category lists reload,
                // and then closes this screen.
                Logger.d(data);
                ToastUtils.showLong(R.string.delivery_alist);

                //发送分类刷新事件(通知分类列表刷新)
                EventBus.getDefault().post(new EventBusMsg("refresh_live_classification", ""));
                finish();
            }

        });
    }
}
