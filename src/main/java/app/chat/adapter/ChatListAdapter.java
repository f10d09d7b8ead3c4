/*
 * Feeds a list of chat entities into a ListView, inflating or reusing one row view per entity and
 * handing it to the UI helper for styling. The constructor registers the adapter as the list's
 * scroll listener, which records whether the user is touch-scrolling. Each notifyDataSetChanged
 * call resizes the list to fit the most recent messages, up to 500 pixels, then posts a jump to
 * the last row so the newest message shows.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.entity.WMChatEntity;
import com.telsaren.wmyb.util.ChatUIHelper;

import java.util.ArrayList;
import java.util.List;

public  class ChatListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    public static String TAG = ChatListAdapter.class.getSimpleName();
    /**
     * Filled once when a row is inflated and read back from the view's tag on reuse, so
     * findViewById runs only for new rows.
     */
    public static class ViewHolder {
        public TextView title;
        public LinearLayout container;
        public TextView time;
        public ImageView avatar;
    }

    public final ChatUIHelper uiHelper;
    public Context context;
    public ListView listView;
    /**
     * The constructor replaces this with the caller's list, so both share one list and caller
     * edits show after notifyDataSetChanged.
     */
    public List<WMChatEntity> entities = new ArrayList<>();

    /**
     * Set true only on touch scroll and false only on idle; a fling leaves the previous value in
     * place.
     */
    public boolean scrolling = false;
    /**
     * Last height set by adjustListHeight; nothing shown resets it, so once it reaches 500 later
     * calls never resize again.
     */
    public int measuredHeight;

    public ChatListAdapter(Context context, ListView listView, List<WMChatEntity> entities) {
        super();
        this.context = context;
        this.listView = listView;
        this.entities = entities;
        this.uiHelper = new ChatUIHelper(context);
        this.listView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {//没有可复用的视图时新建
           viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_chat_item, null);
            // 1 添加缓存视图对应数组
            viewHolder.title= convertView.findViewById(R.id.name);//用户昵称
            viewHolder.container = convertView.findViewById(R.id.id_recyclerview_msg);//消息容器
            viewHolder.time = convertView.findViewById(R.id.time);//时间
            viewHolder.avatar = convertView.findViewById(R.id.id_left_pic);//头像
            // Keyed by a resource id so the holder does not clash with a plain tag set elsewhere.
            convertView.setTag(R.id.image_cache_key,viewHolder);//缓存数据
        } else { //复用缓存的视图
            viewHolder = (ViewHolder) convertView.getTag(R.id.image_cache_key);
        }
        // 2 赋值操作
        WMChatEntity entity = entities.get(position);
        // 3 更新消息布局
        uiHelper.configMsgStyle(viewHolder, entity);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        adjustListHeight();
        // Posted so the selection runs after the list has laid out the new count.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // 按最后最多7条消息的高度调整列表高度，最高500
    public final void adjustListHeight() {
        if (entities.size() <= 0) {
            return;
        }
        final int maxHeight = 500;
        if (measuredHeight >= maxHeight) {
            return;
        }

        int totalHeight = 0;
        final int maxCount = 7;
        int currentCount = 0;
        int currentView = entities.size() - 1;
        // Each row is measured with a width of at most 500 pixels and an unbounded height.
        int measureWidth = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Walks backward from the newest entity, at most seven rows; with 80-pixel rows, six rows
        // reach 480, the seventh makes 560, which is clamped to 500 and stops with a count of six.
        for (; currentView >= 0 && currentCount < maxCount; currentView--) {
            // A null convertView makes getView inflate a fresh row for measuring, leaving the
            // list's own rows untouched.
            View view = getView(currentView, null, listView);
            view.measure(measureWidth, measureHeight);
            totalHeight += view.getMeasuredHeight();
            if (totalHeight > maxHeight) {
                totalHeight = maxHeight;
                break;
            }
            currentCount++;
        }

        measuredHeight = totalHeight;
        ViewGroup.LayoutParams layoutParmas = listView.getLayoutParams();
        // Adds one divider between each pair of counted rows; three 100-pixel rows with a 2-pixel
        // divider give 300 + 2 × 2 = 304.
        layoutParmas.height = totalHeight + listView.getDividerHeight() * (currentCount - 1);
        listView.setLayoutParams(layoutParmas);
    }

    public  static ListView getListView( ChatListAdapter chatListAdapter) {
        return chatListAdapter.listView;
    }
}
