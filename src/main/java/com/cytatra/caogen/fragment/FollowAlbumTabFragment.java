package com.cytatra.caogen.fragment;

import com.cytatra.caogen.bean.FollowUserBean;

import retrofit2.Call;

/**
 * 我关注的专辑 (follow/albums): the followed-business list with its own call.
 */
public class FollowAlbumTabFragment extends FollowBusinessTabFragment {

    @Override
    protected Call<FollowUserBean> request() {
        return apiService.getMyAlbumsFollowList();
    }
}
