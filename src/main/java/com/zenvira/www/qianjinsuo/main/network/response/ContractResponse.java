package com.zenvira.www.qianjinsuo.main.network.response;

import java.io.Serializable;

/**
 * One entry of the contracts of an order ("lcOrder/getDetail", FinanceOrderDescResponse
 * data.contract). No screen reads an entry, so none of its keys are mapped; it is Serializable
 * because the order detail that holds it is.
 */
public class ContractResponse implements Serializable {
}
