/*
 * Shows one live category's header and a paged list of its lives with swipe-to-delete, or every
 * live when the category id is empty. initView registers for EventBus and wires the list, swipe
 * menu and refresh layout. initData then reads classId, loads the header through loadCategory when
 * classId is non-empty, and loads page 1 through loadLives. Pull-to-refresh resets to page 1 and
 * replaces the rows, while load-more advances currentPage and appends, and the loadingMore and
 * refreshing flags tell the callbacks which indicator to show or stop. A
 * refresh_live_classification event reloads the header, and the swipe menu's delete item leads to
 * deleteLive.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.FetchLiveReq;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.view.adapter.LiveSearchAdapter;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCategoryListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    public LiveSearchAdapter adapter;
    @BindView(R.id.ci_head)
    public CircleImageView mCiHead;
    @BindView(R.id.swipeRecyclerView)
    public SwipeRecyclerView mSwipeRecyclerView;
    @BindView(R.id.tvCategory)
    public TextView mTvCategory;
    @BindView(R.id.tvCategoryName)
    public TextView mTvCategoryName;
    @BindView(R.id.tvEdit)
    public TextView mTvEdit;
    @BindView(R.id.tvLiveCount)
    public TextView mTvLiveCount;
    @BindView(R.id.llNoLiveData)
    public LinearLayout llNoLiveData;
    @BindView(R.id.llCategoryContainer)
    public LinearLayout llCategoryContainer;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvCategoryIntro)
    public TextView tvCategoryIntro;
    /**
     * Index into liveList of the row picked for deletion. The menu click sets it, and deleteLive
     * reads it; its success callback removes that row, wherever it is then.
     */
    public int currentPosition;
    /**
     * Set by onLoadMore. onStart reads it to skip the loading dialog, and onFinish reads it to
     * stop the footer animation and then clears it.
     */
    public boolean loadingMore;
    /**
     * Set by onRefresh and used like loadingMore: it skips the dialog, then onFinish finishes the
     * header animation and resets it.
     */
    public boolean refreshing;
    /**
     * Handed to the adapter in initView. currentPosition and deleteLive index into it and remove
     * from it.
     */
    public List<LiveDetailsInfo> liveList = new ArrayList<>();
    /**
     * One right-side delete item per row. Its width comes from item_height, its height matches the
     * row, and its text is white.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = LiveCategoryListActivity.this.getResources().getDimensionPixelSize(R.dimen.item_height);
            SwipeMenuItem deleteItem = new SwipeMenuItem(LiveCategoryListActivity.this.mContext);
            deleteItem.setBackground(R.drawable.selector_red);
            deleteItem.setText("删除");
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * An empty string means no category filter. initData then shows the all-lives texts, and
     * loadLives leaves classificationId off the request.
     */
    public String classId = "";
    /**
     * Page number sent as current, starting at 1. onLoadMore raises it, onRefresh resets it to 1,
     * a successful load-more copies it from the reply, and a failed load-more steps it back.
     */
    public Integer currentPage = 1;
    public Integer pageSize = 10;
    /**
     * Handles taps on the swipe menu; only the right-side menu acts. A row whose roomId matches
     * the stored current_home_id always goes on to deleteLive. Any other row with level 1 is
     * refused with a toast, and the remaining rows are deleted.
     */
    public OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
            // Closes the menu first, so the row slides back whether the delete goes ahead or is
            // refused.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            swipeMenuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                ToastUtils.showShort("删除：" + LiveCategoryListActivity.this.adapter.getData().get(position).getTitle());
                LiveCategoryListActivity.this.currentPosition = position;
                // Both sides are prefixed with an empty string, so a null on either side becomes
                // the text "null" instead of throwing. Two null ids therefore count as the user's
                // own room.
                if (("" + SPUtils.getInstance().getString("current_home_id")).equals("" + LiveCategoryListActivity.this.liveList.get(LiveCategoryListActivity.this.currentPosition).getRoomId())) {
                    Logger.d("是自己的直播间");
                } else {
                    Logger.d("不是自己的直播间");
                    // A null level skips the refusal, so that row is deleted like any level other
                    // than 1.
                    if (LiveCategoryListActivity.this.liveList.get(LiveCategoryListActivity.this.currentPosition).getLevel() != null && LiveCategoryListActivity.this.liveList.get(LiveCategoryListActivity.this.currentPosition).getLevel().intValue() == 1) {
                        ToastUtils.showShort("不能删除中央直播间数据");
                        return;
                    }
                }
                LiveCategoryListActivity.this.deleteLive();
            }
        }
    };

    /**
     * classificationId travels as the classId extra and is read back in initData. An empty string
     * opens the all-lives view.
     */
    public static void start(Activity context, String classificationId) {
        Intent intent = new Intent(context, LiveCategoryListActivity.class);
        intent.putExtra("classId", classificationId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_search_category;
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mTvTitle.setText("直播分类");
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mSwipeRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        this.mSwipeRecyclerView.addItemDecoration(divider);
        // The adapter receives liveList, the same list that the swipe handler and deleteLive index
        // by position.
        this.adapter = new LiveSearchAdapter(this.mContext, this.liveList);
        this.mSwipeRecyclerView.setSwipeMenuCreator(this.swipeMenuCreator);
        this.mSwipeRecyclerView.setOnItemMenuClickListener(this.itemMenuClickListener);
        this.mSwipeRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            this.classId = getIntent().getStringExtra("classId");
        }
        Logger.d(this.classId);
        // A non-empty id fetches that category's header. Otherwise fixed all-lives texts are shown
        // and the category container is hidden.
        if (!this.classId.equals("")) {
            loadCategory(this.classId);
        } else {
            this.mTvCategoryName.setText("所有直播信息");
            this.tvCategoryIntro.setText("所有直播分类");
            this.llCategoryContainer.setVisibility(View.GONE);
        }
        // false makes the first page replace the adapter data, as a refresh does.
        loadLives(this.classId, this.currentPage, this.pageSize, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, which keeps this safe to reach when initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg busMsg) {
        Logger.d(this.mGson.toJson(busMsg));
        // Any other message type is ignored. This one reloads the header for the same classId.
        if (busMsg.getMsgType().equals("refresh_live_classification")) {
            loadCategory(this.classId);
        }
    }

    /**
     * Posts a FetchLiveReq with the given page and size, adding the category id only when it is
     * non-empty, and fills the list from the reply. isRefreshOrLoadMore is true only for
     * load-more: records are appended and currentPage is taken from the reply. When it is false,
     * the records replace the adapter data and currentPage is left as the caller set it.
     */
    public final void loadLives(final String classificationId, Integer currentPage, Integer pageSize, boolean isRefreshOrLoadMore) {
        Logger.d(classificationId);
        FetchLiveReq fetchLiveReq = new FetchLiveReq();
        fetchLiveReq.setCurrent(currentPage);
        fetchLiveReq.setSize(pageSize);
        if (!classificationId.equals("")) {
            fetchLiveReq.setClassificationId(classificationId);
        }
        OkgoHelper.getInstance().post("http://api.backend.example/user-service/live/getLives", this.mGson.toJson(fetchLiveReq), new BaseCallback<MainLiveInfo>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog appears only when neither flag is set, i.e. for the first load from
                // initData. Refresh and load-more rely on the refresh layout's own indicator.
                if (!LiveCategoryListActivity.this.loadingMore && !LiveCategoryListActivity.this.refreshing) {
                    LiveCategoryListActivity.this.loading("");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs once the request ends. It closes the dialog and finishes whichever refresh
                // or load-more animation its flag marks, then clears that flag.
                LiveCategoryListActivity.this.dismissLoading();
                if (LiveCategoryListActivity.this.loadingMore) {
                    LiveCategoryListActivity.this.refreshLayout.finishLoadMore();
                    LiveCategoryListActivity.this.loadingMore = false;
                }
                if (LiveCategoryListActivity.this.refreshing) {
                    LiveCategoryListActivity.this.refreshLayout.finishRefresh();
                    LiveCategoryListActivity.this.refreshing = false;
                }
            }

            @Override
            public void onSucessCall(MainLiveInfo mainLiveInfo) {
                try {
                    Logger.d(LiveCategoryListActivity.this.mGson.toJson(mainLiveInfo));
                    if (AppHelper.getInstance().checkList(mainLiveInfo.getRecords())) {
                        if (!isRefreshOrLoadMore) {
                            LiveCategoryListActivity.this.adapter.setData(mainLiveInfo.getRecords());
                        } else {
                            LiveCategoryListActivity.this.adapter.addData(mainLiveInfo.getRecords());
                            // Takes the page number the server reports, so the next load-more
                            // continues from the page actually returned.
                            LiveCategoryListActivity.this.currentPage = mainLiveInfo.getCurrent();
                        }
                        LiveCategoryListActivity.this.mSwipeRecyclerView.setVisibility(View.VISIBLE);
                        LiveCategoryListActivity.this.llNoLiveData.setVisibility(View.GONE);
                    } else if (isRefreshOrLoadMore) {
                        LiveCategoryListActivity.this.showToast("暂无更多数据");
                    } else {
                        LiveCategoryListActivity.this.mSwipeRecyclerView.setVisibility(View.GONE);
                        LiveCategoryListActivity.this.llNoLiveData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while showing the reply is only logged, so the list keeps its
                    // previous state.
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Steps a load-more's page back so the next load-more asks for the same page again.
                // For example, page 3 fails, currentPage becomes 2, and the next load-more requests 3.
                if (isRefreshOrLoadMore) {
                    LiveCategoryListActivity.this.currentPage = LiveCategoryListActivity.this.currentPage - 1;
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before requesting it, so the reply is that next page and gets
        // appended.
        this.currentPage = this.currentPage + 1;
        loadLives(this.classId, this.currentPage, this.pageSize, true);
        this.loadingMore = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and replaces the rows rather than appending.
        this.currentPage = 1;
        loadLives(this.classId, this.currentPage, this.pageSize, false);
        this.refreshing = true;
    }

    /**
     * Fetches classifications filtered by the given id and fills the header from the first record
     * only. A null name or detail shows empty text. Type 1 and type 2 pick the public or encrypted
     * label, and any other type leaves the label unchanged. A null live count leaves the count
     * text as it was, e.g. 5 shows as "5  直播".
     */
    public final void loadCategory(String courseClassificationId) {
        ((GetRequest) OkGo.get("http://api.backend.example/user-service/classification/getClassifications").params("classificationId", courseClassificationId)).execute(new BaseCallback<ClaasificationsRes>() {
            @Override
            public void onSucessCall(ClaasificationsRes claasificationsRes) {
                Logger.d(LiveCategoryListActivity.this.mGson.toJson(claasificationsRes));
                // An empty or null reply leaves the header as it was, including any values from an
                // earlier load.
                if (claasificationsRes != null && AppHelper.getInstance().checkList(claasificationsRes.getRecords())) {
                    try {
                        final ClaasificationsRes.RecordsBean recordsBean = claasificationsRes.getRecords().get(0);
                        String classificationName = recordsBean.getClassificationName();
                        String classificationDetail = recordsBean.getClassificationDetail();
                        Integer type = recordsBean.getType();
                        Integer liveNumber = recordsBean.getLiveNumber();
                        LiveCategoryListActivity.this.mTvCategoryName.setText(classificationName == null ? "" : classificationName);
                        LiveCategoryListActivity.this.tvCategoryIntro.setText(classificationDetail == null ? "" : classificationDetail);
                        if (type != null) {
                            if (type.intValue() == 1) {
                                LiveCategoryListActivity.this.mTvCategory.setText("公开分类");
                            } else if (type.intValue() == 2) {
                                LiveCategoryListActivity.this.mTvCategory.setText("加密分类");
                            }
                        }
                        if (liveNumber != null) {
                            LiveCategoryListActivity.this.mTvLiveCount.setText(liveNumber + "  直播");
                        }
                        // Loads the record's cover image into the round header view.
                        PictureSelectorUtil.getInstance().disPlayPic4Net(LiveCategoryListActivity.this, recordsBean.getCoverImage(), LiveCategoryListActivity.this.mCiHead);
                        // Re-bound on every load, so the edit screen always opens with the record
                        // fetched last.
                        LiveCategoryListActivity.this.mTvEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CreateCategoryActivity.startEdit(LiveCategoryListActivity.this, recordsBean);
                            }
                        });
                    } catch (Exception e) {
                        // A failure partway through leaves the fields set before it in place and
                        // only logs the error.
                        Logger.d(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Reads currentPosition at once, so itemMenuClickListener must set it before calling. The
     * captured row's liveId is posted to the soft-delete endpoint, and nothing here changes the
     * list until the call succeeds.
     */
    public void deleteLive() {
        Map<String, Object> map = new HashMap<>();
        final LiveDetailsInfo live = this.liveList.get(this.currentPosition);
        map.put("liveId", live.getLiveId());
        OkgoHelper.getInstance().post("http://api.backend.example/user-service/live/phonyDelete", this.mGson.toJson(map), new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object o) {
                try {
                    Logger.d("onSucessCall");
                    // remove(Object) drops the first element equal to live. notifyDataSetChanged
                    // then redraws every row, since no single position is tracked here.
                    LiveCategoryListActivity.this.liveList.remove(live);
                    LiveCategoryListActivity.this.adapter.notifyDataSetChanged();
                    ToastUtils.showShort("删除直播成功");
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        });
    }
}
