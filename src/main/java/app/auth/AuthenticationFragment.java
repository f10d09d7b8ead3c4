/*
 * Runs a form screen for submitting identity and business-category registration, with type 2 fixed
 * on every request. initView binds the views and builds a four-column category grid, then starts
 * two GET requests: one fills the grid, and one pre-fills the form with a saved type-2 record.
 * Tapping an ID-photo area opens the picture picker and uploads the first chosen file. The
 * returned file URL is kept in frontImageUrl or backImageUrl. The submit button runs verifyForm,
 * which checks fields in a fixed order and shows a confirm dialog. Only confirming that dialog
 * calls submitRegistration, which posts all fields as JSON.
 */
package app.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LiveRoomAuthenticationFinishActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseFragment;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.IndustryEntity;
import com.telsaren.wmyb.entity.RegistrationReq;
import com.telsaren.wmyb.entity.RegistrationRes;
import com.telsaren.wmyb.entity.UploadEntity;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.listener.OnAreaSelectListener;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.util.view.AreaSelectUtil;
import com.telsaren.wmyb.widget.dialog.AuthenStatusDialog;
import com.telsaren.wmyb.widget.expandablelayout.ExpandableLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//提交认证
public  class AuthenticationFragment  extends BaseFragment  implements View.OnClickListener  , ExpandableLayout.OnExpansionUpdateListener  {



    /**
     * Single-select grid adapter over industryData; it must be created before loadIndustries,
     * which both refreshes it and attaches its item click listener.
     */
    public BaseRecyclerAdapter<IndustryEntity.RetEntityBean> industryAdapter;
    /**
     * Backing list handed to the adapter; selection state lives on each entry's check flag, not in
     * this fragment.
     */
    public List<IndustryEntity.RetEntityBean> industryData = new ArrayList<>();


    public EditText nameEdit, phoneEdit, addressEdit, certificateEdit;

    public TextView areaText, submitButton, statusText;

    /**
     * Server URL of the uploaded front photo; the empty string means "not uploaded yet", and
     * verifyForm rejects the form while either URL is still empty.
     */
    public String frontImageUrl = "";

    public String backImageUrl = "";

    public ImageView frontImageView, backImageView;

    /**
     * Id of the chosen category, set by a grid tap or by a loaded registration; null blocks
     * submission in verifyForm.
     */
    public Long dictionaryId = null;

    /**
     * Becomes true only when the loaded registration has type 2; it is never reset to false here.
     */
    public boolean hasRegistration;


    public ImageView rotateIcon;

    public LinearLayout frontImageLayout, backImageLayout;

    public RelativeLayout expandHeader, areaLayout;

    public static String TAG = "UserCheckFragment";

    public RecyclerView industryList;

    public TextView industryText;

    public ExpandableLayout expandableLayout;


    @Override
    public Object getContentLayout() {
        return R.layout.fragment_authentication ;
    }

