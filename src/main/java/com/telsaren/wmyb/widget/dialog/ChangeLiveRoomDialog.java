/*
 * Shows a bottom popup listing the live rooms returned by a tenant-list request, lets the user
 * check one row, and on commit posts that row's tenant code to a switch endpoint. The item click
 * listener and the commit button share mSelectedPositon, which the click handler keeps in step
 * with the rows' checked flags. A successful switch saves the returned token and schedules a
 * SwitchSuccessRunnable on the main thread 1500 ms later; that runnable notifies the
 * OnSelectedRoom callback and closes the loading popup and this dialog. A failed switch dismisses
 * the loading popup and shows an error toast.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.ChangeLiveRoomInfo;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ScreenUtils;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import app.response.Response2;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeLiveRoomDialog extends BottomPopupView {
    public RecyclerView rvCompanyList;
    public Activity mActivity;
    public Button btnCommit;
    public final LoadingPopupView loadingPopup;
    public OnSelectedRoom onSelectedRoom;

    public ChangeLiveRoomDialog(Context context, OnSelectedRoom onSelectedRoom) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        this.onSelectedRoom = onSelectedRoom;
        // Built once with an empty title and reused for every switch request;
        // SwitchSuccessRunnable reaches it through this public field to dismiss it.
        loadingPopup = new XPopup.Builder(mActivity).asLoading("");

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_change_liveroom;
    }

    /**
     * Starts empty and is the list the adapter is created with; rows appear only after the
     * tenant-list request refreshes the adapter.
     */
    public List<ChangeLiveRoomInfo.RetEntityBean> mDatas = new ArrayList<>();
    public BaseRecyclerAdapter<ChangeLiveRoomInfo.RetEntityBean> mAdater;
    public Gson mGson = new Gson();
    /**
     * Bound to the main looper so the delayed success runnable runs on the UI thread, where it can
     * work with views and popups.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public ChangeLiveRoomInfo changeLiveRoominfo;
    /**
     * Holds the list from the last response whose body code was 200, and stays null until such a
     * response arrives.
     */
    public List<ChangeLiveRoomInfo.RetEntityBean> retEntity;
    /**
     * Index of the checked row, or -1 while no row is checked.
     */
    public int mSelectedPositon = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit sends the tenant code of the row at mSelectedPositon, and does nothing
                // while no row is checked.
                if (mSelectedPositon < 0) {
                    return;
                }
                com.orhanobut.logger.Logger.d(mAdater.getAdapterData().get(mSelectedPositon).getTenantCode());
                changeLiveRoom(mAdater.getAdapterData().get(mSelectedPositon).getTenantCode());
            }
        });
        rvCompanyList = findViewById(R.id.rv_company);
        // Assumes the RecyclerView sits in a LinearLayout; the list height is fixed at 0.7 × the
        // app screen height, so 2000 px gives 1400 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvCompanyList.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getAppScreenHeight(mActivity) * 0.7);
        rvCompanyList.setLayoutParams(layoutParams);
        // The adapter is stored in mAdater within the same expression so the click listeners and
        // request callbacks below can reach it.
        rvCompanyList.setAdapter(mAdater = new BaseRecyclerAdapter<ChangeLiveRoomInfo.RetEntityBean>(mDatas, R.layout.item_change_room) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, ChangeLiveRoomInfo.RetEntityBean model, int position) {
                holder.text(R.id.tv_tip, "(" + model.getCompanyName() + ")");
                holder.text(R.id.tv_room_name, model.getHomeName());
                PictureSelectorUtil.getInstance().disPlayPic4Net(mActivity, model.getHomeUrl(), R.drawable.icon_default_background,
                        holder.itemView.findViewById(R.id.iv_head));
                // Checked rows show the check mark with the name in color_222222; unchecked rows
                // hide the mark and use color_c8c8c8.
                if (model.isChecked()) {
                    holder.visible(R.id.iv_check);
                    holder.textColorId(R.id.tv_room_name, R.color.color_222222);
                } else {
                    holder.gone(R.id.iv_check);
                    holder.textColorId(R.id.tv_room_name, R.color.color_c8c8c8);
                }
            }
        });
        mAdater.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the clicked row toggles and every other row is unchecked.
                for (int j = 0; j < mAdater.getAdapterData().size(); j++) {
                    // Example: with row 2 unchecked, clicking it sets mSelectedPositon to 2;
                    // clicking it again unchecks it and resets the index to -1, and any other
                    // checked row is cleared in both cases.
                    if (j == position) {
                        if (!mAdater.getAdapterData().get(position).isChecked()) {
                            mSelectedPositon = position;
                            com.orhanobut.logger.Logger.d(mSelectedPositon);
                            mAdater.getAdapterData().get(position).setChecked(true);
                        } else {
                            mAdater.getAdapterData().get(position).setChecked(false);
                            mSelectedPositon = -1;
                        }
                    } else {
                        mAdater.getAdapterData().get(j).setChecked(false);
                    }
                }
                // The whole list is redrawn because one click can change two rows, the clicked one
                // and the one that was checked before.
                mAdater.notifyDataSetChanged();
            }
        });
        // Requested only after mAdater is assigned, because the success callback calls
        // mAdater.refresh.
        getCompanyList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this dialog once it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 获取公司列表
     */
    private void getCompanyList() {
        AppHelper.getInstance().checkNetwork();
        OkgoHelper.getInstance().get("https://api.service.example/user-service/tenant/getTenantCodes", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                com.orhanobut.logger.Logger.d(response.body().toString());
                // The body is parsed only for a successful HTTP response, and the adapter is
                // refreshed only when the body's code is 200; any other body code leaves the list
                // as it was and shows no message.
                if (response.isSuccessful()) {
                    changeLiveRoominfo = mGson.fromJson(response.body().toString(), ChangeLiveRoomInfo.class);
                    if (changeLiveRoominfo.getCode() == 200) {
                        retEntity = changeLiveRoominfo.getRetEntity();
                        mAdater.refresh(retEntity);
                    }
                } else {
                    ToastUtils.showShort("获取直播列表失败");
                }
            }
        });
    }

    /**
     * 切换直播间
     */
    private void changeLiveRoom(int companyCode) {
        AppHelper.getInstance().checkNetwork();
        // The body is a one-field JSON object; a tenant code of 1005 is sent as
        // {"tenantCode":1005}.
        Map<String, Integer> params = new HashMap<>();
        params.put("tenantCode", companyCode);
        OkgoHelper.getInstance().post("https://api.service.example/user-service/platform/switchTenant",
                mGson.toJson(params), new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading popup is shown before the request goes out. It is dismissed
                        // by SwitchSuccessRunnable, or at once when the switch fails.
                        loadingPopup.setTitle("切换直播间中");
                        loadingPopup.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success needs both a successful HTTP response and a statusCode of 200 in
                        // the body; every other case falls through to onError so the loading popup
                        // is closed.
                        if (response.isSuccessful()) {
                            Response2 response2 = mGson.fromJson(response.body().toString(), Response2.class);
                            if (response2.getStatusCode() == 200) {
                                com.orhanobut.logger.Logger.d(mGson.toJson(response2));
                                // The new token is read from the response's error object and saved
                                // through AppHelper before the success runnable is scheduled.
                                Response2.ErrorInfo errorInfo = response2.getError();
                                AppHelper.getInstance().saveTenantToken(errorInfo.getToken());
                                // The loading popup stays up for these 1500 ms; the return keeps
                                // this path from falling through into onError.
                                mHandler.postDelayed(new SwitchSuccessRunnable(ChangeLiveRoomDialog.this), 1500);
                                return;
                            }
                        }
                        onError(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Reached both when OkGo reports a failed request and directly from
                        // onSuccess above, so both paths close the loading popup and show the same
                        // toast.
                        super.onError(response);
                        loadingPopup.dismiss();
                        ToastUtils.showShort(R.string.other_error);
                    }
                });
    }

    /**
     * Implemented by the code that opens the dialog; SwitchSuccessRunnable calls
     * onChangeRoomSucess after a successful switch, before the popups close.
     */
    public interface OnSelectedRoom {
        void onChangeRoomSucess();
    }
}
