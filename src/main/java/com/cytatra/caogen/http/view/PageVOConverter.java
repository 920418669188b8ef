/*
 * Lets the paging callback pull the item list and the server message out of a response.
 */
package com.cytatra.caogen.http.view;

import java.util.List;

public interface PageVOConverter<T> {
    List converter(T bean);
    String getMsg(T bean);  // 获取返回消息
}
