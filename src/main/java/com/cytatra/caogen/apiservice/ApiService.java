/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method describes one request to
 * the shop server and returns an unexecuted Call typed with its response bean, so nothing is sent
 * until a caller runs execute or enqueue on it. Every URL is absolute, so Retrofit uses it in
 * place of whatever base URL the Retrofit instance was built with. Methods that take a map are
 * form-encoded POSTs whose entries become the request fields. Parameterless methods post with no
 * fields, except check, which is the only GET. The interface holds no state: callers build the
 * field map, get a Call from the implementation Retrofit generates, and read the typed bean back.
 */
package com.cytatra.caogen.apiservice;

import com.cytatra.caogen.bean.AaLiOrderListBean;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.AreaBean;
import com.cytatra.caogen.bean.CollectListBean;
import com.cytatra.caogen.bean.CommentMoreBean;
import com.cytatra.caogen.bean.CouponBean;
import com.cytatra.caogen.bean.EnterOrderBean;
import com.cytatra.caogen.bean.FindSearchBean;
import com.cytatra.caogen.bean.FindTabContentBean;
import com.cytatra.caogen.bean.FindTabDetailBean;
import com.cytatra.caogen.bean.FollowUserBean;
import com.cytatra.caogen.bean.GoodsShareBean;
import com.cytatra.caogen.bean.HobbiesSelectedBean;
import com.cytatra.caogen.bean.IncomeShareBean;
import com.cytatra.caogen.bean.MainFragmentFollowBean;
import com.cytatra.caogen.bean.MainFragmentFollowMoreBean;
import com.cytatra.caogen.bean.MessageNoticeBean;
import com.cytatra.caogen.bean.MyOrderDetailBean;
import com.cytatra.caogen.bean.MyOrderListBean;
import com.cytatra.caogen.bean.ShopCartBean;
import com.cytatra.caogen.bean.VersionUpdateVO;
import com.cytatra.caogen.bean.WelfareBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    //版本更新
    @GET("https://api.shop.example/version/detected")
    Call<VersionUpdateVO> check();

    //取消关注
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/follow/store/user")
    Call<AddCollectBean> cancleFollow(@FieldMap Map<String, Object> map);

    //感兴趣用户
    @POST("https://api.shop.example/api/v1/follow/interest/users")
    Call<FollowUserBean> getRecommendFollowList();

    //感兴趣用户更多
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/follow/more")
    Call<MainFragmentFollowMoreBean> getMainFollowMoreList(@FieldMap Map<String, Object> map);

    //我关注的用户
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/follow/users")
    Call<FollowUserBean> getMyFollowList(@FieldMap Map<String, Object> map);

    //我关注的商家
    @POST("https://api.shop.example/api/v1/follow/business")
    Call<FollowUserBean> getMyBusinessFollowList();

    //我关注的相册
    @POST("https://api.shop.example/api/v1/follow/albums")
    Call<FollowUserBean> getMyAlbumsFollowList();

    //我关注的标签
    @POST("https://api.shop.example/api/v1/follow/tags")
    Call<FollowUserBean> getMyTagsFollowList();

    //关注删除列表
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/follow/disincline")
    Call<AddCollectBean> delFollowList(@FieldMap Map<String, Object> map);

    //主页面关注列表
    @POST("https://api.shop.example/api/v1/follows")
    Call<MainFragmentFollowBean> getMainFollowList();

    //设置签到
    @POST("https://api.shop.example/api/v1/task/setsign")
    Call<AddCollectBean> getSign();

    //获取签到
    @POST("https://api.shop.example/api/v1/task/getsign")
    Call<WelfareBean> getWelfare();

    //配置个人资料
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/setinfo")
    Call<AddCollectBean> changeUserInfo(@FieldMap Map<String, Object> map);

    //获取个人资料
    @POST("https://api.shop.example/api/v1/user/getinfo")
    Call<IncomeShareBean> getUserInfo();

    //获取喜欢的分类图片
    @POST("https://api.shop.example/api/v1/user/hobbies")
    Call<HobbiesSelectedBean> getHobbiesImg();

    //发现界面
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/explore")
    Call<FindTabContentBean> getFindList(@FieldMap Map<String, Object> map);

    //发现详情页数据
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/discovery/item")
    Call<FindTabDetailBean> getFindDetail(@FieldMap Map<String, Object> map);

    //新增评论
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/discovery/comment")
    Call<AddCollectBean> addComment(@FieldMap Map<String, Object> map);

    //新增点赞
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/discovery/thumbsup")
    Call<AddCollectBean> addGood(@FieldMap Map<String, Object> map);

    //删除订单
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/order/distory")
    Call<AddCollectBean> delOrder(@FieldMap Map<String, Object> map);

    //点赞评论
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/discovery/comment/thumbsup")
    Call<AddCollectBean> LikeComment(@FieldMap Map<String, Object> map);

    //评论更多
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/discovery/comments")
    Call<CommentMoreBean> getCommentList(@FieldMap Map<String, Object> map);

    //我的收藏
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/collects")
    Call<CollectListBean> getCollectList(@FieldMap Map<String, Object> map);

    //商品搜索
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/goods")
    Call<FindSearchBean> getGoodsList(@FieldMap Map<String, Object> map);

    //添加收藏
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/collects/store")
    Call<AddCollectBean> addCollect(@FieldMap Map<String, Object> map);

    //我的订单列表
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/orders")
    Call<MyOrderListBean> getMyOrderList(@FieldMap Map<String, Object> map);

    //我的订单列表
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/orders")
    Call<MyOrderListBean> getMyOrderListMap(@FieldMap Map<String, Object> map);

    //取消订单
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/order/cancel")
    Call<AddCollectBean> cancleOrder(@FieldMap Map<String, Object> map);

    //消息列表
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/notice")
    Call<MessageNoticeBean> getMsgList(@FieldMap Map<String, Object> map);

    //删除消息
    @POST("https://api.shop.example/api/v1/notice/distory")
    Call<AddCollectBean> delMsgList();

    //购物车列表
    @POST("https://api.shop.example/api/v1/cart")
    Call<ShopCartBean> getShopCartList();

    //删除购物车
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/cart/destroy")
    Call<AddCollectBean> delShopCartList(@FieldMap Map<String, Object> map);

    //确认订单
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/trade/confirm")
    Call<EnterOrderBean> confirmEnter(@FieldMap Map<String, Object> map);

    //支付订单
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/order/pay")
    Call<AddCollectBean> payOrder(@FieldMap Map<String, Object> map);

    //我的订单详情
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/order/item")
    Call<MyOrderDetailBean> getMyOrderDetail(@FieldMap Map<String, Object> map);

    //我的订单详情-完成订单
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/order/finish")
    Call<AddCollectBean> finishOrder(@FieldMap Map<String, Object> map);

    //商品分享
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/goods/taobao/item")
    Call<GoodsShareBean> getGoodsShare(@FieldMap Map<String, Object> map);

    //我的优惠券
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/coupons")
    Call<CouponBean> getMyCouponList(@FieldMap Map<String, Object> map);

    //行政区域
    @POST("https://api.shop.example/api/v1/district")
    Call<AreaBean> getAreaList();

    //淘宝订单列表
    @FormUrlEncoded
    @POST("https://api.shop.example/api/v1/user/taobao/orders")
    Call<AaLiOrderListBean> getAaLiOrderList(@FieldMap Map<String, Object> map);

}
