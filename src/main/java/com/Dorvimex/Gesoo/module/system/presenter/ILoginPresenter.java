package com.Dorvimex.Gesoo.module.system.presenter;

import java.util.Date;

/**
 * Presenter for login module;
 */
public interface ILoginPresenter {

    /**
     * User sign up
     *
     * @param username The user's name
     * @param password The user's password
     */
    void signup(String username, String password);

    /**
     * User account login
     *
     * @param username The user's name
     * @param password The user's password
     */
    void accountLogin(String username, String password);

    /**
     * Send reset password link to user account email
     *
     * @param email User account email
     */
    void sendEmailCode(String email);

    /**
     * User FaceBook login
     *
     * @param userId         Facebook ID
     * @param token          Facebook token
     * @param expirationDate Facebook token expiration date
     */
    void facebookLogin(String userId, String token, Date expirationDate);

    /**
     * User WeChat login
     *
     * @param code WeChat user code
     */
    void wechatLogin(String code);
}
