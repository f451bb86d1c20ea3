/*
 * Keeps the customer account and mobile number in shared preferences and issues the
 * account-related HTTP requests through xUtils. The account is stored as one JSON string under the
 * custom_account key and read back with the same Gson instance, and its token decides isLogin.
 * Logout removes only that key. Each request method passes the caller's RequestParams unchanged to
 * x.http(). It then relays the outcome to the IRequestCallBack as a Message whose what is the
 * caller's code, and whose obj holds the parsed response on success or the exception text on
 * failure. The returned Cancelable lets callers abort a pending request.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.os.Message;
import android.text.TextUtils;

import com.selnovia.android.base.app.IAccountManager;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.AddDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ChangeQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckDealPWDResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckLoginPasswordResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPhoneResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPlatformResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.network.response.ForgetAnswerResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ForgetDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ListProvinceCityResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModIdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterAwardResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SaveQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SecurityQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SendDynamicCodeResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SendVerifyCodeResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpdateDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpdateUserBasicResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UploadAvatarResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserAccountResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserBasicResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserLoginResponse;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The class declares no fields; defaultPreferences and gson come from the implemented interfaces,
 * so every instance reads and writes the same stored values.
 */
public class AccountManager implements IAccountManager, Const {

    public AccountManager() {
    }

    /**
     * Parses the stored JSON on every call. When the key is absent or empty it returns a fresh
     * CustomerAccount instead of parsing. A stored string that is not valid JSON makes Gson throw.
     */
    public CustomerAccount getCustomerAccount() {
        String temp = defaultPreferences.getString("custom_account", "");
        return TextUtil.isNullOrEmpty(temp) ? new CustomerAccount() : gson.fromJson(temp, CustomerAccount.class);
    }

    // logged in when the stored account carries a token
    @Override
    public boolean isLogin() {
        // getCustomerAccount runs twice here, parsing the JSON each time; a null or empty token
        // counts as logged out.
        return !TextUtils.isEmpty(getCustomerAccount() == null ? "" : getCustomerAccount().token);
    }

    /**
     * A null account is ignored, so passing null never logs the user out; only logout removes the
     * stored account.
     */
    public void saveCustomerAccount(CustomerAccount account) {
        if (account != null) {
            writeCustomerAccount(account);
        }
    }

    public void saveMobile(String mobile) {
        writeMobile(mobile);
    }

    /**
     * Returns an empty string when saveMobile has never been called.
     */
    public String getMobile() {
        return defaultPreferences.getString("member_mobile", "");
    }


    /**
     * Only the account is cleared; the mobile number stays, so getMobile still returns it after
     * logout.
     */
    public void logout() {
        clearCustomerAccount();
    }




    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so an
     * immediate getMobile already sees the new value.
     */
    private void writeMobile(String str) {
        defaultPreferences.edit()
                .putString("member_mobile", str)
                .apply();
    }

    /**
     * Once the key is gone, getCustomerAccount falls back to an empty account, so isLogin becomes
     * false.
     */
    private void clearCustomerAccount() {
        defaultPreferences.edit().remove("custom_account").apply();

    }


    /**
     * The whole JSON string is replaced, so fields not set on the passed account are lost rather
     * than merged from the previous copy.
     */
    private void writeCustomerAccount(CustomerAccount account) {
        defaultPreferences.edit()
                .putString("custom_account", gson.toJson(account))
                .apply();
    }


