// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Account security: the overview flags, login and trade passwords, the security question, the
 * real-name check and the dynamic SMS codes of these flows. Passwords arrive as lower-hex MD5,
 * except ucenter/CheckLoginPassword, which sends the plain login password.
 */
public final class SecurityRoutes implements Routes.Area {

    /** The old trade password the app sends when it sets the first one through modDealPwd. */
    static final String FIRST_TRADE_PASSWORD_MARK = "qjs";
    static final int NOT_LOGGED_IN = 1001;
    static final int REFUSED = 1;

    @Override
    public void register(Routes routes) {
        routes.add("ucenter/getUserAccount", this::userAccount)
                .add("ucenter/CheckLoginPassword", this::checkLoginPassword)
                .add("ucenter/modPwd", this::modifyLoginPassword)
                .add("ucenter/modDealPwd", this::modifyTradePassword)
                .add("ucenter/AddDealPwd", this::addTradePassword)
                .add("ucenter/checkDealPassword", this::checkTradePassword)
                .add("ucenter/forgetDealPwd", this::forgetTradePassword)
                .add("ucenter/updateDealPwd", this::resetTradePassword)
                .add("ucenter/securityQuestions", this::securityQuestions)
                .add("ucenter/checkQuestions", this::checkAnswer)
                .add("ucenter/changeQuestions", this::changeQuestions)
                .add("ucenter/saveQuestions", this::saveQuestion)
                .add("ucenter/forgetAnswer", this::forgetAnswer)
                .add("ucenter/modId", this::realName)
                .add("sms/sendDynamicCode", this::sendDynamicCode)
                .add("sms/verify", this::verifyCode);
    }

    // ---- overview ----

