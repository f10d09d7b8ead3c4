/*
 * Runs the live search screen. The search action on the keyboard, or a tap on a saved keyword,
 * posts a request for up to 100 lives matching the keyword. The results go into a swipe list, or
 * an empty-state panel is shown when there are none. A keyword whose search returns records is
 * added to searchHistory and stored as a JSON string under "LIVE_SEARCH" in SPUtils.
 * loadSearchHistory reads that string back at start, and the keyboard listener checks it to decide
 * whether to show the history panel. Swiping a result row reveals a delete item: the menu listener
 * stores the row index in selectedPosition, then deleteLive posts that live's id and removes the
 * row once the server confirms.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.FetchLiveReq;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.MainLiveInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.telsaren.wmyb.view.adapter.LiveSearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLiveActivity extends BaseActivity {

    @BindView(R.id.et_search_live)
    public AppCompatEditText mEtSearchLive;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.rv_search_live)
    public RecyclerView mRvSearchLive;
    @BindView(R.id.rv_live)
    public SwipeRecyclerView rvLive;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_del_search)
    public ImageView ivDelSearch;
    @BindView(R.id.ll_search_key_container)
    public LinearLayout llSearchKeyContainer;
    @BindView(R.id.ll_clear_search)
    public LinearLayout llClearSearch;
    @BindView(R.id.rl_no_live_data)
    public LinearLayout rlNoLiveData;
    @BindView(R.id.ll_search_data)
    public LinearLayout llSearchData;
    @BindView(R.id.rl_live_data_container)
    public RelativeLayout rlLiveDataContainer;

    /**
     * Set only by searchFromKeyword, that is, by the keyboard search action. Tapping a history
     * keyword searches without touching this field or the text box.
     */
    public String currentKeyword;

    /**
     * 搜索历史列表适配器
     */
    public BaseRecyclerAdapter<String> searchAdapter;
    /**
     * 搜索结果直播列表适配器
     */
    public LiveSearchAdapter liveAdapter;
    /**
     * 搜索的关键字列表
     */
    public List<String> searchHistory = new ArrayList<>();
    //直播列表
    public List<LiveDetailsInfo> liveList = new ArrayList<>();

    // 选中的直播列表的position
    public int selectedPosition;

    /**
     * Holds "open" or "closed" as last reported by the soft-input listener. It stays null until
     * the first report arrives.
     */
    public String keyboardStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_live;
    }

    @Override
    public void initData() {
        // The search key runs a search with whatever the field holds, empty text included, and
        // returns true to consume the event. Any other editor action returns false so the default
        // handling still applies.
        mEtSearchLive.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.d(v.getText().toString());
                    searchFromKeyword(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mEtSearchLive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field switches back to the history panel and hides the results.
                // Partial edits leave the current results on screen.
                if(s.length() == 0){
                    llSearchKeyContainer.setVisibility(View.VISIBLE);
                    rlLiveDataContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ffffff)
                .statusBarDarkFont(true)
                .init();
        // initSearchList must run before loadSearchHistory, because loadSearchHistory calls
        // searchAdapter.refresh. In the other order that call would throw a NullPointerException,
        // which loadSearchHistory catches and logs, and the stored history would not appear.
        initSearchList();
        initLiveList();
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int keyboardStatus) {
                Logger.d(keyboardStatus);
                // Status 0 means the keyboard is hidden. On every open, the history panel is shown
                // only if the stored string is non-empty (SPUtils returns "" for a missing key),
                // and the results container is hidden in both cases.
                if (keyboardStatus == 0) {
                    Logger.d("键盘关闭");
                    SearchLiveActivity.this.keyboardStatus = "closed";
                } else {
                    Logger.d("键盘打开");
                    SearchLiveActivity.this.keyboardStatus = "open";
                    String hisStr = SPUtils.getInstance().getString("LIVE_SEARCH");
                    Logger.d(hisStr);
                    if (!hisStr.equals("")) {
                        llSearchKeyContainer.setVisibility(View.VISIBLE);
                        llSearchData.setVisibility(View.VISIBLE);
                    } else {
                        llSearchKeyContainer.setVisibility(View.GONE);
                        llSearchData.setVisibility(View.GONE);
                    }
                    rlLiveDataContainer.setVisibility(View.GONE);
                }
            }
        });
        loadSearchHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the window the listener was registered on, so the callback no longer
        // reaches this activity after it is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @OnClick({R.id.tv_cancel, R.id.iv_del_search, R.id.ll_clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                finish();
                break;
            //清空文本
            case R.id.ll_clear_search:
                // Cancels any OkGo requests tagged with this activity before clearing the text.
                // The empty text then fires afterTextChanged, which brings back the history panel.
                OkGo.getInstance().cancelTag(this);
                mEtSearchLive.setText("");
                break;
            //删除搜索记录
            case R.id.iv_del_search:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否清空搜索记录");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when there is history to clear. The in-memory list is emptied,
                        // the grid is refreshed and "" is stored, which loadSearchHistory and the
                        // keyboard listener both treat as no history.
                        if (searchHistory.size() > 0) {
                            searchHistory.clear();
                            searchAdapter.refresh(searchHistory);
                            //保存搜索记录
                            SPUtils.getInstance().put("LIVE_SEARCH", "");
                        }
                    }
                });
                builder.show();

                break;
        }
    }


    /**
     * 进入搜索界面
     */
    public static void start(Activity activity) {
        // Starts the screen with an explicit intent and passes no extras.
        activity.startActivity(new Intent(activity, SearchLiveActivity.class));
    }

    /**
     * 初始化搜索列表
     */
    public final void initSearchList() {
        try {
            // Lays out the saved keywords as two-column chips.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2); // 布局管理器。
            mRvSearchLive.setLayoutManager(layoutManager); // 设置布局管理器
            // The adapter starts out backed by the current searchHistory list. loadSearchHistory
            // later assigns a new list to the field, so every change is pushed to the adapter with
            // refresh.
            searchAdapter = new BaseRecyclerAdapter<String>(searchHistory, R.layout.item_live_search_key) {

                @Override
                public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                    holder.text(R.id.tv_key, model);
                }
            };
            searchAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the searchHistory field. It matches the visible chips
                    // only because every change to that list is followed by searchAdapter.refresh.
                    fetchLives(searchHistory.get(position));
                }
            });
            mRvSearchLive.setAdapter(searchAdapter);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * 初始化直播列表
     */
    public final void initLiveList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvLive.setLayoutManager(mLayoutManager); // 布局管理器。
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this,
                mLayoutManager.getOrientation());
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rvLive.addItemDecoration(dividerDecoration);// 添加分割线。
        liveAdapter = new LiveSearchAdapter(mContext, liveList);
        rvLive.setSwipeMenuCreator(swipeMenuCreator);
        rvLive.setOnItemMenuClickListener(menuClickListener);
        rvLive.setAdapter(liveAdapter);
    }

    /**
     * 滑动菜单创建者
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // Every row gets the same single right-hand item, whatever its position. The item is
            // as wide as the size_64 dimension and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.size_64);

            SwipeMenuItem rightItem = new SwipeMenuItem(mContext);
            rightItem.setBackground(R.drawable.selector_red_240);
            rightItem.setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightItem); // 在Item右侧添加一个菜单。
        }
    };

    /**
     * 滑动菜单点击事件
     */
    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // Closes the menu before anything else so the row slides back before the delete
            // request starts.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only right-side menus are created, so only this branch can fire. It leads to the
            // delete item.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { // 删除按钮。
                selectedPosition = position;
                deleteLive();
            }
        }
    };

    /**
     * 加载搜索记录
     */
    public final void loadSearchHistory() {

        // Parses the stored JSON into a list of strings and swaps it into the adapter. An empty
        // string hides the history block. A parse failure is caught and logged, and the previous
        // list stays in place.
        try {
            String hisStr = SPUtils.getInstance().getString("LIVE_SEARCH");
            if (!hisStr.equals("")) {
                llSearchData.setVisibility(View.VISIBLE);
                searchHistory = mGson.fromJson(hisStr, new TypeToken<List<String>>() {
                }.getType());
                searchAdapter.refresh(searchHistory);
            } else {
                llSearchData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * 当前搜索关键字
     *
     * @param keyword
     */
    public final void searchFromKeyword(String keyword) {
        Logger.d(keyword);
        // Records the keyword before fetching, so currentKeyword holds the last typed search even
        // if that request fails or returns nothing.
        currentKeyword = keyword;
        fetchLives(keyword);
    }

    // 获取直播列表
    public void fetchLives(String keyword) {
        Logger.d("getLives");
        // Always asks for page 1 with size 100, so at most 100 matches are shown and there is no
        // further paging.
        FetchLiveReq fetchLiveReq = new FetchLiveReq();
        fetchLiveReq.setCurrent(1);
        fetchLiveReq.setSize(100);
        fetchLiveReq.setKeyWord(keyword);
        // Sends the request as a JSON body. BaseCallback hands the parsed MainLiveInfo to
        // onSucessCall.
        OkgoHelper.getInstance().post("https://api.service.example/user-service/live/getLives", mGson.toJson(fetchLiveReq), new BaseCallback<MainLiveInfo>() {
            @Override
            public void onSucessCall(MainLiveInfo result) {
                Logger.d(mGson.toJson(result));
                List<LiveDetailsInfo> liveLists = result.getRecords();
                // When checkList accepts the records, the keyword is saved and the results list is
                // shown. Otherwise the empty panel is shown and the keyword is not saved, so
                // searches with no results never enter the history.
                if (AppHelper.getInstance().checkList(liveLists)) {
                    Logger.d("有数据");
                    recordSearch(keyword);
                    llSearchKeyContainer.setVisibility(View.GONE);
                    rlLiveDataContainer.setVisibility(View.VISIBLE);
                    rvLive.setVisibility(View.VISIBLE);
                    rlNoLiveData.setVisibility(View.GONE);

                    liveAdapter.setData(liveLists);
                } else {
                    Logger.d("没有数据");
                    rlLiveDataContainer.setVisibility(View.VISIBLE);
                    llSearchKeyContainer.setVisibility(View.GONE);
                    rvLive.setVisibility(View.GONE);
                    rlNoLiveData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);

            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The spinner starts in onStart and is dismissed in onFinish, which OkGo calls
                // after either success or error, so it never stays on screen.
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    // 删除直播
    public void deleteLive() {
        Map<String, Object> params = new HashMap<>();
        // The request body is {"liveId": ...}, taken from the row at selectedPosition.
        params.put("liveId", liveList.get(selectedPosition).getLiveId());
        OkgoHelper.getInstance().post("https://api.service.example/user-service/live/phonyDelete", mGson.toJson(params), new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object result) {
                Logger.d("onSucessCall");
                Logger.d(liveList.get(selectedPosition).getTitle());
                // The row is removed only after the server confirms, so a failed request leaves
                // the list unchanged. notifyDataSetChanged then redraws the whole list.
                liveList.remove(selectedPosition);
                liveAdapter.notifyDataSetChanged();
                ToastUtils.showShort("删除直播成功");
            }
        });
    }

    /**
     * 保存搜索记录
     */
    public final void recordSearch(String keyword) {
        Logger.d("saveSearchRecord");
        // Duplicates are ignored and a new keyword is appended at the end. The full list is
        // serialised again into "LIVE_SEARCH" on each addition. The null check covers a call made
        // before initSearchList has created the adapter.
        if (!searchHistory.contains(keyword)) {
            searchHistory.add(keyword);
            SPUtils.getInstance().put("LIVE_SEARCH", mGson.toJson(searchHistory));
            if (searchAdapter != null) {
                searchAdapter.refresh(searchHistory);
            }
            Logger.d("存储");
        }
    }

}