    /**
     * The only request in this class sent with post; all the others use get. On success, msg.obj
     * is the UploadAvatarResponse.
     */
    @Override
    public Callback.Cancelable uploadAvatar(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().post(params, new NetCommonCallBack<UploadAvatarResponse>() {
            @Override
            public void onSuccess(UploadAvatarResponse result) {
                // The caller's what is copied into the Message so one IRequestCallBack can tell
                // apart several requests it started, for example what 1 for the avatar and 2 for
                // the profile.
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // super runs first so NetCommonCallBack's own error handling happens before
                // onFail. Only ex.toString() reaches the caller: the exception's class name, then
                // ": " and its message, without the stack.
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses only into the generic BaseResponse. msg.obj is a BaseResponse in onSuccess but a
     * String in onFail, so callers must cast according to which callback fired.
     */
    @Override
    public Callback.Cancelable getBaseResponse(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Delivers a GetUserInfoResponse but writes nothing to preferences; persisting account data
     * needs a separate saveCustomerAccount call.
     */
    @Override
    public Callback.Cancelable getUserInfo(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<GetUserInfoResponse>() {
            @Override
            public void onSuccess(GetUserInfoResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Same get-and-relay path, typed as UserBasicResponse; the what value comes back unchanged on
     * both outcomes.
     */
    @Override
    public Callback.Cancelable getUserBasic(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<UserBasicResponse>() {
            @Override
            public void onSuccess(UserBasicResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Delivers a UserAccountResponse, a different type from the stored CustomerAccount, so this
     * reply leaves isLogin as it was.
     */
    @Override
    public Callback.Cancelable getUserAccount(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<UserAccountResponse>() {
            @Override
            public void onSuccess(UserAccountResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Passes the update fields in params and reports the server's UpdateUserBasicResponse; the
     * locally stored account is not touched by this call.
     */
    @Override
    public Callback.Cancelable updateUserBasic(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<UpdateUserBasicResponse>() {
            @Override
            public void onSuccess(UpdateUserBasicResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses into ForgetAnswerResponse. callBack must be non-null, because both paths call it
     * without a check and a null would throw inside the xUtils callback.
     */
    @Override
    public Callback.Cancelable forgetAnswer(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ForgetAnswerResponse>() {
            @Override
            public void onSuccess(ForgetAnswerResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Yields a CheckQuestionsResponse, forwarded without inspection, so the caller reads the
     * outcome of the check from that object.
     */
    @Override
    public Callback.Cancelable checkQuestions(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CheckQuestionsResponse>() {
            @Override
            public void onSuccess(CheckQuestionsResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses into SecurityQuestionsResponse, the same type loadSecurityQuestions uses, so the
     * params decide which questions come back.
     */
    @Override
    public Callback.Cancelable getSecurityQuestions(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<SecurityQuestionsResponse>() {
            @Override
            public void onSuccess(SecurityQuestionsResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Reports a ForgetDealPwdResponse; a transport failure reaches the caller only as text, so its
     * exception type cannot be tested with instanceof.
     */
    @Override
    public Callback.Cancelable forgetDealPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ForgetDealPwdResponse>() {
            @Override
            public void onSuccess(ForgetDealPwdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Delivers UpdateDealPwdResponse. The Cancelable is returned at once, before any reply, so a
     * caller keeping it can cancel while the request is pending.
     */
    @Override
    public Callback.Cancelable updateDealPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<UpdateDealPwdResponse>() {
            @Override
            public void onSuccess(UpdateDealPwdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses into ModIdResponse. This onSuccess does not call super, so NetCommonCallBack's own
     * onSuccess is bypassed and the caller receives every parsed response, whatever status it
     * carries.
     */
    @Override
    public Callback.Cancelable modId(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ModIdResponse>() {
            @Override
            public void onSuccess(ModIdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Adds nothing to params, so everything the endpoint needs, the URL included, must already be
     * set by the caller before this returns a CheckLoginPasswordResponse.
     */
    @Override
    public Callback.Cancelable checkLoginPassword(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CheckLoginPasswordResponse>() {
            @Override
            public void onSuccess(CheckLoginPasswordResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Forwards ModPwdResponse; the stored account and its token are left as they were, so isLogin
     * does not change unless the caller logs out.
     */
    @Override
    public Callback.Cancelable modPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ModPwdResponse>() {
            @Override
            public void onSuccess(ModPwdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Reports SaveQuestionsResponse; as in every method here, onError calls super before building
     * the failure Message.
     */
    @Override
    public Callback.Cancelable saveQuestions(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<SaveQuestionsResponse>() {
            @Override
            public void onSuccess(SaveQuestionsResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Yields ChangeQuestionsResponse. Apart from the response type, it differs from saveQuestions
     * only in the params the caller builds, since both use get and the same relay.
     */
    @Override
    public Callback.Cancelable changeQuestions(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ChangeQuestionsResponse>() {
            @Override
            public void onSuccess(ChangeQuestionsResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses into ModDealPwdResponse; it is one of five DealPwd methods here, which differ only in
     * the response type they parse into.
     */
    @Override
    public Callback.Cancelable modDealPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ModDealPwdResponse>() {
            @Override
            public void onSuccess(ModDealPwdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Parses into ListProvinceCityResponse with no caching, so each call goes to the network
     * again.
     */
    @Override
    public Callback.Cancelable listProvinceCity(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<ListProvinceCityResponse>() {
            @Override
            public void onSuccess(ListProvinceCityResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Reports AddDealPwdResponse. Only onSuccess and onError are overridden, so any other outcome
     * xUtils reports, such as onCancelled, never reaches callBack.
     */
    @Override
    public Callback.Cancelable addDealPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<AddDealPwdResponse>() {
            @Override
            public void onSuccess(AddDealPwdResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Yields SendDynamicCodeResponse; each call starts a new request, and nothing here limits how
     * often it can be resent.
     */
    @Override
    public Callback.Cancelable sendDynamicCode(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<SendDynamicCodeResponse>() {
            @Override
            public void onSuccess(SendDynamicCodeResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Identical in request and parsing to getBaseResponse; both deliver a BaseResponse for replies
     * that need no typed fields.
     */
    @Override
    public Callback.Cancelable getCommonResponse(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Delivers UserLoginResponse but stores nothing. isLogin reads only the preference, so it
     * becomes true only after the caller passes an account to saveCustomerAccount.
     */
    @Override
    public Callback.Cancelable userLogin(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Reports CheckPhoneResponse; the number checked is whatever params carries, and the one kept
     * by saveMobile is never read here.
     */
    @Override
    public Callback.Cancelable checkPhone(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CheckPhoneResponse>() {
            @Override
            public void onSuccess(CheckPhoneResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Passes the parsed CheckDealPWDResponse through unchanged, with the caller's what echoed back
     * so it can be told apart from other replies.
     */
    @Override
    public Callback.Cancelable checkDealPwd(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CheckDealPWDResponse>() {
            @Override
            public void onSuccess(CheckDealPWDResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Keeps the body as raw text. obj is a String both on success and on failure, where it holds
     * the exception text, so only whether onSuccess or onFail fired tells the two apart.
     */
    @Override
    public Callback.Cancelable getStringResponse(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Reports SendVerifyCodeResponse; like sendDynamicCode, it only relays, so any wait before a
     * resend has to be kept by the caller.
     */
    @Override
    public Callback.Cancelable sendVerifyCode(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<SendVerifyCodeResponse>() {
            @Override
            public void onSuccess(SendVerifyCodeResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Yields CheckPlatformResponse through the same get-and-relay path, with the caller's what on
     * both outcomes.
     */
    @Override
    public Callback.Cancelable checkPlatform(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CheckPlatformResponse>() {
            @Override
            public void onSuccess(CheckPlatformResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }



    /**
     * Same response type and flow as getSecurityQuestions; only the caller's params and what code
     * separate the two.
     */
    @Override
    public Callback.Cancelable loadSecurityQuestions(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<SecurityQuestionsResponse>() {
            @Override
            public void onSuccess(SecurityQuestionsResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Delivers RegisterAwardResponse under the shared contract: the parsed object in obj for
     * onSuccess, the exception text for onFail, and the caller's what on both.
     */
    @Override
    public Callback.Cancelable getRegisterAward(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<RegisterAwardResponse>() {
            @Override
            public void onSuccess(RegisterAwardResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

}