    private Object userAccount(Call call) {
        Model.User user = call.user();
        boolean idActive = user != null && !user.idNumber.isEmpty();
        Map<String, Object> data = Json.obj(
                "member_email", "",
                "is_email_actived", "0",
                "member_mobile", user == null ? "" : Format.maskPhone(user.phone),
                "is_mobile_actived", user == null ? "0" : "1",
                "tel", user == null ? "" : user.phone,
                "member_fullname", user == null ? "" : maskName(user.realName),
                "member_fullname_f", user == null ? "" : user.realName,
                "member_id_number", user == null ? "" : maskIdNumber(user.idNumber),
                "member_id_number_f", user == null ? "" : user.idNumber,
                "is_set_questions", flag(user != null && !user.questionId.isEmpty()),
                "is_set_deal_password", flag(user != null && !user.tradePasswordMd5.isEmpty()),
                "is_deal_pass_lock", flag(false),   // the stand-in never locks the trade password
                "is_bind", flag(user != null && !user.cards.isEmpty()),
                "is_idnumber_actived", flag(idActive));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    // ---- login password ----

    private Object checkLoginPassword(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        if (!user.passwordMd5.equalsIgnoreCase(Signature.md5(call.param("password")))) {
            return Reply.failStatus(REFUSED, "登录密码错误");
        }
        return Reply.success("验证成功");
    }

    private Object modifyLoginPassword(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        String newPassword = call.param("new_password");
        if (!user.passwordMd5.equalsIgnoreCase(call.param("old_password"))) {
            return Reply.failStatus(REFUSED, "原登录密码错误");
        }
        if (!isMd5(newPassword)) {
            return Reply.failStatus(REFUSED, "新密码格式不正确");
        }
        user.passwordMd5 = newPassword.toLowerCase();
        return Reply.success("登录密码修改成功，请重新登录");
    }

    // ---- trade password ----

    /** Changes the trade password; an old password of "qjs" sets the first one. */
    private Object modifyTradePassword(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        String oldPassword = call.param("old_password");
        String newPassword = call.param("new_password");
        if (user.tradePasswordMd5.isEmpty()) {
            if (!FIRST_TRADE_PASSWORD_MARK.equals(oldPassword)) {
                return Reply.failStatus(REFUSED, "尚未设置交易密码");
            }
        } else if (!user.tradePasswordMd5.equalsIgnoreCase(oldPassword)) {
            return Reply.failStatus(REFUSED, "原交易密码错误");
        }
        if (!isMd5(newPassword)) {
            return Reply.failStatus(REFUSED, "新密码格式不正确");
        }
        boolean first = user.tradePasswordMd5.isEmpty();
        user.tradePasswordMd5 = newPassword.toLowerCase();
        return Reply.success(first ? "交易密码设置成功" : "交易密码修改成功");
    }

    private Object addTradePassword(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        if (!user.tradePasswordMd5.isEmpty()) {
            return Reply.failStatus(REFUSED, "交易密码已设置");
        }
        String password = call.param("password");
        if (!isMd5(password)) {
            return Reply.failStatus(REFUSED, "密码格式不正确");
        }
        user.tradePasswordMd5 = password.toLowerCase();
        return Reply.success("交易密码设置成功");
    }

    private Object checkTradePassword(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj(
                "is_set_deal_password", flag(user != null && !user.tradePasswordMd5.isEmpty()),
                "member_mobile", user == null ? "" : Format.maskPhone(user.phone),
                "tel", user == null ? "" : user.phone);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    private Object forgetTradePassword(Call call) {
        Model.User user = call.user();
        Model.Question question = user == null ? null : question(call.state(), user.questionId);
        Map<String, Object> data = Json.obj(
                "member_mobile", user == null ? "" : Format.maskPhone(user.phone),
                "member_tel", user == null ? "" : user.phone,
                "is_set_questions", flag(question != null),
                "question_text", question == null ? "" : question.text);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** Resets the trade password with the ID number, the security answer (when set) and an SMS code. */
    private Object resetTradePassword(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        if (!call.state().checkSmsCode(user.phone, call.param("verifyCode"), call.session())) {
            return Reply.failStatus(REFUSED, "验证码错误");
        }
        if (user.idNumber.isEmpty()) {
            return Reply.failStatus(REFUSED, "请先完成实名认证");
        }
        if (!user.idNumber.equalsIgnoreCase(call.param("member_id_number").trim())) {
            return Reply.failStatus(REFUSED, "身份证号码不正确");
        }
        if (!user.questionId.isEmpty() && !user.answer.equals(call.param("answer"))) {
            return Reply.failStatus(REFUSED, "安全问题答案错误");
        }
        String newPassword = call.param("new_password");
        if (!isMd5(newPassword)) {
            return Reply.failStatus(REFUSED, "新密码格式不正确");
        }
        user.tradePasswordMd5 = newPassword.toLowerCase();
        return Reply.success("交易密码重置成功");
    }

    // ---- security question ----

    private Object securityQuestions(Call call) {
        Model.User user = call.user();
        Model.Question current = user == null ? null : question(call.state(), user.questionId);
        Map<String, Object> data = Json.obj(
                "questions_list", questionList(call.state()),
                "is_set_questions", flag(current != null),
                "question_text", current == null ? "" : current.text);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    private Object checkAnswer(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        if (user.questionId.isEmpty()) {
            return Reply.failStatus(REFUSED, "尚未设置安全问题");
        }
        if (!user.answer.equals(call.param("answer"))) {
            return Reply.failStatus(REFUSED, "安全问题答案错误");
        }
        return Reply.success("验证成功");
    }

    private Object changeQuestions(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj(
                "is_mobile_actived", user == null ? "0" : "1",
                "member_mobile", user == null ? "" : Format.maskPhone(user.phone),
                "member_tel", user == null ? "" : user.phone,
                "questions_list", questionList(call.state()));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** Sets question and answer; an empty question_id keeps the question already set. */
    private Object saveQuestion(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        String questionId = call.param("question_id");
        String answer = call.param("answer");
        if (questionId.isEmpty()) {
            questionId = user.questionId;
        }
        if (question(call.state(), questionId) == null) {
            return Reply.failStatus(REFUSED, "请选择安全问题");
        }
        if (answer.isEmpty() || answer.length() > 15) {
            return Reply.failStatus(REFUSED, "答案为1-15个字符");
        }
        user.questionId = questionId;
        user.answer = answer;
        return Reply.success("安全问题设置成功");
    }

    private Object forgetAnswer(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj(
                "member_mobile", user == null ? "" : Format.maskPhone(user.phone),
                "email", "",
                "tel", user == null ? "" : user.phone);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    // ---- real name ----

    private Object realName(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return notLoggedIn();
        }
        String name = call.param("member_fullname").trim();
        String idNumber = call.param("member_id_number").trim().toUpperCase();
        if (name.isEmpty()) {
            return Reply.failStatus(REFUSED, "请输入真实姓名");
        }
        if (!idNumber.matches("\\d{17}[\\dX]|\\d{15}")) {
            return Reply.failStatus(REFUSED, "身份证号码格式不正确");
        }
        user.realName = name;
        user.idNumber = idNumber;
        return Reply.success("实名认证成功");
    }

    // ---- dynamic SMS codes ----

    private Object sendDynamicCode(Call call) {
        String phone = call.param("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.failStatus(REFUSED, "手机号码不正确");
        }
        // No text message goes out here: newSmsCode only stores the code (also in the session,
        // when one is given) and prints it to standard error, so a test has to read it back
        // through lastSmsCode or the log before calling a route that checks it.
        call.state().newSmsCode(phone, call.session());
        return Reply.success("验证码已发送");
    }

    private Object verifyCode(Call call) {
        if (!call.state().checkSmsCode(call.param("phone").trim(), call.param("verifyCode"), call.session())) {
            return Reply.failStatus(REFUSED, "验证码错误");
        }
        return Reply.success("验证成功");
    }

    // ---- helpers ----

    private static Reply notLoggedIn() {
        return Reply.failStatus(NOT_LOGGED_IN, "请先登录");
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static boolean isMd5(String value) {
        return value != null && value.matches("[0-9a-fA-F]{32}");
    }

    static Model.Question question(ServerState state, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Model.Question question : state.securityQuestions) {
            if (question.id.equals(id)) {
                return question;
            }
        }
        return null;
    }

    private static List<Object> questionList(ServerState state) {
        List<Object> list = new ArrayList<>();
        for (Model.Question question : state.securityQuestions) {
            list.add(Json.obj(
                    "id", question.id,
                    "question_text", question.text,
                    "answer_type", Json.str(question.answerType),
                    "answer_rule", Json.str(question.answerRule)));
        }
        return list;
    }

    /** First character kept, e.g. "张**". */
    static String maskName(String name) {
        if (name == null || name.length() < 2) {
            return Json.str(name);
        }
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** First and last four characters kept, e.g. "4403**********123X". */
    static String maskIdNumber(String idNumber) {
        if (idNumber == null || idNumber.length() <= 8) {
            return Json.str(idNumber);
        }
        StringBuilder masked = new StringBuilder(idNumber.substring(0, 4));
        for (int i = 4; i < idNumber.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idNumber.substring(idNumber.length() - 4)).toString();
    }
}
