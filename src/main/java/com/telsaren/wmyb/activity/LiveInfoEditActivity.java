/*
 * Generic single-field text editor: the caller supplies a title, optional initial content, a
 * maximum length and a request code, and gets the edited text back as the "edit_String" extra with
 * RESULT_OK. initView reads the extras, fills the field, caps its length and updates the counter
 * once. initData then registers this activity as the field's text watcher, so afterTextChanged
 * keeps the "n/max" counter and the save button's visibility current. The back button closes
 * without a result, and the save button returns the text.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;

/**
 * Suppresses the lint check for activities not declared in the manifest.
 */
@SuppressLint("Registered")
public class LiveInfoEditActivity extends BaseActivity implements TextWatcher {

    /**
     * Defaults only. initView overwrites them from the intent, and content becomes null when the
     * screen was started without it.
     */
    public String title = "";
    public String content = "";
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_right)
    public AppCompatTextView mTvRight;
    @BindView(R.id.toolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.edt_live_info)
    public AppCompatEditText mEdtLiveInfo;
    @BindView(R.id.tv_input_length)
    public AppCompatTextView tvInputLength;
    /**
     * Read with a default of 0. With 0, the length filter rejects every typed character.
     */
    public  int maxLength;

    /**
     * Used when there is existing text to edit. The request code identifies the result in the
     * caller's onActivityResult.
     */
    public static void startWithContent(Activity context, String title, String content, Integer maxLength,
                                        int requestCode) {
        Intent intent = new Intent(context, LiveInfoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("maxLength",maxLength);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startWithContent without initial text, so the field starts empty.
     */
    public static void start(Activity context, String title,  Integer maxLength,
                                        int requestCode) {
        Intent intent = new Intent(context, LiveInfoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("maxLength",maxLength);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_info_edit;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            maxLength = getIntent().getIntExtra("maxLength",0);
        }

        // setText on the EditText gets null content when none was passed, which leaves the field
        // empty.
        mTvTitle.setText(title);
        mEdtLiveInfo.setText(content);
        // The filter is installed after the initial text is set, so longer existing content is
        // kept. For example, 25 characters with a max of 20 shows "25/20" until it is edited.
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        mEdtLiveInfo.setFilters(filters);
        mEdtLiveInfo.setHint("请输入" + title);
        // The watcher is only added in initData, so the counter and save button are set here
        // for the initial content.
        afterTextChanged(mEdtLiveInfo.getText());

    }



    @Override
    public void initData() {
        // Registering the watcher here means every later edit refreshes the counter and save
        // button.
        mEdtLiveInfo.addTextChangedListener(this);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The save button appears only while the field has text, so an empty result cannot be
        // submitted.
        if (s.length() > 0){
            mTvRight.setVisibility(View.VISIBLE);
        }else{
            mTvRight.setVisibility(View.GONE);
        }

      // Shows the current length against the cap, for example "12/50".
      tvInputLength.setText(s.length()+"/"+maxLength);

    }




    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Uses the same result key as LiveDetaisEditActivity, so callers read both
                // screens' results the same way.
                intent.putExtra("edit_String", mEdtLiveInfo.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }


}
