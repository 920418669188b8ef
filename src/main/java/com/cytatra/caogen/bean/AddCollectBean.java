package com.cytatra.caogen.bean;

/**
 * 操作结果 (收藏、点赞、评论、关注、订单操作等): status and message only.
 */
public class AddCollectBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
