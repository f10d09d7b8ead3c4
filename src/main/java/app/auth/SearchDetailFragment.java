/*
 * Shows the search_live_fragment layout. newInstance stores the search text under "searchdata" in
 * the arguments, and initData reads it back.
 */
package app.auth;

import android.os.Bundle;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseFragment;

public class SearchDetailFragment extends BaseFragment {
    /**
     * initData reads this argument through getArguments, so instances are created through this
     * method.
     */
    public static SearchDetailFragment newInstance(String searchdata) {
        SearchDetailFragment fragment = new SearchDetailFragment();
        Bundle args = new Bundle();
        args.putString("searchdata", searchdata);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.search_live_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String searchData = getArguments().getString("searchdata");
        // A null or empty search text skips this block.
        if (searchData!=null&&!searchData.equals("")){

        }
    }

    @Override
    public void initImmersionBar() {

    }
}
