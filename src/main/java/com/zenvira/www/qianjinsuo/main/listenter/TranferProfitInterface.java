/*
 * Callback that passes a profit value, as a string, to its implementer.
 */
package com.zenvira.www.qianjinsuo.main.listenter;

public interface TranferProfitInterface {
    void tranferProfit(String prfit);
}
