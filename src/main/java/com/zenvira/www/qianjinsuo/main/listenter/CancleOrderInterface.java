/*
 * Callback that asks its implementer to cancel the order with the given id.
 */
package com.zenvira.www.qianjinsuo.main.listenter;

public interface CancleOrderInterface {
    void cancelOrder(int orderId);
}