    @Override
    public void initImmersionBar() {

    }




    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        com.orhanobut.logger.Logger.d(TAG, "initData");



    }


    @Override
    public void initView(View view) {
        // Looks up every view first, because the listeners, the adapter and both network callbacks
        // below write to these fields.
        super.initView(view);

        expandHeader = view.findViewById(R.id.expand_header);
        expandableLayout =  view.findViewById(R.id.expand_layout);
        industryText = view.findViewById(R.id.industry_text);
        rotateIcon =  view.findViewById(R.id.rotate_icon);
        industryList = view.findViewById(R.id.industry_list);
        submitButton = view.findViewById(R.id.submit_button);
        nameEdit = view.findViewById(R.id.name_edit);
        phoneEdit = view.findViewById(R.id.phone_edit);
        addressEdit = view.findViewById(R.id.address_edit);
        areaText = view.findViewById(R.id.area_text);
        certificateEdit = view.findViewById(R.id.certificate_edit);
        areaLayout = view.findViewById(R.id.area_layout);
        frontImageLayout = view.findViewById(R.id.front_image_layout);
        backImageLayout = view.findViewById(R.id.back_image_layout);
        frontImageView = view.findViewById(R.id.front_image);
        backImageView = view.findViewById(R.id.back_image);
        statusText = view.findViewById(R.id.status_text);


        // Four cells per row, so eight categories fill two rows.
        industryList.setLayoutManager(new GridLayoutManager(mContext, 4));

        //设置监听
        expandHeader.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        frontImageLayout.setOnClickListener(this);
        backImageLayout.setOnClickListener(this);
        areaText.setOnClickListener(this);
        // Reports each animation step of the expandable section to onExpansionUpdate, which turns
        // the arrow icon.
        expandableLayout.setOnExpansionUpdateListener(this);

        industryAdapter = new BaseRecyclerAdapter<IndustryEntity.RetEntityBean>(industryData, R.layout.item_industry) {
            @Override
            public void onBindViewHolder(final SmartViewHolder holder, final IndustryEntity.RetEntityBean model, final int position) {
                holder.text(R.id.industry_item_text, model.getDictDescribe());
                // The check flag picks the text colour and background together, so a selected cell
                // and an unselected cell never mix styles.
                if (model.isCheck()) {
                    //textColor
                    holder.textColorId(R.id.industry_item_text, R.color.colorPrimary);
                    holder.itemView.findViewById(R.id.industry_item_text).setBackgroundResource(R.drawable.bg_industry_selected);
                } else {
                    holder.textColorId(R.id.industry_item_text, R.color.grey_font);
                    holder.itemView.findViewById(R.id.industry_item_text).setBackgroundResource(R.drawable.bg_industry_normal);
                }
            }
        };

        com.orhanobut.logger.Logger.d(TAG, industryAdapter);
        industryList.setAdapter(industryAdapter);

        // Both loads are asynchronous and run in parallel, so a pre-filled category name may
        // arrive before or after the grid entries.
        loadIndustries();

        loadRegistration();
    }

    /**
     * 获取行业分类
     */
    public final void loadIndustries() {
        // GET with no extra parameters; a non-successful response only shows the service error
        // toast.
        OkgoHelper.getInstance().get("http://api.service.example/user-service/dictionary/getListByType?type=1",
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        com.orhanobut.logger.Logger.d(TAG, response.body().toString());
                        if (response.isSuccessful()) {
                            try {
                                // Parsing failures are caught and logged, which leaves the grid as
                                // it was.
                                IndustryEntity ret = mGson.fromJson(response.body().toString(), IndustryEntity.class);
                                if (ret.getCode() == 200) {
                                    // A 200 reply with no list returns early, so the adapter keeps
                                    // its previous entries instead of being emptied.
                                    if (ret.getRetEntity() == null) {
                                        return;
                                    }
                                    industryAdapter.refresh(ret.getRetEntity());
                                }
                            } catch (Exception e) {
                                com.orhanobut.logger.Logger.d(TAG, e.toString());
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLong(R.string.error_service);
                        }
                    }
                });


        try {
            // The click listener is set in the same call as the request, so it is active even
            // before any data arrives.
            industryAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Single selection: tapping position 2 of five entries sets the flag on index
                    // 2, clears it on 0, 1, 3 and 4, copies that entry's id into dictionaryId and
                    // shows its description in the header text.
                    for (int index = 0; index < industryAdapter.getAdapterData().size(); index++) {
                        if (index == position) {
                            dictionaryId = Long.valueOf(industryAdapter.getAdapterData().get(index).getId());
                            industryAdapter.getAdapterData().get(index).setCheck(true);
                            industryText.setText(industryAdapter.getAdapterData().get(index).getDictDescribe());
                        } else {

                            industryAdapter.getAdapterData().get(index).setCheck(false);
                        }
                    }
                    // Redraws every cell, because the old selection can sit anywhere in the list.
                    industryAdapter.notifyDataSetChanged();

                }
            });
        } catch (Exception e) {

            com.orhanobut.logger.Logger.d(TAG, e.toString());
        }
    }


    /**
     * 加载登记信息
     */
    public final void loadRegistration() {
        // Sends registration=2 plus values read from SharedPreferences through SPUtils; the
        // tag(this) lets OkGo requests be looked up or cancelled by this fragment.
        OkGo.<String>get("http://api.service.example/user-service/registration/getRegistration")
                .tag(this)
                .params("registration", 2)
                .params("roomName", SPUtils.getInstance().getString("current_home_name"))
                .params("num", SPUtils.getInstance().getString("current_home_name"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (response.isSuccessful()) {
                                // Any parse or null failure inside this block is caught and only
                                // logged, so the form stays editable and blank.
                                RegistrationRes ret = mGson.fromJson(response.body(), RegistrationRes.class);
                                if (ret.getCode() == 200) {
                                    if (ret.getRetEntity() == null) {
                                        return;
                                    }
                                    RegistrationRes.RetEntityBean retEntity = ret.getRetEntity();

                                    //隐藏按钮
                                    if (SPUtils.getInstance().getInt("room_authen_status")  == 0 ||  SPUtils.getInstance().getInt("room_authen_status") == 1 ) {
                                        // When the stored room status is 0 or 1, the status text
                                        // and submit button are hidden and the form is locked. The
                                        // lock is applied before the type check below, so it holds
                                        // even when the loaded record is not type 2.
                                        statusText.setVisibility(View.GONE);
                                        submitButton.setVisibility(View.GONE);
                                        nameEdit.setFocusableInTouchMode(false);
                                        phoneEdit.setFocusableInTouchMode(false);
                                        addressEdit.setFocusableInTouchMode(false);
                                        certificateEdit.setFocusableInTouchMode(false);


                                        //移除监听
                                        frontImageLayout.setOnClickListener(null);
                                        // Removing the click listeners stops the photo pickers,
                                        // the area selector and the expand toggle from opening on
                                        // a locked form.
                                        frontImageView.setOnClickListener(null);
                                        expandHeader.setOnClickListener(null);
                                        backImageLayout.setOnClickListener(null);
                                        backImageView.setOnClickListener(null);
                                        areaText.setOnClickListener(null);
                                        areaLayout.setOnClickListener(null);
                                    }

                                    // Records of any other type, or with no type, are not used to
                                    // fill the form.
                                    if (retEntity.getType() == null || retEntity.getType() != 2) {
                                        return;
                                    }

                                    hasRegistration = true;



                                    if (hasRegistration) {

                                        // Each field falls back to an empty string when the server
                                        // leaves it null, so setText never shows the word "null".
                                        if (retEntity.getDictionaryId() != null) {
                                            dictionaryId = Long.valueOf(retEntity.getDictionaryId());
                                        }
                                        industryText.setText(retEntity.getDictionaryName() != null ? retEntity.getDictionaryName() : "");
                                        areaText.setText(retEntity.getProvinceAndCity() != null ? retEntity.getProvinceAndCity() : "");
                                        nameEdit.setText(retEntity.getContacts() != null ? retEntity.getContacts() : "");
                                        phoneEdit.setText(retEntity.getPhone() != null ? retEntity.getPhone() : "");
                                        addressEdit.setText(retEntity.getAddress() != null ? retEntity.getAddress() : "");
                                        certificateEdit.setText(retEntity.getCertificateNo() != null ? retEntity.getCertificateNo() : "");

                                        // Keeping the saved URLs lets the user submit again
                                        // without re-uploading, because verifyForm only checks
                                        // that these strings are non-empty.
                                        frontImageUrl = retEntity.getFrontImage() != null ? retEntity.getFrontImage() : "";
                                        PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), retEntity.getFrontImage(), frontImageView);

                                        backImageUrl = retEntity.getBackImage() != null ? retEntity.getBackImage() : "";
                                        PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), retEntity.getBackImage(), backImageView);

                                    }

                                }
                            }
                        } catch (Exception e) {

                            com.orhanobut.logger.Logger.d(e.toString());
                        }
                    }
                });
    }


    /**
     * 提交信息
     */
    public final void submitRegistration() {
        // Reads the current text of every field at call time; verifyForm has already rejected
        // empty values before this point.
        RegistrationReq req = new RegistrationReq();
        req.setDictionaryId(dictionaryId);
        // Type is fixed at 2, the same value used when loading, and company is always sent empty.
        req.setType(2);
        req.setContacts(nameEdit.getText().toString());
        req.setCompany("");
        req.setPhone(phoneEdit.getText().toString());
        req.setProvinceAndCity(areaText.getText().toString());
        req.setAddress(addressEdit.getText().toString());
        req.setCertificateNo(certificateEdit.getText().toString());
        req.setFrontImage(frontImageUrl);
        req.setBackImage(backImageUrl);

        // The request object is sent as a JSON body through the helper's post method.
        OkgoHelper.getInstance().post("http://api.service.example/user-service/registration/saveRegistration",
                mGson.toJson(req),
                new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        com.orhanobut.logger.Logger.d(TAG, response.body());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A progress overlay is shown for the whole request, and onFinish removes
                        // it whether the request succeeds or fails.
                        loading("上传信息中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        com.orhanobut.logger.Logger.d(TAG, response.body());
                        if (response.isSuccessful()) {
                            BaseEntity ret = mGson.fromJson(response.body(), BaseEntity.class);
                            // This reply is checked through retCode and retMsg, unlike the other
                            // calls here, which read code and msg.
                            if (ret.getRetCode() == 200) {
                                ToastUtils.showShort("保存成功");

                                // Before opening the finish page, an event-bus message is posted
                                // so listening screens can reload their data.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMsg("refresh_mine_page", ""));
                                LiveRoomAuthenticationFinishActivity.startFinishPage(getAppActivity());
                            } else {
                                ToastUtils.showShort(ret.getRetMsg());
                            }
                        } else {
                            ToastUtils.showLong(R.string.error_service);
                        }
                    }
                });


    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //认证信息
            case R.id.expand_header:
                // Toggles the section; each animation frame then goes through onExpansionUpdate.
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                } else {
                    expandableLayout.expand();
                }
                break;
            case R.id.submit_button:
                // Exceptions from validation or from building the dialog are logged, and no
                // submission happens.
                try {
                    verifyForm();
                } catch (Exception e) {

                    com.orhanobut.logger.Logger.d(e.toString());
                }
                break;
            case R.id.area_text:
            // The text and the row around it share one case, so tapping either opens the same area
            // picker.
            case R.id.area_layout:
                AreaSelectUtil.getInstance().show(getAppActivity(), new OnAreaSelectListener() {
                    @Override
                    public void onSelect(String area) {
                        com.orhanobut.logger.Logger.d(TAG, area);
                        areaText.setText(area);
                    }
                });
                break;
            case R.id.front_image_layout:
                try {
                    PictureSelectorUtil.getInstance().select4Fragment(AuthenticationFragment.this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Only the first selected item is used; the side tag "front" or "back"
                            // tells uploadImage which preview and URL field to update.
                            String path = AppHelper.getInstance().getPicUrl(getAppActivity(), result.get(0));

                            uploadImage(path, "front");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (Exception e) {

                    com.orhanobut.logger.Logger.d(e.toString());
                }
                break;
            case R.id.back_image_layout:
                try {
                    PictureSelectorUtil.getInstance().select4Fragment(AuthenticationFragment.this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            String path = AppHelper.getInstance().getPicUrl(getAppActivity(), result.get(0));
                            uploadImage(path, "back");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (Exception e) {

                    com.orhanobut.logger.Logger.d(e.toString());
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        // Maps progress from 0 to 1 onto 0 to 90 degrees, so a half-open section turns the arrow
        // 45 degrees.
        rotateIcon.setRotation(expansionFraction * 90);
    }


    /**
     * 表单校验
     */
    public final void verifyForm() {


        // Checks run in a fixed order and stop at the first failure, so only one message shows at
        // a time. For example, a chosen category with an empty name shows only the name prompt.
        if(dictionaryId == null){
            ToastUtils.showShort("请选择直播行业");
            return;
        }

        if (nameEdit.getText().toString().equals("")) {
            ToastUtils.showShort("请填写真实姓名");
            return;
        }

        if (phoneEdit.getText().toString().equals("")) {
            ToastUtils.showShort("请填写手机号");
            return;
        }

        // The area text also counts as empty when it still equals its placeholder prompt, because
        // the area picker writes into this same view.
        if (areaText.getText().toString().equals("") || areaText.getText().toString().equals("请选择地区")) {
            ToastUtils.showShort("请选择地区");
            return;
        }

        if (addressEdit.getText().toString().equals("") || addressEdit.getText().toString().equals("请输入详细地址")) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }

        if (certificateEdit.getText().toString().equals("")) {
            ToastUtils.showShort("请填写身份证");
            return;
        }

        // Both photos must be uploaded; if either URL is still empty, a single shared message is
        // shown.
        if (frontImageUrl.equals("") || backImageUrl.equals("")) {
            ToastUtils.showShort("请上传身份证照片");
            return;
        }

        BasePopupView popupView;
        // The builder wraps the custom dialog with dismiss-on-outside-touch, and the dialog itself
        // is then shown.
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getActivity());
        builder.dismissOnTouchOutside(true);
        AuthenStatusDialog dialog =  new AuthenStatusDialog(getAppActivity(), "温馨提示", "当认证信息真实准确方可通过认证审核,请确保您填写的认证信息真实准确", "取消", "确认", new AuthenStatusDialog.OnBreakClickListener() {
            @Override
            public void onSubmit() {
                // Submission starts only from the confirm button; cancelling or tapping outside
                // leaves the form as it is.
                submitRegistration();
            }
        });
        popupView = dialog;
        builder.asCustom(popupView);
        popupView.show();





    }

    /**
     * 上传身份证图片
     * @param path
     * @param side
     */
    public void uploadImage(String path, String side) {

        // Logs the side, the upload endpoint, the file path and the MIME type guessed from the
        // file name before sending.
        com.orhanobut.logger.Logger.d(TAG, side);
        com.orhanobut.logger.Logger.d("http://api.service.example/user-service/aliyunoss/upload");
        com.orhanobut.logger.Logger.d(path);
        com.orhanobut.logger.Logger.d(mGson.toJson(HttpUtils.guessMimeType(new File(path).getName())));

        // Sends the picked file as a multipart "file" parameter; both onError and onFinish hide
        // the loading overlay.
        OkGo.<String>post("http://api.service.example/user-service/aliyunoss/upload")

                .tag(this)
                .params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        com.orhanobut.logger.Logger.d(TAG, response.body());
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        com.orhanobut.logger.Logger.d(TAG, "onFinish");
                        dismissLoading();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loading("图片上传中");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            UploadEntity ret = mGson.fromJson(response.body(), UploadEntity.class);
                            if (ret.getCode() == 200) {

                                UploadEntity.RetEntityBean retEntityBean = ret.getRetEntity();
                                // On success the local file is shown as the preview, while the
                                // server's URL is what gets stored for submission; a side other
                                // than "front" or "back" changes nothing.
                                if (side.equals("front")) {
                                    PictureSelectorUtil.getInstance().disPlayPic(getAppActivity(), path, frontImageView);
                                    frontImageUrl = retEntityBean.getFileUrl();

                                } else if (side.equals("back")) {
                                    PictureSelectorUtil.getInstance().disPlayPic(getAppActivity(), path, backImageView);
                                    backImageUrl = retEntityBean.getFileUrl();

                                }

                            } else {
                                ToastUtils.showShort(ret.getMsg());
                            }
                        } else {
                            ToastUtils.showShort("服务器异常");
                        }
                    }
                });
    }






    /**
     * 创建一个新的实例
     */
    public static AuthenticationFragment newInstance() {
        com.orhanobut.logger.Logger.d(TAG, "AuthenticationUserFragment");
        // No arguments are placed in a bundle; all state is loaded in initView.
        AuthenticationFragment fragment = new AuthenticationFragment();
        return fragment;
    }
}
