/*
 * Drives the live tab: a collapsing header shows the user's current live room, and below it a
 * paged list of lives supports swipe-to-delete. initView wires up the list, the swipe menu and the
 * header-collapse listener. initData then requests page 1 and, a second later, the room info.
 * loadRoomInfo fills the header, saves room values to SPUtils and builds the share entity that
 * sharing needs; the swipe-delete check later reads the saved current_home_id. loadLiveList shares
 * currentPage, refreshing and loadingMore with onRefresh and onLoadMore, and uses them to page, to
 * end the spinners and to choose between the blocking dialog and a spinner.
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

import com.google.android.material.appbar.AppBarLayout;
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

import pub.devrel.easypermissions.EasyPermissions;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinatorMainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.tv_title_sign)
    public TextView tvTitleSign;
    @BindView(R.id.tv_current_fans)
    public TextView tvCurrentFans;
    @BindView(R.id.tv_cuttent_views)
    public TextView tvCuttentViews;
    @BindView(R.id.tv_cuttent_title)
    public TextView tvCuttentTitle;
    @BindView(R.id.rl_no_live_data)
    public LinearLayout rlNoLiveData;
    /**
     * Row index picked in the swipe menu; deleteLive reads the live at this index of liveList, so
     * it must be set just before that call.
     */
    public int selectedPosition;
    /**
     * Built over liveList in initView; page results reach it through setData or addData.
     */
    public LiveSearchAdapter adapter;
    /**
     * Set after onLoadMore starts a request; onFinish ends the load-more spinner and clears it,
     * and onStart skips the loading dialog while it is set.
     */
    public boolean loadingMore;
    @BindView(R.id.rl_cuttent_container)
    public RelativeLayout rlCuttentContainer;
    /**
     * Last room info from loadRoomInfo; while null, the room-container click only shows a toast.
     */
    public RoomInfoRes roomInfo;


    @BindView(R.id.mIvSwitchLiveroom)
    public ImageView mIvSwitchLiveroom;
    @BindView(R.id.tv_cuttent_pro)
    public TextView tvCuttentPro;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.mRecyclerView)
    public SwipeRecyclerView mRecyclerView;
    @BindView(R.id.mLlTitleView)
    public LinearLayout mLlTitleView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.vSpace)
    public View vSpace;
    @BindView(R.id.ll_start_live)
    public LinearLayout llStartLive;
    @BindView(R.id.mIvSearchTopicChannel)
    public ImageView mIvSearchTopicChannel;
    @BindView(R.id.mEtSearchTopicChannel)
    public TextView mEtSearchTopicChannel;
    @BindView(R.id.mIvStartLive)
    public ImageView mIvStartLive;
    @BindView(R.id.mIvMainShare)
    public ImageView mIvMainShare;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    @BindView(R.id.mIvAnchorAvatar)
    public CircleImageView mIvAnchorAvatar;

    /**
     * Backing list handed to the adapter; the swipe menu and deleteLive index into it and remove
     * items from it.
     */
    public List<LiveDetailsInfo> liveList = new ArrayList<>();
    /**
     * Page last loaded; onLoadMore increments it before requesting, and a successful non-empty
     * result sets it to the page that came back.
     */
    public Integer currentPage = 1;
    public Integer pageSize = 10;
    /**
     * Status filter sent unchanged with every list request.
     */
    public String[] status = new String[]{"0", "2"};
    public Unbinder unbinder;
    /**
     * Counterpart of loadingMore for pull-to-refresh, cleared in onFinish after finishRefresh.
     */
    public boolean refreshing;
    /**
     * Rebuilt on each room-info success; while null, the share case shows a not-loaded toast
     * instead of sharing.
     */
    public WechatShareEntity shareEntity;


    ////////////////////////////////////
