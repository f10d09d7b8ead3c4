/*
 * Shows a paged list of lives under a horizontal category strip, and lets the user switch room,
 * search, start a live and swipe-delete a row. initView builds both lists and their adapters, then
 * starts a category fetch and a first-page fetch. Pull-to-refresh, load-more and several EventBus
 * messages all go through loadLives, whose callbacks update pageNum and use the refreshing and
 * loadingMore flags to end the matching refresh or load-more animation. Deletes and edits change
 * liveList in place and then notify historyAdapter. EventBus messages from other screens pick a
 * reload, removal or edit by message type.
 */
package com.telsaren.wmyb.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.SearchLiveActivity;
import com.telsaren.wmyb.activity.SelectLiveTypeActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseFragment;
import com.telsaren.wmyb.entity.ChangeLiveRoomInfo;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.FetchLiveReq;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.ScreenUtils;
import com.telsaren.wmyb.view.adapter.LiveSearchAdapter;
import com.telsaren.wmyb.view.adapter.live.LiveThemeAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.tv_live_room_name)
    public TextView mTvLiveRoomName;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.iv_switch_liveroom)
    public AppCompatImageView mIvSwitchLiveroom;
    @BindView(R.id.iv_search_room)
    public AppCompatImageView mIvSearchRoom;
    @BindView(R.id.chan_recycleview)
    public RecyclerView themeRecyclerView;
    @BindView(R.id.live_history_recycleview)
    public SwipeRecyclerView mLiveHistoryRecycleView;
    @BindView(R.id.iv_start_live)
    public ImageView mIvStartLive;
    @BindView(R.id.ll_no_live_data)
    public LinearLayout llNoLiveData;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public LiveSearchAdapter historyAdapter;
    public LiveThemeAdapter themeAdapter;
    /**
     * Handed to historyAdapter in initHistoryList; deleteLive and the del_data_in_livepage and
     * edit_data_in_livepage handlers change this list directly and then call notifyDataSetChanged
     * on the adapter.
     */
    public List<LiveDetailsInfo> liveList;
    /**
     * Given to themeAdapter at construction; later category results reach the adapter through
     * setCategories rather than through this list.
     */
    public List<ClaasificationsRes.RecordsBean> categoryList;
    /**
     * Set by onRefresh and cleared in loadLives' onFinish; while it is set, onStart shows no
     * loading dialog and onFinish calls finishRefresh.
     */
    public boolean refreshing;
    /**
     * Set by onLoadMore and cleared in loadLives' onFinish, which then calls finishLoadMore; while
     * it is set, onStart shows no loading dialog.
     */
    public boolean loadingMore;
    /**
     * 1-based page. A list that arrives in place of the old one sets it to its page, and load-more
     * adds 1 before sending. A successful load-more then takes the server's current page, and a
     * failed load-more takes 1 off.
     */
    public Integer pageNum = 1;
    public Integer pageSize = 10;
    /**
     * Row whose swipe delete was tapped. deleteLive reads it, so it must be set before deleteLive
     * runs.
     */
    public int selectedIndex;
    /**
     * Holds the last parsed room list from showChangeRoomDialog; it is replaced on every
     * successful response.
     */
    public ChangeLiveRoomInfo changeRoomInfo;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_live;
    }


    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // EventBus throws if a subscriber registers twice, so the check lets initView run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both lists must exist before the adapters are built, because the adapters receive these
        // list references.
        liveList = new ArrayList<>();
        categoryList = new ArrayList<>();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(mContext);
        themeLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        themeRecyclerView.setLayoutManager(themeLayoutManager);
        themeAdapter = new LiveThemeAdapter(mContext, categoryList);
        themeRecyclerView.setAdapter(themeAdapter);

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mContext);
        historyLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mLiveHistoryRecycleView.setLayoutManager(historyLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getAppActivity(), historyLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getAppActivity(), R.drawable.line_divider));
        mLiveHistoryRecycleView.addItemDecoration(itemDecoration);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The header shows the room name stored under current_home_name, which may be empty if
        // nothing was saved.
        mTvLiveRoomName.setText(SPUtils.getInstance().getString("current_home_name"));
        // Needs liveList and the bound view, so it runs after both are ready and before the first
        // fetch fills the list.
        initHistoryList();
        loadCategories();
        // Neither flag is set yet, so this first fetch shows the loading dialog.
        loadLives(pageNum, pageSize, false);
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(
                        true)
                .keyboardEnable(
                        false)
                .init();
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The page is raised before sending: from page 1 the request asks for 2. Success then
        // stores the server's current page, and an error lowers it back to 1.
        pageNum++;
        loadLives(pageNum, pageSize, true);
        loadingMore = true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Refresh always asks for page 1. The field pageNum keeps its old value until the success
        // callback sets it to 1, so after that the next load-more asks for page 2.
        loadLives(1, pageSize, false);
        refreshing = true;
        loadCategories();
    }


    /**
     * Fetches the category list. The adapter is replaced only when AppHelper's checkList accepts
     * the records; otherwise the categories already shown stay. Parse or adapter errors are only
     * logged.
     */
    public final void loadCategories() {
        OkgoHelper.getInstance().get("http://api.app.example/user-service/classification/getClassifications", new BaseCallback<ClaasificationsRes>() {
            @Override
            public void onSucessCall(ClaasificationsRes claasificationsRes) {
                try {
                    Logger.d(mGson.toJson(claasificationsRes));
                    if (AppHelper.getInstance().checkList(claasificationsRes.getRecords())) {
                        themeAdapter.setCategories(claasificationsRes.getRecords());
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        });
    }


    /**
     * Fetches the room list and opens ChangeLiveRoomDialog only when the body parses with code 200
     * and holds at least two rooms. A successful switch posts change_room_refrsh, which
     * onEventBusMsgReceive handles by reloading page 1 and the categories.
     */
    public final void showChangeRoomDialog() {
        OkgoHelper.getInstance().get("http://api.app.example/user-service/tenant/getTenantCodes", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body().toString());
                if (response.isSuccessful()) {
                    changeRoomInfo = mGson.fromJson(response.body().toString(), ChangeLiveRoomInfo.class);
                    if (changeRoomInfo.getCode() == 200) {
                        // With fewer than two rooms there is nothing to switch to, so a toast is
                        // shown and no dialog opens.
                        if (changeRoomInfo.getRetEntity().size() < 2) {
                            ToastUtils.showLong(R.string.room_not_enouth);
                            return;
                        } else {
                            com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getActivity());
                            builder.dismissOnTouchOutside(true);
                            BasePopupView popupView = new ChangeLiveRoomDialog(getActivity(), new ChangeLiveRoomDialog.OnSelectedRoom() {
                                @Override
                                public void onChangeRoomSucess() {
                                    //切换房间成功通知直播页面更新数据
                                    EventBus.getDefault().post(new EventBusMsg("change_room_refrsh", ""));
                                }
                            });
                            builder.asCustom(popupView);
                            popupView.show();
                        }

                    }

                } else {
                    // Reached only when the HTTP response is not successful; a code other than 200
                    // in a successful body shows nothing.
                    ToastUtils.showShort("获取直播列表失败");
                }

            }
        });
    }

    @OnClick({R.id.iv_search_room, R.id.iv_switch_liveroom, R.id.iv_start_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_search_room:
                SearchLiveActivity.start(getActivity());
                break;
            case R.id.iv_switch_liveroom:
                showChangeRoomDialog();
                break;
            case R.id.iv_start_live:
                // Only the start-live button is guarded against fast repeated taps; search and
                // room switch are not.
                if (ClickUtils.isFastDoubleClick()) return;
                SelectLiveTypeActivity.start(mContext);
                break;
        }
    }

    /**
     * Gives every row one right-side delete item, so menuItemClickListener only has to check the
     * direction, not the menu index.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The button is as wide as the item_height dimension and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setBackground(R.drawable.shape_delect);
            deleteItem.setText("删除"); //设置文本
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧;
        }
    };

    /**
     * RecyclerView Item的Menu点击监听。
     */
    public OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition) {
            swipeMenuBridge.closeMenu(); // 收菜单动画。
            int direction = swipeMenuBridge.getDirection(); // 菜单所在的方向

            int menuPosition = swipeMenuBridge.getPosition(); // 菜单的索引
            // Only the right menu has an item, so this branch is the delete action.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { // 侧滑删除。

                setSelectedIndex(adapterPosition);
                // Prefixing with "" turns a null on either side into "null", so equals cannot
                // throw. For example, a stored current_home_id of "12" and a roomId of 12 both
                // become "12", so the row counts as the user's own room and is deleted without the
                // level check.
                if (("" + SPUtils.getInstance().getString("current_home_id")).equals("" + liveList.get(selectedIndex).getRoomId())) {
                    Logger.d("是自己的直播间");
                } else {
                    Logger.d("不是自己的直播间");
                    // Level is checked for null before the comparison to avoid unboxing null. A
                    // row from another room with level 1 is refused with a toast, while one with a
                    // null or other level is deleted.
                    if (liveList.get(selectedIndex).getLevel() != null && liveList.get(selectedIndex).getLevel() == 1) {
                        ToastUtils.showShort("不能删除中央直播间数据");
                        return;
                    }
                }
                deleteLive();
            }
        }
    };

    /**
     * Deletes the row at selectedIndex on the server through phonyDelete, sending only its liveId.
     * On success it removes that row locally and asks the main page to refresh.
     */
    public void deleteLive() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The row object is taken now rather than its index, so the success callback removes this
        // exact row.
        final LiveDetailsInfo live = liveList.get(selectedIndex);
        params.put("liveId", live.getLiveId());
        OkgoHelper.getInstance().post("http://api.app.example/user-service/live/phonyDelete", mGson.toJson(params), new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object obj) {
                Logger.d("onSucessCall");
                ToastUtils.showShort("删除直播成功");
                Logger.d(live.getTitle());
                // The row itself is removed, so a swipe-delete or reload made meanwhile does not
                // change which row goes.
                liveList.remove(live);
                //删除数据成功要更新界面
                historyAdapter.notifyDataSetChanged();
                // Tells other screens listening for refresh_main_page that a live was deleted.
                EventBus.getDefault().post(new EventBusMsg("refresh_main_page", ""));
            }
        });
    }

    /**
     * Connects the swipe menu and its click listener before setting the adapter, so rows get the
     * delete menu from their first layout.
     */
    public final void initHistoryList() {
        historyAdapter = new LiveSearchAdapter(mContext, liveList);
        mLiveHistoryRecycleView.setSwipeMenuCreator(swipeMenuCreator);
        mLiveHistoryRecycleView.setOnItemMenuClickListener(menuItemClickListener);
        mLiveHistoryRecycleView.setAdapter(historyAdapter);
    }

    /**
     * 加载直播列表
     */
    public final void loadLives(Integer pageNum, Integer pageSize, boolean loadMoreData) {
        // Fetches one page of lives. With loadMoreData the records are appended and the page comes
        // from the server; otherwise they replace the list and pageNum becomes the requested page.
        // An empty result either toasts at the list's end or shows the no-data view.
        Logger.d(pageNum);
        Logger.d("请求前的页面:" + pageNum);

        FetchLiveReq req = new FetchLiveReq();
        req.setCurrent(pageNum);
        req.setSize(pageSize);
        // The body is FetchLiveReq as JSON, carrying the page in current and the page length in
        // size.
        OkgoHelper.getInstance().post("http://api.app.example/user-service/live/getLives", mGson.toJson(req), new BaseCallback<MainLiveInfo>() {
            @Override
            public void onSucessCall(MainLiveInfo mainLiveInfo) {
                try {
                    if (AppHelper.getInstance().checkList(mainLiveInfo.getRecords())) {
                        Logger.d(mGson.toJson(mainLiveInfo));
                        if (loadMoreData) {
                            historyAdapter.addData(mainLiveInfo.getRecords());
                            // The server's current page becomes pageNum, so the next load-more
                            // continues from the page the server actually returned.
                            setPageNum(mainLiveInfo.getCurrent());
                            Logger.d("请求成功后的:" + pageNum);

                        } else {
                            historyAdapter.setData(mainLiveInfo.getRecords());
                            // This pageNum is the parameter, not the field, so a refresh that
                            // asked for page 1 resets the field to 1 even if it was 5.
                            setPageNum(pageNum);
                        }
                        mLiveHistoryRecycleView.setVisibility(View.VISIBLE);
                        llNoLiveData.setVisibility(View.GONE);
                    } else {
                        // An empty load-more keeps the rows already shown; an empty first page or
                        // refresh hides the list and shows the no-data view instead.
                        if (loadMoreData) {
                            showToast("暂无更多数据");
                        } else {
                            mLiveHistoryRecycleView.setVisibility(View.GONE);
                            llNoLiveData.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                } catch (Exception ex) {
                    Logger.d(ex.toString());
                }

            }

            @Override
            public void onError(Response response) {
                super.onError(response);

                // Undoes the increment made before a load-more; other loads made none.
                if (loadMoreData) setPageNum(getPageNum() - 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the dialog and the refresh or load-more
                // animation always end, and each flag is cleared only when it was set.
                dismissLoading();
                if (isLoadingMore()) {
                    refreshLayout.finishLoadMore();
                    loadingMore = false;
                }
                if (isRefreshing()) {
                    refreshLayout.finishRefresh();
                    refreshing = false;
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The loading dialog appears only when neither flag is set, as on the first load
                // and on event-triggered reloads.
                if (isLoadingMore() || isRefreshing()) {
                    // 下拉刷新或加载更多时不显示加载框
                } else {
                    loading("");
                }
            }
        });
    }

    private boolean isLoadingMore() {
        return loadingMore;
    }

    private boolean isRefreshing() {
        return refreshing;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg msg) {
        Logger.d(mGson.toJson(msg));
        //刷新查询类型
        if (msg.getMsgType().equals("refresh_live_classification")) {
            // Each message type selects one action; refresh_live_list and refresh_live_page both
            // reload page 1 with the loading dialog.
            loadCategories();
        } else if (msg.getMsgType().equals("refresh_live_list")) {
            loadLives(1, pageSize, false);
        } else if (msg.getMsgType().equals("del_data_in_livepage")) {
            Logger.d("DEL_DATA_IN_LIVEPAGE");
            try {
                // Finds rows whose liveId equals the message content and removes them from
                // liveList, notifying the adapter after each match. Errors are logged and the list
                // stays as far as it got.
                if (historyAdapter.getData() != null && !historyAdapter.getData().isEmpty()) {
                    Logger.d(historyAdapter.getData().size());
                    for (int i = 0; i < historyAdapter.getData().size(); i++) {
                        if (historyAdapter.getData().get(i).getLiveId().equals(msg.getMsgContent())) {
                            Logger.d(i);
                            liveList.remove(i);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                }

            } catch (Exception e) {
                Logger.d(e.toString());
            }
        } else if (msg.getMsgType().equals("edit_data_in_livepage")) {
            //直播间数据列表少于点击的更新直播间条目，可能直播间这里被删除了
            if (historyAdapter.getClickedPosition() >= liveList.size()) {
                return;
            }
            // The category name in the message is written into the row the adapter last recorded
            // as clicked.
            liveList.get(historyAdapter.getClickedPosition()).setCategoryName(msg.getMsgContent());
            historyAdapter.notifyDataSetChanged();
        } else if (msg.getMsgType().equals("refresh_live_page")) {
            loadLives(1, pageSize, false);
        } else if (msg.getMsgType().equals("change_room_refrsh")) {
            // After a room switch both the lives and the categories are fetched again for the new
            // room.
            loadLives(1, pageSize, false);
            loadCategories();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels requests tagged with this fragment and those under OkgoHelper's tag, so their
        // callbacks do not touch views after destruction.
        OkGo.getInstance().cancelTag(this);
        OkgoHelper.getInstance().cancelTag();
    }

    private Integer getPageNum() {
        return pageNum;
    }

    private void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
