/*
 * Maps the qualification-image detail reply, where data holds the borrower profile under
 * "borrow_user" and an imgList string. PropertyDetail carries the borrower's credit, identity and
 * work facts, plus four verification flags with matching URLs, all as strings. Its toString
 * renders every one of these fields as text.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 资质证明图片详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProjectPicDetailResponse extends BaseResponse {

   public DataBean data;
   public static class DataBean {

      /**
       * Bound to the "borrow_user" object. It stays null when the reply omits that key, so readers
       * need to check it before use.
       */
      @SerializedName("borrow_user")
      public PropertyDetail borrowUser;
      /**
       * Typed as one string, not a list, and this class does no splitting of it.
       */
      public String imgList;

      /**
       * Has the same field set as PropertyDetailResponse.DataBean.PropertyDetail, plus
       * displayBorrowerName and a toString. The two classes are separate types and cannot stand in
       * for each other.
       */
      public static class PropertyDetail {

         /**
          * 借款人信用等级
          */
         @SerializedName("credit_level")
         public String creditLevel;

         /**
          * 借款人显示姓名
          */
         @SerializedName("display_borrower_name")
         public String displayBorrowerName;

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
         /**
          * Lists all eighteen fields in declaration order as name='value' pairs inside
          * PropertyDetail{...}. A null field prints between the quotes, e.g. age='null', and the
          * text carries the mobile and identity numbers as they were received.
          */
         @Override
         public String toString() {
            // Built by plain + concatenation. A field added to the class needs a matching pair
            // here, or it will be left out of the text.
            return "PropertyDetail{" +
                  "creditLevel='" + creditLevel + '\'' +
                  ", displayBorrowerName='" + displayBorrowerName + '\'' +
                  ", userName='" + userName + '\'' +
                  ", age='" + age + '\'' +
                  ", memberMobile='" + memberMobile + '\'' +
                  ", identityNumber='" + identityNumber + '\'' +
                  ", city='" + city + '\'' +
                  ", companyScale='" + companyScale + '\'' +
                  ", companyType='" + companyType + '\'' +
                  ", owCompanyWorkAge='" + owCompanyWorkAge + '\'' +
                  ", identityAuth='" + identityAuth + '\'' +
                  ", workAuth='" + workAuth + '\'' +
                  ", incomeAuth='" + incomeAuth + '\'' +
                  ", houseAuth='" + houseAuth + '\'' +
                  ", identityUrl='" + identityUrl + '\'' +
                  ", workUrl='" + workUrl + '\'' +
                  ", incomeUrl='" + incomeUrl + '\'' +
                  ", houseUrl='" + houseUrl + '\'' +
                  '}';
         }
      }
   }


}
