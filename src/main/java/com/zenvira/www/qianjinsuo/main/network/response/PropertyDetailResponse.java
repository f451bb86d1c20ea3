/*
 * Maps the property-detail reply, whose data object gathers four parts: the borrower profile, the
 * house record, the borrowing company with its own company-info object, and a list of images. Each
 * part is a separate nested class filled from its own JSON key, and any part the reply leaves out
 * stays null. Almost every value is a string; only the four company licence and auth flags are
 * ints.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 房产详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PropertyDetailResponse extends BaseResponse {

   public DataBean data;
   public static class DataBean {

      @SerializedName("borrow_user")
      public PropertyDetail borrowUser;

      /**
       * The key is camel-case "houseDetail", unlike the snake-case keys beside it. Changing it to
       * "house_detail" would stop it binding.
       */
      @SerializedName("houseDetail")
      public HouseDetail houseDetail;

      @SerializedName("borrow_company")
      public BorrowCompanyBean borrowCompany;

      /**
       * Bound to "img_url". Each element carries a key, a normal image address and a large image
       * address.
       */
      @SerializedName("img_url")
      public List<ImgUrlBean> imgUrl;



      /**
       * Holds the borrower profile: credit level, contact and identity numbers, workplace facts,
       * and four verification flags each paired with a URL. It lacks the displayBorrowerName field
       * of the class with the same name in ProjectPicDetailResponse.
       */
      public static class PropertyDetail {

         /**
          * 借款人信用等级
          */
         @SerializedName("credit_level")
         public String creditLevel;

         /**
          * 用户名
          */
         @SerializedName("username")
         public String userName;

         /**
          * 借款人年龄
          */
         public String age;

         /**
          * 手机号
          */
         @SerializedName("member_mobile")
         public String memberMobile;

         /**
          * 身份证号
          */
         @SerializedName("identity_number")
         public String identityNumber;

         /**
          * 上班地点
          */
         public String city;

         /**
          * 公司规模
          */
         @SerializedName("company_scale")
         public String companyScale;

         /**
          * 公司类型
          */
         @SerializedName("company_type")
         public String companyType;

         /**
          * 当前公司工作年限
          */
         @SerializedName("ow_company_work_age")
         public String owCompanyWorkAge;

         /**
          * 身份验证
          */
         @SerializedName("identity_auth")
         public String identityAuth;

         /**
          * 工作认证
          */
         @SerializedName("work_auth")
         public String workAuth;

         /**
          * 收入认证
          */
         @SerializedName("income_auth")
         public String incomeAuth;

         /**
          * 房产认证
          */
         @SerializedName("house_auth")
         public String houseAuth;

         /**
          * 身份认证Url
          */
         @SerializedName("identity_url")
         public String identityUrl;

         /**
          * 工作认证Url
          */
         @SerializedName("work_url")
         public String workUrl;

         /**
          * 收入认证Url
          */
         @SerializedName("income_url")
         public String incomeUrl;

         /**
          * 房产认证Url
          */
         @SerializedName("house_url")
         public String houseUrl;
      }

      /**
       * The house record. Per its comment, total is the overall area. houseType holds a numeric
       * code kept as a string, e.g. "2" for a residence per the code list on that field.
       */
      public static class HouseDetail {

         /**
          * 总面积
          */
         public String total;

         @SerializedName("house_name")
         public String houseName;

         @SerializedName("house_id")
         public String houseId;

         public String address;

         /**
          * 1：车库 2：住宅 3：商铺 4：其他  5 办公楼
          */
         @SerializedName("house_type")
         public String houseType;

         /**
          * Read from "house_img" as one string, apart from the ImgUrlBean entries in imgUrl.
          */
         @SerializedName("house_img")
         public String houseImg;
      }

      /**
       * One image entry. The fields key and url use their own names as JSON keys, while bigUrl
       * comes from "big_url".
       */
      public static class ImgUrlBean {
         public String key;
         public String url;
         @SerializedName("big_url")
         public String bigUrl;

      }

      /**
       * The borrowing company: name, id, purpose, total and address as strings, a nested
       * companyInfo object, and four int flags.
       */
      public static class BorrowCompanyBean {
         /**
          * 包商名
          */
         @SerializedName("company_name")
         public String companyName;

         /**
          * 包商id
          */
         @SerializedName("company_id")
         public String companyId;

         /**
          * 借款用途
          */
         @SerializedName("borrow_useage")
         public String borrowUseage;

         @SerializedName("company_info")
         public CompanyInfoBean companyInfo;

         /**
          * 借款总额
          */
         @SerializedName("borrow_total")
         public String borrowTotal;

         /**
          * 公司地址
          */
         @SerializedName("company_address")
         public String companyAddress;

         /**
          * This flag and the three below it are ints, so an absent key gives 0 instead of null.
          * Gson cannot bind a non-numeric value to them.
          */
         @SerializedName("manage_license")
         public int manageLicense;

         @SerializedName("manage_auth")
         public int manageAuth;

         @SerializedName("organization_code")
         public int organizationCode;

         @SerializedName("revenue_auth")
         public int revenueAuth;

         /**
          * Descriptive company facts. The capital and year stay strings, so no unit or number
          * format is enforced here. The key "registere_capital" must match the reply exactly as
          * spelled.
          */
         public static class CompanyInfoBean {
            /**
             * 企业描述
             */
            public String circumstance;

            /**
             * 注册资本
             */
            @SerializedName("registere_capital")
            public String registereCapital;

            /**
             * 注册年份
             */
            @SerializedName("register_year")
            public String registerYear;

            /**
             * 经营行业
             */
            @SerializedName("industry_type")
            public String industryType;
         }
      }
   }
}
