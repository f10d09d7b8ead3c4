/*
 * Shows the user's current live room header and a paged list of lives whose rows can be swiped to
 * delete. loadRoomInfo fills the header, stores room fields in SPUtils and builds the share
 * entity. loadLiveList posts a FetchLiveReq and either replaces or appends the adapter data, and
 * deleteLive soft-deletes one row. Pull-to-refresh and load-more set the isRefreshing and
 * isLoadingMore flags, which loadLiveList's onStart and onFinish read to choose between a loading
 * dialog and ending the refresh layout's animations. EventBus messages trigger reloads or remove
 * rows by live id, with registration in initView and unregistration plus request cancellation in
 * onDestroy.
 */
package com.telsaren.wmyb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LiveingSettingActivity;
import com.telsaren.wmyb.activity.SearchLiveActivity;
import com.telsaren.wmyb.activity.SelectLiveTypeActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseFragment;
import app.api.ApiUrls;
import com.telsaren.wmyb.entity.ChangeLiveRoomInfo;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.FetchLiveReq;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.entity.RoomInfoRes;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.view.adapter.LiveSearchAdapter;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.dialog.ChangeLiveRoomDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, and implements the permission callbacks with
 * empty bodies.
 */
public class WMainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.ll_title_view)
    public LinearLayout mLlTitleView;
    @BindView(R.id.iv_room_cover)
    public ImageView ivRoomCover;
    @BindView(R.id.tv_cuttent_title)
    public TextView tvCuttentTitle;
    @BindView(R.id.tv_cuttent_pro)
    public TextView tvCuttentPro;
    @BindView(R.id.tv_cuttent_views)
    public TextView tvCuttentViews;
    @BindView(R.id.tv_current_fans)
    public TextView tvCurrentFans;
    /**
     * loadRoomInfo shows the room's load icon in this view, with the rectangular default head
     * picture as placeholder.
     */
    @BindView(R.id.iv_loop_status)
    public CircleImageView mIvAnchorAvatar;
    @BindView(R.id.iv_switch_liveroom)
    public ImageView mIvSwitchLiveroom;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.ll_start_live)
    public LinearLayout llStartLive;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.iv_start_live)
    public ImageView mIvStartLive;
    @BindView(R.id.iv_main_share)
    public ImageView mIvMainShare;
    @BindView(2131296251)
    public ImageView mIvSearchTopicChannel;
    @BindView(R.id.et_search_topic_channel)
    public TextView mEtSearchTopicChannel;
    @BindView(R.id.rl_current_container)
    public RelativeLayout rlCuttentContainer;
    @BindView(R.id.rl_no_live_data)
    public LinearLayout rlNoLiveData;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public SwipeRecyclerView mRecyclerView;
    @BindView(R.id.v_space)
    public View vSpace;
    public LiveSearchAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; deleteLive and the delete event remove rows
     * from it by reference or index.
     */
    public List<LiveDetailsInfo> liveList = new ArrayList<>();
    /**
     * Page last loaded, or the page in flight during load-more, because onLoadMore increments it
     * before the request and onError steps it back.
     */
    public Integer pageNum = 1;
    public Integer pageSize = 10;
    /**
     * Sent as the status array of every list request, including refreshes triggered by events.
     */
    public String[] statusFilter = {"0","2"};

    /**
     * Last parsed tenant-codes reply from showChangeRoomDialog.
     */
    public ChangeLiveRoomInfo changeRoomInfo;
    public Unbinder unbinder;


    public static WMainFragment newInstance() {
        return new WMainFragment();
    }

    @Override
    public Object getContentLayout() {
        return R.layout.wmain_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list loads at once, while the header request is posted on the base fragment's
        // handler one second later.
        loadLiveList(pageNum,pageSize,statusFilter,false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRoomInfo();
            }
        },1000);

    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // The guard keeps initView from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分隔线
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(getAppActivity(), linearLayoutManager.getOrientation());
        decoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getAppActivity(), R.drawable.shape_list_divider));
        mRecyclerView.addItemDecoration(decoration);
        // The adapter wraps liveList, so later changes to that list show up after
        // notifyDataSetChanged.
        adapter = new LiveSearchAdapter(mContext, liveList);
        // The menu creator and click listener must be set before setAdapter, because the swipe
        // menu is attached when the adapter is installed.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(menuClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields after the base class inflates the layout; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels requests tagged with this fragment so late replies do not update a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
        OkgoHelper.getInstance().cancelTag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields no longer point at live views; the success callbacks
        // wrap their view updates in try/catch.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg msg) {
        Logger.d(mGson.toJson(msg));

        // Dispatches on the message type string; unknown types are ignored.
        if (msg.getMsgType().equals("get_live_widget_info")) {
            // Logs the refresh layout's top and bottom only on the first such message.
            if (!hasLoggedLayout) {
                Logger.d(refreshLayout.getTop());
                Logger.d(refreshLayout.getBottom());
                hasLoggedLayout = true;
            }

        } else if (msg.getMsgType().equals("refresh_room_info")) {
            loadRoomInfo();
        } else if (msg.getMsgType().equals("refresh_live_list")) {
            // Reloads page 1 as a replace rather than an append, the same as refresh_main_page.
            loadLiveList(1,pageSize,statusFilter,false);
        }else if (msg.getMsgType().equals("del_data_in_livepage")){
            Logger.d("DEL_DATA_IN_LIVEPAGE");
            try {

            // Scans the adapter's data for a row whose live id equals the message content and
            // removes the row at that index from liveList; any exception is only logged.
            if (adapter.getData()!=null)
                if (!adapter.getData().isEmpty()){
                    Logger.d(adapter.getData().size());
                    for (int i=0;i<adapter.getData().size();i++){
                        if (adapter.getData().get(i).getLiveId().equals(msg.getMsgContent())){
                            Logger.d(i);
                            liveList.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(e.toString());
            }

        }else if (msg.getMsgType().equals("refresh_main_page")){
            loadLiveList(1,pageSize,statusFilter,false);
        }else if (msg.getMsgType().equals("change_room_refrsh")){
            // Posted by the change-room dialog at 381, so both the list and the header are
            // reloaded for the newly selected room.
            loadLiveList(1,pageSize,statusFilter,false);
            loadRoomInfo();
        }
    }

    @OnClick({R.id.iv_main_share, R.id.iv_start_live, R.id.iv_switch_liveroom, R.id.ll_search, R.id.ll_start_live, R.id.rl_cuttent_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_live:
            case R.id.ll_start_live:
                // Only the start-live entries are protected against fast double taps.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                SelectLiveTypeActivity.start(mContext);
                break;
            case R.id.ll_search:
                Logger.d("llSearch");
                SearchLiveActivity.start(getActivity());
                break;
            case R.id.iv_switch_liveroom:
                // Skips the tenant request when AppHelper reports no network.
                if (!AppHelper.getInstance().checkNetwork())
                    return;
                showChangeRoomDialog();
                break;
            case R.id.iv_main_share:
                // shareEntity stays null until loadRoomInfo first succeeds, so a share before then
                // only shows a toast.
                if (shareEntity == null) {
                    ToastUtils.showShort("直播间数据未加载");
                    return;
                }
                AppHelper.getInstance().share(getAppActivity(), shareEntity);
                break;
            case R.id.rl_cuttent_container:
                try {
                    // roomInfo is also set only by loadRoomInfo, so the settings screen opens only
                    // after the header has loaded.
                    if (roomInfo != null)
                        LiveingSettingActivity.start(getAppActivity(),roomInfo);
                    else
                        ToastUtils.showShort("直播间数据未加载");
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Example: with page 2 on screen, pageNum becomes 3 and page 3 is requested; on success
        // pageNum takes the server's current value, and on error it returns to 2.
        loadLiveList(++pageNum, pageSize,statusFilter,true);
        // Set after the request is issued; onFinish reads this field to end the load-more
        // animation and clear it.
        isLoadingMore = true;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Loads page 1; pageNum goes back to 1 only when it arrives, so a failed refresh keeps the
        // pages on screen and where load-more goes on.
        loadLiveList(1, pageSize,statusFilter,false);
        // onStart skips the loading dialog while this flag is set, because the pull gesture
        // already shows progress.
        isRefreshing = true;
        // A pull also refreshes the room header, unlike the list-only event reloads.
        loadRoomInfo();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each menu item fills the row's height and takes the fixed list_menu_width_100 width.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            int width = getResources().getDimensionPixelSize(R.dimen.list_menu_width_100);

            // 添加右侧的，如果不添加，则右侧不会出现菜单
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(R.drawable.selector_red);
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(width);
                deleteItem.setHeight(height);
                // Only a right menu with a single delete item is created, so the click listener
                // handles only RIGHT_DIRECTION.
                rightMenu.addMenuItem(deleteItem);


            }
        }
    };

    /**
     * 菜单点击监听。
     */
    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 任何操作必须先关闭菜单
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // The adapter position is stored in selectedPosition, which deleteLive reads to
                // pick the row.
                selectedPosition = position;
                // Compares the home id stored by loadRoomInfo with the row's room id; appending ""
                // makes a null turn into text instead of throwing. Rows from the user's own room
                // can always be deleted.
                if((SPUtils.getInstance().getString("current_home_id")+"").equals(liveList.get(selectedPosition).getRoomId()+"")){
                    Logger.d("是自己的直播间");
                }else {
                    Logger.d("不是自己的直播间");
                    // For other rooms, a null level allows the delete, while level 1 rows are
                    // blocked with a toast before any request is sent.
                    if (liveList.get(selectedPosition).getLevel()==null){
                    }else {
                        if(liveList.get(selectedPosition).getLevel()==1){
                            ToastUtils.showShort("不能删除中央直播间数据");
                            return;
                        }
                    }
                }
                // deleteLive keeps the row itself, so another swipe-delete made before the reply
                // does not change which row is removed.
                deleteLive();
            }
        }
    };

    /**
     * Makes the get_live_widget_info logging happen once per fragment instance.
     */
    public boolean hasLoggedLayout;

    public RoomInfoRes roomInfo;

    public WechatShareEntity shareEntity;

    /**
     * Gesture flags read by loadLiveList's callbacks, separate from loadLiveList's isLoadingMore
     * parameter.
     */
    public boolean isRefreshing, isLoadingMore;



    /**
     * Fetches the tenant codes and opens the change-room dialog only when the reply succeeds with
     * code 200 and at least two entries.
     */
    public final void showChangeRoomDialog() {
        OkgoHelper.getInstance().get("https://api.liveroom.example/user-service/tenant/getTenantCodes", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body().toString());
                if (response.isSuccessful()) {
                    // The whole body is parsed with the fragment's Gson and kept in
                    // changeRoomInfo.
                    changeRoomInfo = mGson.fromJson(response.body().toString(), ChangeLiveRoomInfo.class);
                    if (changeRoomInfo.getCode() == 200) {
                        // With fewer than two rooms there is nothing to switch to, so only the
                        // room_not_enouth message is shown.
                        if (changeRoomInfo.getRetEntity().size()<2){
                            ToastUtils.showLong(R.string.room_not_enouth);
                        }else {
                            com.lxj.xpopup.XPopup.Builder dialog = new com.lxj.xpopup.XPopup.Builder(getActivity());
                            dialog.dismissOnTouchOutside(true);
                            BasePopupView popupView = new ChangeLiveRoomDialog(getActivity(), new ChangeLiveRoomDialog.OnSelectedRoom() {
                                @Override
                                public void onChangeRoomSucess() {
                                    // A successful switch is broadcast rather than handled here,
                                    // so the fragment's own subscriber reloads the list and the
                                    // header.
                                    EventBus.getDefault().post(new EventBusMsg("change_room_refrsh",""));
                                }
                            });
                            dialog.asCustom(popupView);
                            popupView.show();
                        }
                    }
                } else ToastUtils.showShort("获取直播列表失败");
            }
        });
    }

    /**
     * Loads the user's current room into the header and caches its fields; other code reads these
     * SPUtils keys, such as the menu listener's current_home_id.
     */
    public void loadRoomInfo() {
        Logger.d("getRoomInfo");
        String url = "https://api.liveroom.example/user-service/room/getRoomInfo";
        OkgoHelper.getInstance().get(url, new BaseCallback<RoomInfoRes>() {
            @Override
            public void onSucessCall(RoomInfoRes info) {
                try {
                    roomInfo = info;
                    // A null home name shows a placeholder instead of the name plus the suffix.
                    tvCuttentTitle.setText(info.getHomeName() != null ? (info.getHomeName() + "的直播间") : "暂无直播间数据");
                    tvCuttentPro.setText(info.getDesc() != null ? info.getDesc() : "暂无直播间简介");
                    tvCurrentFans.setText("粉丝  " + info.getFollow());
                    tvCuttentViews.setText("访问  " + info.getView());
                    PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), info.getLoadIcon(), R.drawable.def_head_pic_rectangle, mIvAnchorAvatar);
                    PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), info.getHomeUrl(), R.drawable.icon_room_cover_placeholder, ivRoomCover);
                    // Counts are stored as strings by appending "", so a missing value is stored
                    // as the text of null.
                    SPUtils.getInstance().put("current_live_follows", info.getFollow() + "");
                    SPUtils.getInstance().put("current_live_view", info.getView() + "");
                    SPUtils.getInstance().put("roomlistsize", info.getRoomListSize() + "");
                    SPUtils.getInstance().put("current_home_id", info.getHomeId());
                    // The level is stored only when present, so a previous level stays cached
                    // otherwise.
                    if (info.getLevel()!=null)
                        SPUtils.getInstance().put("current_home_level", info.getLevel().intValue());
                    SPUtils.getInstance().put("current_home_name", info.getHomeName() + "的直播间");
                    // Registration status 1 is the only value recorded as authenticated.
                    AppHelper.getInstance().putAuthenticatedStatus(info.getRegistrationStatus() == 1);
                    shareEntity = new WechatShareEntity();
                    shareEntity.setTitle(info.getHomeName());
                    shareEntity.setContent(info.getDesc() != null ? info.getDesc() : "暂无直播间简介");
                    shareEntity.setPicUrl(info.getHomeUrl());
                    // The share link is the live room base URL followed by the home id.
                    shareEntity.setUrl(ApiUrls.LIVE_ROOM_URL + info.getHomeId());
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names: the callbacks use the parameter to
     * choose append or replace, and the fields to end animations.
     */
    public void loadLiveList(Integer pageNum, Integer pageSize,String[] statusFilter, boolean isLoadingMore) {
        final FetchLiveReq req = new FetchLiveReq();
        req.setCurrent(pageNum);
        req.setSize(pageSize);
        req.setStatus(statusFilter);
        String url = "https://api.liveroom.example/user-service/live/getLives";
        OkgoHelper.getInstance().post(url, mGson.toJson(req), new BaseCallback<MainLiveInfo>() {
            @Override
            public void onSucessCall(MainLiveInfo org) {
                try {
                    // Records accepted by checkList either replace or extend the list and hide the
                    // empty view.
                    if (AppHelper.getInstance().checkList(org.getRecords())) {
                        if (isLoadingMore) {
                            adapter.addData(org.getRecords());
                            // On load-more, pageNum follows the server's current page rather than
                            // the value requested.
                            WMainFragment.this.pageNum = org.getCurrent();
                        } else {
                            adapter.setData(org.getRecords());
                            // On replace, the field takes the requested page, which every caller
                            // passes as the fixed 1 or the field's own value.
                            WMainFragment.this.pageNum = pageNum;
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        rlNoLiveData.setVisibility(View.GONE);
                    }else {
                        // An empty load-more keeps the rows already shown and only shows a toast.
                        if (isLoadingMore){
                            showToast("暂无更多数据");
                            return;
                        }
                        // An empty first page hides the list and shows the no-data view.
                        mRecyclerView.setVisibility(View.GONE);
                        rlNoLiveData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Undoes the pre-increment made when loading more, so the next attempt asks for
                // the same page again. Other loads made no increment.
                if (isLoadingMore) --WMainFragment.this.pageNum;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the loading dialog and any gesture
                // animation end either way.
                dismissLoading();
                if (WMainFragment.this.isLoadingMore) {
                    refreshLayout.finishLoadMore();
                    WMainFragment.this.isLoadingMore = false;
                }
                if (WMainFragment.this.isRefreshing) {
                    refreshLayout.finishRefresh();
                    WMainFragment.this.isRefreshing = false;
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Example: an event-driven reload with both flags false shows the dialog; a pull
                // with isRefreshing true does not.
                if (!WMainFragment.this.isLoadingMore && !WMainFragment.this.isRefreshing)
                    loading("");
            }
        });
    }

    public void deleteLive() {
        Map<String, Object> map = new HashMap<>();
        // The row is captured when the request is built, so the reply removes that object from
        // liveList instead of whatever sits at selectedPosition by then.
        final LiveDetailsInfo live = liveList.get(selectedPosition);
        // Only the live id is sent, as a one-entry JSON map.
        map.put("liveId", live.getLiveId());

        String url = "https://api.liveroom.example/user-service/live/phonyDelete";
        OkgoHelper.getInstance().post(url,mGson.toJson(map),new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object info) {
                Logger.d("onSucessCall");
                Logger.d(live.getTitle());
                // Removal by reference is a no-op if the row has already left the list.
                liveList.remove(live);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("删除直播成功");
                // Tells other subscribers that a live was deleted.
                EventBus.getDefault().post(new EventBusMsg("refresh_live_page",""));
            }
        });
    }
}
