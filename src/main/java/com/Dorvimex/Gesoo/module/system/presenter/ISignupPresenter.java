package com.Dorvimex.Gesoo.module.system.presenter;

/**
 * Presenter for signup module;
 */
public interface ISignupPresenter {

    /**
     * User signup
     * @param username The user's name
     * @param email The user's email
     * @param password The user's password
     */
    void signup(String username, String email, String password);

}