//   切换直播间功能相关
    //////////////////////////////////////
    public ChangeLiveRoomInfo changeRoomInfo;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_tab_live;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws the common_divider_8dp drawable between rows in the list's orientation.
        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getAppActivity(), linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getAppActivity(), R.drawable.common_divider_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new LiveSearchAdapter(mContext, liveList);
        // SwipeRecyclerView takes the menu creator and its listener only before setAdapter, so
        // this order must stay.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(menuClickListener);
        mRecyclerView.setAdapter(adapter);
        // Fades the header as the app bar collapses, and shows the title sign only when the bar is
        // fully collapsed.
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Collapse fraction from 0 (expanded) to 1 (collapsed); for example, a range of
                // 300 and an offset of -150 give 0.5.
                float ratio = (float) Math.abs(verticalOffset)
                        / (float) totalScrollRange;
                // Exact comparison, so the sign shows only when the absolute offset equals the
                // whole scroll range.
                if (ratio == 1) {
                    tvTitleSign.setVisibility(View.VISIBLE);
                } else {
                    tvTitleSign.setVisibility(View.GONE);
                }


                // Inverse of the ratio on 0..255, truncated: a ratio of 0.5 gives 127, so alpha is
                // about 0.498; a ratio of 1 gives 0, fully transparent.
                int alpha = (int) (255 - ratio * 255);
                llContainer.setAlpha(alpha / 255f);

            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // First page is a plain load, so onStart shows the loading dialog for it.
        loadLiveList(currentPage, pageSize, status, false);
        // Room info follows one second later through the base class's handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRoomInfo();
            }
        }, 1000);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Cancels pending requests tagged with this fragment in OkGo, then the ones OkgoHelper
        // tracks under its own tag.
        OkGo.getInstance().cancelTag(this);
        OkgoHelper.getInstance().cancelTag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields, so views must not be touched until
        // the next bind.
        unbinder.unbind();
    }

    /**
     * Limits the get_live_widget_info logging to once per fragment instance.
     */
    public boolean widgetInfoLogged;

    /**
     * Delivered on the main thread, so the handlers can touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg eventBusMsg) {
        Logger.d(mGson.toJson(eventBusMsg));

        // Message types are plain strings; getMsgType() is dereferenced before any check, so it
        // must be non-null.
        if (eventBusMsg.getMsgType().equals("get_live_widget_info")) {
            if (!widgetInfoLogged) {
                Logger.d(refreshLayout.getTop());
                Logger.d(refreshLayout.getBottom());
            }
            widgetInfoLogged = true;
        } else if (eventBusMsg.getMsgType().equals("refresh_room_info")) {
            // Refetches the header and share data.
            loadRoomInfo();
        } else if (eventBusMsg.getMsgType().equals("refresh_live_list")) {
            // This reloads page 1. currentPage goes back to 1 when the page arrives.
            loadLiveList(1, pageSize, status, false);
        } else if (eventBusMsg.getMsgType().equals("del_data_in_livepage")) {
            // The message content carries the liveId of the row to drop.
            Logger.d("DEL_DATA_IN_LIVEPAGE");
            // Any exception is logged and swallowed, so one bad message does not escape the
            // subscriber.
            try {
                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                    Logger.d(adapter.getData().size());
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getLiveId().equals(eventBusMsg.getMsgContent())) {
                            Logger.d(i);
                            // Removal is by index from liveList, followed by a full redraw.
                            liveList.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(e.toString());
            }

        }
    }

    /**
     * Only the success path is overridden, so on failure roomInfo and shareEntity keep whatever
     * they held before.
     */
    public void loadRoomInfo() {
        Logger.d("getRoomInfo");
        OkgoHelper.getInstance().get("https://api.liveroom.example/user-service/room/getRoomInfo", new BaseCallback<RoomInfoRes>() {
            @Override
            public void onSucessCall(RoomInfoRes data) {

                roomInfo = data;
                // Placeholder texts are shown when the server sends no name or description.
                tvCuttentTitle.setText(data.getHomeName() != null ? data.getHomeName() : "暂无直播间数据");
                tvCuttentPro.setText(data.getDesc() != null ? data.getDesc() : "暂无直播间简介");
                tvCurrentFans.setText("粉丝  " + data.getFollow());
                tvCuttentViews.setText("访问  " + data.getView());

                PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), data.getLoadIcon(), R.drawable.def_head_pic_rectangle, mIvAnchorAvatar);
                SPUtils.getInstance().put("current_live_follows", data.getFollow() + "");
                SPUtils.getInstance().put("current_live_view", data.getView() + "");
                SPUtils.getInstance().put("roomlistsize", data.getRoomListSize() + "");

                // The swipe menu compares row room ids against this current_home_id to decide
                // whether the central-room guard applies.
                SPUtils.getInstance().put("current_home_id", data.getHomeId());
                SPUtils.getInstance().put("current_home_name", data.getHomeName());
                // A fresh entity each time, so a share always carries the latest name,
                // description, picture and link.
                shareEntity = new WechatShareEntity();
                shareEntity.setTitle(data.getHomeName());
                shareEntity.setContent(data.getDesc() != null ? data.getDesc() : "暂无直播间简介");
                shareEntity.setPicUrl(data.getHomeUrl());
                // Share link is the LIVE_ROOM_URL prefix with the home id appended.
                shareEntity.setUrl(ApiUrls.LIVE_ROOM_URL + data.getHomeId());
            }
        });
    }

    /**
     * One handler for the header and toolbar clicks, with cases matched by view id.
     */
    @OnClick({R.id.ll_start_live, R.id.mIvStartLive, R.id.mIvSwitchLiveroom, R.id.ll_search, R.id.mIvMainShare, R.id.rl_cuttent_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_live:
            case R.id.iv_start_live:
                // Taps that come too fast after the previous one are ignored.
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
                // No request is sent without a network.
                if (!AppHelper.getInstance().checkNetwork()) return;
                loadChangeRoomList();
                break;
            case R.id.iv_main_share:
                if (shareEntity == null) {
                    ToastUtils.showShort("直播间数据未加载");
                    return;
                }
                AppHelper.getInstance().share(getAppActivity(), shareEntity);
                break;
            case R.id.rl_cuttent_container:
                // Room settings open with the loaded room info; before it has loaded, only a toast
                // shows.
                if (roomInfo != null) {
                    LiveingSettingActivity.start(getAppActivity(), roomInfo);
                } else {
                    ToastUtils.showShort("直播间数据未加载");
                }
                break;
        }
    }


    /**
     * 切换直播间列表请求
     */
    public final void loadChangeRoomList() {
        // Reads the tenant list as a raw string and parses it here with Gson, unlike the other
        // requests, which use BaseCallback.
        OkgoHelper.getInstance().get("https://api.liveroom.example/user-service/tenant/getTenantCodes", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body().toString());
                // Only an HTTP-success response is parsed; otherwise the failure toast shows.
                if (response.isSuccessful()) {
                    changeRoomInfo = mGson.fromJson(response.body().toString(), ChangeLiveRoomInfo.class);
                    // A body whose code is not 200 is ignored without feedback.
                    if (changeRoomInfo.getCode() == 200) {
                        // Fewer than two entries means there is no other room to switch to, so a
                        // single room gets a toast, not a dialog.
                        if (changeRoomInfo.getRetEntity().size() < 2) {
                            ToastUtils.showShort("暂无更多直播间");
                        } else {
                            com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getActivity());
                            builder.dismissOnTouchOutside(true);
                            // After a successful switch, the list reloads from page 1 and the
                            // header is refetched, since both showed the previous room.
                            BasePopupView customPopupView = new ChangeLiveRoomDialog(getActivity(), new ChangeLiveRoomDialog.OnSelectedRoom() {
                                @Override
                                public void onChangeRoomSucess() {
                                    //刷新列表和重新请求下获取直播间数据
                                    loadLiveList(1, pageSize, status, false);
                                    loadRoomInfo();
                                }
                            });
                            // asCustom applies the builder's options, including dismiss on outside
                            // touch, before show.
                            builder.asCustom(customPopupView);
                            customPopupView.show();
                        }


                    }

                } else {
                    ToastUtils.showShort("获取直播列表失败");
                }

            }
        });
    }

    public void deleteLive() {
        Map<String, Object> map = new HashMap<>();
        // Captures the live now, from the index the swipe menu has just stored.
        final LiveDetailsInfo live = liveList.get(selectedPosition);
        map.put("liveId", live.getLiveId());

        // phonyDelete takes a JSON body holding only the liveId.
        OkgoHelper.getInstance().post("https://api.liveroom.example/user-service/live/phonyDelete", mGson.toJson(map), new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object response) {
                Logger.d("onSucessCall");
                Logger.d(live.getTitle());
                // The item is removed locally only after the server reports success. The item
                // itself is removed, so a swipe-delete or reload made meanwhile does not change
                // which one goes.
                liveList.remove(live);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("删除直播成功");
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // currentPage goes back to 1 when page 1 arrives, so a failed refresh keeps it.
        loadLiveList(1, pageSize, status, false);
        // Lets onFinish end the refresh spinner; while it is set, onStart skips the dialog.
        refreshing = true;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Advanced before the request; onError rolls it back.
        currentPage++;
        loadLiveList(currentPage, pageSize, status, true);
        loadingMore = true;
    }


    /**
     * 加载直播列表
     */
    public void loadLiveList(Integer current, Integer size, String[] status, boolean isLoadmore) {
        // Request body holds the page number, page size and status filter, serialised with Gson.
        FetchLiveReq fetchLiveReq = new FetchLiveReq();
        fetchLiveReq.setCurrent(current);
        fetchLiveReq.setSize(size);
        fetchLiveReq.setStatus(status);

        OkgoHelper.getInstance().post("https://api.liveroom.example/user-service/live/getLives", mGson.toJson(fetchLiveReq), new BaseCallback<MainLiveInfo>() {
            @Override
            public void onSucessCall(MainLiveInfo mainLiveInfo) {
                // checkList decides whether the page has rows; the else branch covers an empty or
                // missing page.
                if (AppHelper.getInstance().checkList(mainLiveInfo.getRecords())) {
                    if (isLoadmore) {
                        adapter.addData(mainLiveInfo.getRecords());
                        // Load-more takes the page number from the response.
                        currentPage = mainLiveInfo.getCurrent();
                    } else {
                        adapter.setData(mainLiveInfo.getRecords());
                        // Plain loads and refreshes record the page they requested.
                        currentPage = current;
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rlNoLiveData.setVisibility(View.GONE);
                } else {
                    // An empty load-more page keeps the current rows and only shows a toast; an
                    // empty plain page swaps the list for the no-data view.
                    if (isLoadmore) {
                        showToast("暂无更多数据");
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        rlNoLiveData.setVisibility(View.VISIBLE);

                    }
                }

            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                // This undoes the increment made in load-more. Refresh and first load made none.
                if (isLoadmore) currentPage--;
            }

            // OkGo runs this after success or error, so the spinners end and the flags reset
            // whichever way the request went.
            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed every time, even when onStart showed no dialog.
                dismissLoading();
                if (loadingMore) {
                    refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
                if (refreshing) {
                    refreshLayout.finishRefresh();
                    refreshing = false;
                }
            }

            // The blocking dialog is shown only for requests that are neither refresh nor
            // load-more, such as the first load and event-triggered reloads.
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (!loadingMore && !refreshing)
                    loading("");
            }
        });
    }


    /**
     * Adds one delete item to the right side of each row.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Item width comes from the list_menu_width_100 dimension; height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.list_menu_width_100);

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setBackground(R.drawable.icon_del_small);
            deleteItem.setText("删除");
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。

        }
    };

    /**
     * Handles the delete item; only clicks on the right-side menu act.
     */
    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu closes before any check, so a blocked delete also slides the row back.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            menuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                selectedPosition = position;
                // Appending an empty string turns a null id into the text "null" instead of
                // failing; the row's room id is converted the same way before the comparison.
                String currentPlayRoom = SPUtils.getInstance().getString("current_home_id") + "";
                // Rows of the user's current room skip the central-room guard and go straight to
                // deletion.
                if (currentPlayRoom.equals(liveList.get(selectedPosition).getRoomId() + "")) {
                    Logger.d("是自己的直播间");
                } else {
                    Logger.d("不是自己的直播间");
                    // Rows from other rooms with level 1 are blocked with a toast; a null or any
                    // other level falls through to the delete.
                    if (liveList.get(selectedPosition).getLevel() != null && liveList.get(selectedPosition).getLevel() == 1) {
                        ToastUtils.showShort("不能删除中央直播间数据");
                        return;
                    }
                }
                deleteLive();
            }
        }
    };
}
