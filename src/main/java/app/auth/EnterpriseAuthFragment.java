/*
 * Runs the enterprise live-room authentication form. The user picks an industry from a grid,
 * enters contact, phone, area, address, company and registration number, and uploads a licence
 * image; the form is then sent as JSON. initView binds the views and builds the industry adapter,
 * then starts loadIndustries and loadRegistration, whose callbacks run independently.
 * loadRegistration can prefill the form from a saved registration and lock it for editing.
 * Submitting goes through checkAndConfirm, then a confirmation dialog, then submitRegistration.
 * That path reads selectedIndustryId and licenseUrl, which are filled by the industry click
 * handler, loadRegistration and uploadLicense.
 */
package app.auth;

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
import com.lzy.okgo.request.PostRequest;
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
import com.orhanobut.logger.Logger;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnterpriseAuthFragment extends BaseFragment implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
    public RelativeLayout expandHeader,picUploadLayout;
    public ExpandableLayout expandableLayout;
    public TextView industryText,submitButton,areaText;
    public ImageView arrowIcon;
    public RecyclerView industryList;
    public BaseRecyclerAdapter<IndustryEntity.RetEntityBean> industryAdapter;
    /**
     * Backing list handed to industryAdapter; the click handler reads items back through
     * getAdapterData, not through this field.
     */
    public List<IndustryEntity.RetEntityBean> industryData = new ArrayList<>();
    public EditText contactEdit,phoneEdit,addressEdit,companyEdit,certificateEdit;
    public RelativeLayout areaLayout;
    public LinearLayout industryLayout;
    public TextView hintText;
    public ImageView uploadHintIcon,licenseImageView;
    /**
     * Server URL of the uploaded licence image, empty until uploadLicense succeeds or
     * loadRegistration restores it; checkAndConfirm blocks submission while it is empty.
     */
    public String licenseUrl = "";
    /**
     * Set to true once loadRegistration finds a saved registration of type 1.
     */
    public boolean hasRegistration;
    /**
     * Id of the checked industry, null until a tag is clicked or a saved registration supplies it;
     * null stops checkAndConfirm at its first check.
     */
    public Long selectedIndustryId = null;

    @Override
    public Object getContentLayout() {
        return R.layout.authentication_company_fragment;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        expandHeader=rootView.findViewById(R.id.expand_header);
        expandableLayout=rootView.findViewById(R.id.expandable_layout);
        industryText=rootView.findViewById(R.id.industry_text);
        arrowIcon=rootView.findViewById(R.id.arrowIcon);
        industryList=rootView.findViewById(R.id.industry_list);
        submitButton=rootView.findViewById(R.id.submit_button);
        contactEdit=rootView.findViewById(R.id.contact_edit);
        phoneEdit=rootView.findViewById(R.id.phone_edit);
        addressEdit=rootView.findViewById(R.id.address_edit);
        areaText=rootView.findViewById(R.id.area_text);
        companyEdit=rootView.findViewById(R.id.company_edit);
        areaLayout=rootView.findViewById(R.id.area_layout);
        industryLayout=rootView.findViewById(R.id.industry_layout);
        licenseImageView=rootView.findViewById(R.id.license_img);
        uploadHintIcon=rootView.findViewById(R.id.upload_hint_icon);
        certificateEdit=rootView.findViewById(R.id.certificate_edit);
        picUploadLayout=rootView.findViewById(R.id.pic_upload_layout);
        hintText=rootView.findViewById(R.id.hint_text);
        // Industry tags are laid out four per row.
        industryList.setLayoutManager(new GridLayoutManager(mContext,4));
        expandHeader.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        areaText.setOnClickListener(this);
        picUploadLayout.setOnClickListener(this);
        // Expansion progress drives the arrow rotation in onExpansionUpdate.
        expandableLayout.setOnExpansionUpdateListener(this);
        // Each tag's look depends only on the entry's check flag, so a selection change must flip
        // the flags and then redraw the grid.
        industryAdapter = new BaseRecyclerAdapter<IndustryEntity.RetEntityBean>(industryData, R.layout.live_hangyetag_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, IndustryEntity.RetEntityBean model, int position) {
                holder.text(R.id.radio_button,model.getDictDescribe());
                // the checked industry gets the highlighted text color and background
                if (model.isCheck()){
                    holder.textColorId(R.id.radio_button, R.color.white);
                    holder.itemView.findViewById(R.id.radio_button).setBackgroundResource(R.drawable.shape_industry_selected);
                }else {
                    holder.textColorId(R.id.radio_button, R.color.industry_text_normal);
                    holder.itemView.findViewById(R.id.radio_button).setBackgroundResource(R.drawable.shape_industry_normal);
                }
            }
        };
        Logger.d(industryAdapter);
        industryList.setAdapter(industryAdapter);
        // The industry click listener is attached inside loadIndustries, so without this call no
        // tag can be selected.
        loadIndustries();
        loadRegistration();
    }

    public static EnterpriseAuthFragment newInstance() {
        return new EnterpriseAuthFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_button:
                // Any exception from validation or from building the dialog is only logged, so the
                // user sees nothing.
                try {
                    checkAndConfirm();
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
              break;
            case R.id.expand_header:
                if (expandableLayout.isExpanded()){
                    expandableLayout.collapse();
                }else {
                    expandableLayout.expand();
                }
                break;
            case R.id.area_layout:
            case R.id.area_text:
                // The chosen region text goes into areaText, which checkAndConfirm validates and
                // submitRegistration sends.
                AreaSelectUtil.getInstance().show(getAppActivity(), new OnAreaSelectListener() {
                    @Override
                    public void onSelect(String province) {
                        Logger.d(province);
                        areaText.setText(province);
                    }

                });
                break;
            case R.id.license_img:
            case R.id.pic_upload_layout:
                // Only the first picked item is used: its local path is resolved and uploaded at
                // once, while cancelling leaves the form unchanged.
                PictureSelectorUtil.getInstance().select4Fragment(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        String mediaPath = AppHelper.getInstance().getPicUrl(getAppActivity(), result.get(0));
                        uploadLicense(mediaPath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
                default:
                    break;
        }
    }

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        // The fraction runs from 0 to 1, so the arrow turns 0 to 90 degrees; half expanded gives
        // 45.
        arrowIcon.setRotation(expansionFraction * 90);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast for that field. Area
     * and address also reject one fixed prompt string each, so an untouched field counts as empty.
     * Only when every check passes is the dialog built, and submitRegistration runs only from its
     * confirm callback.
     */
    public final void checkAndConfirm() {
        if (selectedIndustryId==null){
            ToastUtils.showShort("请选择直播行业");
            return;
        }
        // These equals("") checks let whitespace-only input through.
        if (contactEdit.getText().toString().equals("")){
            ToastUtils.showShort("请填写真实姓名");
            return;
        }
        if (phoneEdit.getText().toString().equals("")){
            ToastUtils.showShort("请填写手机号");
            return;
        }

        if (areaText.getText().toString().equals("")||areaText.getText().toString().equals("请选择地区")){
            ToastUtils.showShort("请选择地区");
            return;
        }

        if (addressEdit.getText().toString().equals("")||addressEdit.getText().toString().equals("请输入详细地址")){
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        if (companyEdit.getText().toString().equals("")){
            ToastUtils.showShort("请填写企业名称");
            return;
        }
        if (certificateEdit.getText().toString().equals("")){
            ToastUtils.showShort("请填写营业执照注册号");
            return;
        }
        if (licenseUrl.equals("")){
            ToastUtils.showShort("请上传营业执照");
            return;
        }

        com.lxj.xpopup.XPopup.Builder popupBuilder = new com.lxj.xpopup.XPopup.Builder(getActivity());
        popupBuilder.dismissOnTouchOutside(true);
        // The confirm callback is the only path to submitRegistration here; the cancel choice
        // sends nothing.
        BasePopupView settingDialog = new AuthenStatusDialog(getAppActivity(), "温馨提示", "当认证信息真实准确方可通过认证审核,请确保您填写的认证信息真实准确","取消","确认",new AuthenStatusDialog.OnBreakClickListener() {
                    @Override
                    public void onSubmit() {
                        submitRegistration();
                    }
                });
        popupBuilder.asCustom(settingDialog);
        settingDialog.show();


    }
    /**
     * Fetches the type-1 dictionary list. A body with code 200 and a non-null list replaces the
     * adapter data. A failed HTTP status shows a service-error toast, and parse errors are only
     * logged. The item click listener is installed right after the request is issued rather than
     * in its callback, so it is in place before the data arrives.
     */
    public final void loadIndustries(){
        OkgoHelper.getInstance().get("https://api.app.example/user-service/dictionary/getListByType?type=1", new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Logger.d(response.body().toString());
                if (response.isSuccessful()){
                    try {
                        IndustryEntity industryEntity = mGson.fromJson(response.body().toString(),IndustryEntity.class);
                        if (industryEntity.getCode()==200){
                            if (industryEntity.getRetEntity()!=null){
                                industryAdapter.refresh(industryEntity.getRetEntity());
                            }
                        }
                    } catch (Exception e) {
                        Logger.d(e.toString());
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showLong(R.string.error_service);
                }
            }
        });

        try {
            // Each click rebuilds the selection over the whole adapter list.
            industryAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // single choice: only the clicked industry stays checked
                    for (int i=0;i<industryAdapter.getAdapterData().size();i++){
                        if (i==position){
                            // Selecting a tag sets both the id sent on submit and the text shown
                            // in the header.
                            selectedIndustryId = Long.valueOf(industryAdapter.getAdapterData().get(i).getId());
                            industryAdapter.getAdapterData().get(i).setCheck(true);
                            industryText.setText(industryAdapter.getAdapterData().get(i).getDictDescribe());
                        }else {
                            industryAdapter.getAdapterData().get(i).setCheck(false);
                        }
                    }
                    // A full refresh redraws every tag, so the one checked before loses its
                    // highlight.
                    industryAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            Logger.d(e.toString());
        }

    }
    /**
     * Requests the saved registration and then does two separate things. It locks the form when
     * the stored room_authen_status is 0 or 1, whatever the registration type. It prefills every
     * field only when the type is 1. A null entity, a non-200 code or a failed status leaves the
     * form untouched, and any exception is only logged.
     */
    public final void loadRegistration(){
        OkGo.<String>get("https://api.app.example/user-service/registration/getRegistration")
                .tag(this)
                .params("registration",1)
                .params("roomName", SPUtils.getInstance().getString("current_home_name"))
                .params("num", SPUtils.getInstance().getString("current_home_name"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            Logger.d(response.body());
                            if (response.isSuccessful()){
                                RegistrationRes registrationRes = mGson.fromJson(response.body(),RegistrationRes.class);
                                if (registrationRes.getCode()==200){
                                    if (registrationRes.getRetEntity()==null){
                                        return;
                                    }
                                    RegistrationRes.RetEntityBean registration = registrationRes.getRetEntity();
                                    // status 0 or 1: the form is read-only
                                    if (SPUtils.getInstance().getInt("room_authen_status")==0||SPUtils.getInstance().getInt("room_authen_status")==1){
                                        hintText.setVisibility(View.GONE);
                                        submitButton.setVisibility(View.GONE);
                                        // Turning off touch focus stops editing while the text
                                        // stays visible.
                                        contactEdit.setFocusableInTouchMode(false);
                                        phoneEdit.setFocusableInTouchMode(false);
                                        addressEdit.setFocusableInTouchMode(false);
                                        companyEdit.setFocusableInTouchMode(false);
                                        certificateEdit.setFocusableInTouchMode(false);
                                        // Clearing these listeners disables industry, area and
                                        // image selection; removing the expand header's listener
                                        // keeps the industry grid in its current state.
                                        industryLayout.setOnClickListener(null);
                                        uploadHintIcon.setOnClickListener(null);
                                        licenseImageView.setOnClickListener(null);
                                        picUploadLayout.setOnClickListener(null);
                                        areaText.setOnClickListener(null);
                                        areaLayout.setOnClickListener(null);
                                        expandHeader.setOnClickListener(null);
                                    }
                                    // Type 1 is the value submitRegistration sends.
                                    // selectedIndustryId and licenseUrl are restored here too, so
                                    // a later submit passes checkAndConfirm without reselecting
                                    // anything. Null strings are shown as empty text.
                                    if (registration.getType()!=null&&registration.getType()==1){
                                        hasRegistration = true;
                                        if (registration.getDictionaryId()!=null){
                                            selectedIndustryId = Long.valueOf(registration.getDictionaryId());
                                        }
                                        industryText.setText(registration.getDictionaryName()==null?"":registration.getDictionaryName());
                                        areaText.setText(registration.getProvinceAndCity()==null?"":registration.getProvinceAndCity());
                                        uploadHintIcon.setVisibility(View.GONE);
                                        contactEdit.setText(registration.getContacts()==null?"":registration.getContacts());
                                        phoneEdit.setText(registration.getPhone()==null?"":registration.getPhone());
                                        addressEdit.setText(registration.getAddress()==null?"":registration.getAddress());
                                        certificateEdit.setText(registration.getCertificateNo()==null?"":registration.getCertificateNo());
                                        companyEdit.setText(registration.getCompany()==null?"":registration.getCompany());
                                        // licenseUrl becomes "" for a null image, while the
                                        // display call below still receives the raw value.
                                        licenseUrl = registration.getFrontImage()==null?"":registration.getFrontImage();
                                        PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(),registration.getFrontImage(),licenseImageView);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                    }
                });
    }

    /**
     * Builds the request from the current field texts and the shared state, with type fixed at 1,
     * and posts it as JSON. A loading dialog shows from onStart until onFinish. On retCode 200 it
     * posts a refresh event and opens the finish page; any other code shows the server's message.
     */
    public final void submitRegistration() {
        RegistrationReq registrationReq = new RegistrationReq();
        registrationReq.setDictionaryId(selectedIndustryId);
        registrationReq.setType(1);
        registrationReq.setContacts(contactEdit.getText().toString());
        registrationReq.setCompany(companyEdit.getText().toString());
        registrationReq.setPhone(phoneEdit.getText().toString());
        registrationReq.setProvinceAndCity(areaText.getText().toString());
        registrationReq.setAddress(addressEdit.getText().toString());
        registrationReq.setCertificateNo(certificateEdit.getText().toString());
        registrationReq.setFrontImage(licenseUrl);
        Logger.d(mGson.toJson(registrationReq));

        String url = "https://api.app.example/user-service/registration/saveRegistration";
        OkgoHelper.getInstance().post(url, mGson.toJson(registrationReq), new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loading("上传信息中...");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Logger.d(response.body());
                if (response.isSuccessful()){

                    BaseEntity baseEntity = mGson.fromJson(response.body(),BaseEntity.class);
                    if (baseEntity.getRetCode()==200){
                        ToastUtils.showShort("保存成功");
                        // Subscribers on the default EventBus that handle this key are told to
                        // reload.
                        EventBus.getDefault().post(new EventBusMsg("refresh_mine_page",""));
                        LiveRoomAuthenticationFinishActivity.startFinishPage(getAppActivity());
                    }else {
                        ToastUtils.showShort(baseEntity.getRetMsg());
                    }
                }else {
                    // A non-successful HTTP status gets the generic service-error toast, not a
                    // server message.
                    ToastUtils.showLong(R.string.error_service);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Logger.d(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Uploads the picked file as the multipart parameter "file". On code 200 it hides the hint
     * icon, previews the local image and stores the returned URL in licenseUrl, which submission
     * sends. Other codes show the server message, and licenseUrl keeps its previous value on any
     * failure.
     */
    public void uploadLicense(String path){
        Logger.d(path);
        File file = new File(path);

        // The guessed MIME type is only logged; the request does not use it.
        Logger.d(mGson.toJson(HttpUtils.guessMimeType(file.getName())));
        PostRequest<String> request = OkGo.<String>post("https://api.app.example/user-service/aliyunoss/upload")
                .tag(this)
                .params("file", file);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Logger.d(response.body());
                if (response.isSuccessful()) {
                    UploadEntity uploadEntity = mGson.fromJson(response.body(),UploadEntity.class);
                    if (uploadEntity.getCode()==200){
                        UploadEntity.RetEntityBean file = uploadEntity.getRetEntity();
                        uploadHintIcon.setVisibility(View.GONE);
                        PictureSelectorUtil.getInstance().disPlayPic(getAppActivity(),path,licenseImageView);
                        // licenseUrl changes only here, after a successful upload and after the
                        // preview is shown.
                        licenseUrl=file.getFileUrl();
                    }else {
                        ToastUtils.showShort(uploadEntity.getMsg());
                    }
                } else {
                    ToastUtils.showShort("服务器异常");
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Logger.d(response.body());
                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.d("onFinish");
                dismissLoading();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opened here is closed in onFinish.
                loading("图片上传中");
            }
        });

    }
}
