/*
 * Callback that hands a chosen list position to its implementer.
 */
package com.zenvira.www.qianjinsuo.main.listenter;

public interface BankListItemInterface {
    public void getPosition(int position);
}
