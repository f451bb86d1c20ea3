/*
 * Reply listing banks, each entry pairing a Chinese name with an English code.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 *  银行卡列表
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BankListResponse extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * cnname : 交通银行
         * enname : BOCOM
         */
        public String cnname;
        /**
         * enname holds the short English code, such as BOCOM in the sample.
         */
        public String enname;
    }
}
