package com.cytatra.caogen.fragment;

import com.cytatra.caogen.bean.FollowUserBean;

import retrofit2.Call;

/**
 * 我关注的标签 (follow/tags): the followed-business list with its own call.
 */
public class FollowTagTabFragment extends FollowBusinessTabFragment {

    @Override
    protected Call<FollowUserBean> request() {
        return apiService.getMyTagsFollowList();
    }
}
