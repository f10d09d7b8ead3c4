/*
 * Shows a full-width sheet at the bottom of the screen with menu entries fetched from the server.
 * The user toggles each entry's check flag on its own, and commit passes every checked entry to
 * the OnMenuSelected callback given at construction. initWidgets wires the close and commit
 * buttons to onClick, starts the fetch in getMenuInfo, then installs the adapter; the fetch's
 * success handler replaces the adapter's rows. The check state lives on the CreateLiveMenuInfo
 * objects, so the row binder, the tap listener and the commit loop all read and write the same
 * flags. Commit does not dismiss the sheet; close does.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.CreateLiveMenuInfo;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import app.dialog.BaseDialog;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播菜单设置选择
 * 勾选生效菜单弹层
 */
public class LiveSceneDialog extends BaseDialog {
    /**
     * Starts empty and is handed to the adapter; the rest of the class reads rows through
     * mAdapter.getAdapterData() so it sees whatever refresh installed.
     */
    public List<CreateLiveMenuInfo> mDatas = new ArrayList<>();
    public RecyclerView rvScene;
    public TextView ivClose;
    public TextView ivCommit;
    public BaseRecyclerAdapter<CreateLiveMenuInfo> mAdapter;
    public OnMenuSelected onMenuSelected;
    /**
     * Reused across commits: it is cleared and refilled each time, and the same instance goes to
     * the callback, so a listener that keeps it sees it change on the next commit.
     */
    public List<CreateLiveMenuInfo> menuSelectedData = new ArrayList<>();
    /**
     * Shared by the response parser and the debug log of the parsed list.
     */
    public Gson mGson = new Gson();

    public LiveSceneDialog(Activity activity, OnMenuSelected onMenuSelected) {
        super(activity);
        this.onMenuSelected = onMenuSelected;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.simple_recycler_view;
    }

    @Override
    public void initWidgets() {
        setSizeWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        ivClose = findViewById(R.id.iv_close);
        ivCommit = findViewById(R.id.iv_commit);
        ivClose.setOnClickListener(this);
        ivCommit.setOnClickListener(this);

        // The list's id in simple_recycler_view is refresh_widget.
        rvScene = findViewById(R.id.refresh_widget);

        // 关闭条目刷新时的动画
        ((SimpleItemAnimator) rvScene.getItemAnimator()).setSupportsChangeAnimations(false);
        rvScene.getItemAnimator().setChangeDuration(0);

        // Called before mAdapter is assigned below; the success callback uses mAdapter, which
        // relies on the OkGo response arriving asynchronously after initWidgets has finished.
        getMenuInfo();

        rvScene.setAdapter(mAdapter = new BaseRecyclerAdapter<CreateLiveMenuInfo>(mDatas, R.layout.simple_item_livescene) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, CreateLiveMenuInfo model, int position) {
                // Both branches below set the checkbox explicitly because a recycled row view
                // keeps the checked state of whatever row it showed before.
                AppCompatCheckBox checkBox = holder.itemView.findViewById(R.id.checkbox_public);
                holder.text(R.id.name, model.getTitle());
                if (model.getCheck()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        });
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row at position is flipped and no other row is touched, so several rows
                // can be checked at once; e.g. tapping rows 0 and 2 leaves both checked, and
                // tapping 0 again unchecks only row 0.
                for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
                    if (i == position) {
                        mAdapter.getAdapterData().get(i).setCheck(!mAdapter.getAdapterData().get(i).getCheck());
                    }
                }

                // Rebinds every row; with change animations off above, the flipped checkbox
                // updates in place without a fade.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Expects a JSON body with an integer code; only code 200 goes on to parse retEntity as a list
     * of menu entries. Any other code leaves the rows unchanged, and a missing key or malformed
     * body throws JSONException, which is printed and also leaves the rows unchanged.
     */
    private void getMenuInfo() {
        OkgoHelper.getInstance().get("http://api.example/user-service/live-menu/getAll", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    int code = object.getInt("code");
                    if (code == 200) {
                        List<CreateLiveMenuInfo> menuInfo = mGson.fromJson(object.getString("retEntity"), new TypeToken<List<CreateLiveMenuInfo>>() {
                        }.getType());
                        Logger.d(mGson.toJson(menuInfo));
                        // Rows are replaced only when AppHelper.checkList accepts the parsed list.
                        if (AppHelper.getInstance().checkList(menuInfo)) {
                            mAdapter.refresh(menuInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                // Rebuilt from scratch in adapter order on each commit; e.g. rows A checked, B
                // unchecked, C checked give the list A, C.
                menuSelectedData.clear();
                for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
                    if (mAdapter.getAdapterData().get(i).getCheck()) {
                        menuSelectedData.add(mAdapter.getAdapterData().get(i));
                    }
                }
                // The dialog stays open after the callback, so the user can change the ticks and
                // commit again.
                onMenuSelected.onMenuSelected(menuSelectedData);
                break;
        }
    }

    /**
     * Receives the checked entries each time commit is pressed.
     */
    public interface OnMenuSelected {
        void onMenuSelected(List<CreateLiveMenuInfo> menuSelectedData);
    }
}
